/*
 * Carries a list of DiscoveryMallBean items with a type, a name in useingMallName and an
 * isDiscoveryMall flag. The three constructors add arguments step by step, and any argument not
 * passed stays null or false.
 */
package com.zalveren.miaolive.model.event;

import com.zalveren.miaolive.model.DiscoveryMallBean;

import java.util.List;

public class EventMallList {
    private int type;
    private String useingMallName;
    private List<DiscoveryMallBean> mMallBeans;
    private boolean isDiscoveryMall;//是否是发现页面

    /**
     * Leaves useingMallName null and isDiscoveryMall false.
     */
    public EventMallList(int type, List<DiscoveryMallBean> mallBeans) {
        this.type = type;
        this.mMallBeans = mallBeans;
    }
    /**
     * Leaves isDiscoveryMall false. Only the four-argument constructor or setDiscoveryMall changes
     * it.
     */
    public EventMallList(int type, List<DiscoveryMallBean> mallBeans,String useingMallName) {
        this.type = type;
        this.useingMallName = useingMallName;
        this.mMallBeans = mallBeans;
    }
    public EventMallList(int type, List<DiscoveryMallBean> mallBeans,String useingMallName,boolean isDiscoveryMall) {
        this.type = type;
        this.useingMallName = useingMallName;
        this.mMallBeans = mallBeans;
        this.isDiscoveryMall = isDiscoveryMall;
    }

    /**
     * Returns the list reference exactly as it was passed in, not a copy.
     */
    public List<DiscoveryMallBean> getMallBeans() {
        return mMallBeans;
    }

    public int getType() {
        return type;
    }

    public String getUseingMallName() {
        return useingMallName;
    }

    public boolean isDiscoveryMall() {
        return isDiscoveryMall;
    }

    public void setDiscoveryMall(boolean discoveryMall) {
        isDiscoveryMall = discoveryMall;
    }
}
