package app.manager;

import com.zalveren.miaolive.model.DiscoveryMallBean;
import com.zalveren.miaolive.model.DiscoveryMallListBean;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;

import java.util.List;

import app.http.HttpRequest;

/**
 * Mall props (profile frames, mounts and animations, limited VIP) from the props config, shared by
 * the mall pages and the views that draw a user's frame or entrance effect.
 */
public class PropsManager {

    private static PropsManager instance;

    private DiscoveryMallListBean mallData;

    private PropsManager() {
    }

    public static PropsManager getInstance() {
        if (instance == null) {
            synchronized (PropsManager.class) {
                if (instance == null) {
                    instance = new PropsManager();
                }
            }
        }
        return instance;
    }

    public void requestConfig() {
        HttpRequest request = new HttpRequest("http://api.example/NewAPI/Props/GetPropsConfig");
        RequestHelper.getWithCommonParams(request, new ResponseCallback<DiscoveryMallListBean>() {
            @Override
            public void onResult(int code, DiscoveryMallListBean mallListBean) {
                if (code == 100) {
                    mallData = mallListBean;
                }
            }
        });
    }

    public DiscoveryMallListBean getMallData() {
        return mallData;
    }

    public void setMallData(DiscoveryMallListBean mallData) {
        this.mallData = mallData;
    }

    /**
     * Image of the profile frame with the given id, or null when it is unknown (0 means none).
     */
    public String getProfileFrameUrl(int frameId) {
        DiscoveryMallBean frame = findProp(mallData == null ? null : mallData.getProfileFrame(), frameId);
        return frame == null ? null : frame.getBigPhoto();
    }

    /**
     * SVGA of the mount or animation with the given id, or null when it is unknown.
     */
    public String getSvgaUrl(int effectId) {
        DiscoveryMallBean mount = findProp(mallData == null ? null : mallData.getMount(), effectId);
        return mount == null ? null : mount.getSvga();
    }

    private static DiscoveryMallBean findProp(List<DiscoveryMallBean> props, int id) {
        if (props == null || id <= 0) {
            return null;
        }
        for (DiscoveryMallBean prop : props) {
            if (prop.getID() == id) {
                return prop;
            }
        }
        return null;
    }
}
