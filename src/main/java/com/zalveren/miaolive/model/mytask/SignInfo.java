/*
 * Holds check-in state: sign state, day count, maximum coin and cash type. A sign state of -1, set
 * by the no-argument constructor and by clear, means no check-in data has arrived yet, which is
 * exactly what haveTask reports.
 */
package com.zalveren.miaolive.model.mytask;

import java.io.Serializable;

public class SignInfo implements Serializable{
    private int signState;
    private int signDay;
    private int maxCoin;
    private int cashType;//最大兑换资金种类

    public SignInfo() {
        signState = -1;
    }

    /**
     * Resets only sign state and day count; maxCoin and cashType keep their values.
     */
    public void clear(){
        signState=-1;
        signDay=0;
    }

    /**
     * Sets all four fields at once, unlike MyTask.setSignInfo, which leaves cashType alone.
     */
    public void setSingInfo(int signState,int signDay,int maxCoin,int cashType){
        this.signState=signState;
        this.signDay=signDay;
        this.maxCoin=maxCoin;
        this.cashType=cashType;
    }


    public SignInfo(int signState, int signDay, int maxCoin,int  cashType) {
        this.signState = signState;
        this.signDay = signDay;
        this.maxCoin = maxCoin;
        this.cashType = cashType;
    }

    public int getCashType() {
        return cashType;
    }

    public int getMaxCoin() {
        return maxCoin;
    }

    /**
     * When the sign state is 0 the stored count is reported one lower, so a stored 5 reads as 4;
     * any other state returns it unchanged.
     */
    public int getSignDay() {
        if (signState==0)
            return signDay-1;
        return signDay;
    }

    public int getSignState() {
        return signState;
    }

    public boolean haveTask() {
        return signState != -1;
    }


    public void setCashType(int cashType) {
        this.cashType = cashType;
    }

    public void setMaxCoin(int maxCoin) {
        this.maxCoin = maxCoin;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public void setSignState(int signState) {
        this.signState = signState;
    }
}
