/*
 * Fetches the server's app configuration through loadConfig and serves its switch entries by id.
 * The response's live-config list is indexed into a SparseArray keyed by each entry's id.
 * getConfigData returns an entry's data string with "0" as the off default, isEnabled treats any
 * value other than "0" as on, and openRoomPage builds a room page address from one switch. Until
 * the response arrives the map is empty, so lookups return null or "0".
 */
package app.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zalveren.miaolive.model.Action;
import com.zalveren.miaolive.model.AppConfig;
import com.zalveren.miaolive.model.BaseConfig;
import com.zalveren.miaolive.model.Game;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.ui.activity.WebActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import app.http.HttpRequest;

public class ConfigManager {

    private AppConfig appConfig;

    private static ConfigManager instance;

    /**
     * Replaced with a fresh empty map at the start of each loadConfig and filled only when the
     * response comes back with code 100.
     */
    private SparseArray<BaseConfig> configs;

    /**
     * Falls back to "0" when the map is missing or empty, lacks the id, or holds null data. For
     * example, an unset switch gives "0" and isEnabled reports false.
     */
    public String getConfigData(SwitchId switchId) {
        String data = "0";
        int id = switchId.id();

        if (configs != null && configs.size() > 0) {
            BaseConfig config = configs.get(id);
            if (config != null) {
                data = config.getData();
            }
        }
        // Default gift count choices when the server sends none
        if ((data == null || data.equals("0")) && switchId == SwitchId.GIFT_NUM) {
            // A GIFT_NUM value of "0" or null becomes this comma-separated list, so
            // isEnabled(GIFT_NUM) is always true.
            data = "1,7,77,177,419,777,1777,7777";
        }
        return data == null ? "0" : data;
    }

    public BaseConfig getConfig(SwitchId switchId) {
        if (configs != null && configs.size() > 0) {
            return configs.get(switchId.id());
        }
        return null;
    }

    /**
     * Same lookup as getConfig: the raw entry for the id, or null while no config is loaded.
     */
    public BaseConfig getSwitchConfig(SwitchId switchId) {
        if (configs != null && configs.size() > 0) {
            return configs.get(switchId.id());
        }
        return null;
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * The request runs asynchronously and the map is reset at once, so lookups between this call
     * and the response see no entries. Code 100 is the only success case; any other code sets
     * appConfig to null, which makes getGameList return null, and leaves the map empty.
     */
    public void loadConfig() {
        configs = new SparseArray<>();

        HttpRequest httpRequest = new HttpRequest("http://api.streamhost.example/about/AppConfig.aspx");

        RequestHelper.getWithCommonParams(httpRequest, new ResponseCallback<AppConfig>() {
            @Override
            public void onResponse(int code, AppConfig responseBody) {
                if (code == 100) {
                    appConfig = responseBody;
                    List<BaseConfig> configList = appConfig.getLiveConfig();
                    if (configList != null && configList.size() > 0) {
                        for (BaseConfig config : configList) {
                            // Duplicate ids overwrite, so the last entry with a given id wins.
                            configs.put(config.getId(), config);
                        }
                    }
                } else {
                    appConfig = null;
                }
            }
        });
    }

    /**
     * Returns true only when the ROOM_ML switch has non-empty data. That data is taken as the base
     * address and gets the user index and socket token appended as query parameters; an Action(1)
     * event is posted after the page opens.
     */
    public boolean openRoomPage(Activity activity) {

        BaseConfig config = getInstance().getSwitchConfig(SwitchId.ROOM_ML);
        if (config != null && !TextUtils.isEmpty(config.getData())) {
            String url = config.getData()
                    + "?useridx=" + String.valueOf(UserManager.getInstance().getUserIdx())
                    + "&token=" + BaseSocket.getInstance().getToken();
            WebActivity.openUrlWithMlVideo(activity, url, config.getName(), true);
            EventBus.getDefault().post(new Action(1));
            return true;
        }
        return false;
    }

    public boolean isEnabled(SwitchId switchId) {
        String reserve = getConfigData(switchId);
        return !"0".equals(reserve);
    }

    public List<Game> getGameList() {
        return appConfig != null ? appConfig.getGameCenter() : null;
    }
}
