/*
 * Caches the gift catalogue and its tabs, and keeps gift icons downloaded in an external cache
 * directory. requestConfig fetches the app config, at most once per five minutes unless local
 * files are missing. On status 100, updateGifts compares the server gift version with the one in
 * preferences and fetches the gift and tab lists when needed. A newer version or an empty
 * directory also starts a background thread that downloads every icon and stores the version only
 * once enough files exist. Readers get the lists, a gift by id, icon paths, or gifts grouped by
 * tab.
 */
package app.manager;

import android.content.Context;

import com.zalveren.miaolive.model.AppConfig;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.net.RequestHelper;

import app.http.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.util3.FileUtils;
import app.util3.IoUtils;
import app.util3.JsonUtils;
import app.util3.PrefsUtils;
import app.util3.FragmentUtil;

public class GiftCache2 {

    private static volatile GiftCache2 instance;

    private Context context;
    private String giftDir;
    private String bigGiftDir;

    private List<Gift> gifts = new ArrayList<>();
    private List<HomeTab> tabs = new ArrayList<>();
    private ThreadPoolExecutor executor;

    /**
     * Time of the last config request in milliseconds. A value of 0 makes the next requestConfig
     * call pass the five-minute throttle.
     */
    private volatile long lastRequestTime = 0;

    /**
     * Keeps the application context so the singleton holds no activity. giftDir and bigGiftDir are
     * still null when their getters run here, so each getter computes its external cache path and
     * that value is kept for later calls.
     */
    private GiftCache2(Context context) {
        this.context = context.getApplicationContext();
        this.giftDir = getGiftDir();
        this.bigGiftDir = getBigGiftDir();

        int cpuCount = Runtime.getRuntime().availableProcessors();
        // Pool size is the CPU count clamped to the range 2 to 8: 4 cores give 4, 1 core gives 2,
        // 12 cores give 8. Idle core threads end after 30 seconds.
        int poolSize = Math.max(2, Math.min(cpuCount, 8));
        executor = new ThreadPoolExecutor(poolSize, poolSize,
                30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Returns true only when the server answers HTTP 200 and the body is written to path. Any
     * other status, a malformed URL or an I/O error gives false, and the finally block closes the
     * stream and disconnects in every case.
     */
    private boolean downloadFile(String url, String path) {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            URL u = new URL(url);
            boolean isSuccess;
            conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(3000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
                isSuccess = IoUtils.writeStreamToPath(inputStream, path);
            } else {
                isSuccess = false;
            }
            return isSuccess;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(inputStream);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return false;
    }

    private void updateGifts(AppConfig appConfig) {
        final String tmpDir = getGiftDir();
        File dir = new File(tmpDir);
        // True only when the directory exists, reports a non-zero length and lists at least one
        // entry.
        final boolean isDirExists = dir.exists() && dir.length() > 0 && dir.listFiles().length > 0;
        final int newVersion = appConfig.getGiftVer();
        int oldVersion = PrefsUtils.getInt2("gift_version", 0);
        // Fetches the lists when the server gift version is newer than the stored one, the
        // directory is empty, or either in-memory list is empty. For example, with stored 6,
        // server 6, files present but lists empty after a restart, the lists are fetched but no
        // icons are downloaded again.
        if (newVersion > oldVersion || !isDirExists
                || gifts.size() == 0 || tabs.size() == 0) {
            HttpRequest request = new HttpRequest("http://api.example/Home/GetGiftList.aspx");
            request.put("type", "3");
            request.putInt("isNewapp", 1);
            RequestHelper.getWithCommonParams(request, new ResponseCallback<String>() {
                @Override
                public void onResult(int status, String response) {
                    if (status != 100) {
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.has("giftList")) {
                            // The fields are replaced, not filled, so a list a caller got earlier
                            // from getGifts or getTabs keeps its old entries.
                            gifts = JsonUtils.fromJsonList(object.getString("giftList"), Gift[].class);
                        }
                        if (object.has("tabList")) {
                            tabs = JsonUtils.fromJsonList(object.getString("tabList"), HomeTab[].class);
                        }

                        if (newVersion > oldVersion || !isDirExists) {
                            new Thread() {
                                @Override
                                public void run() {
                                    // Each icon is saved as giftId.png in the gift dir, the same
                                    // name getGiftIconPath builds. A failed download is skipped
                                    // and the loop goes on.
                                    for (Gift gift : gifts) {
                                        downloadFile(gift.getIcon(), getGiftDir() + "/" + gift.getGiftId() + ".png");
                                    }
                                    // 图标未全部下载成功时不更新版本号
                                    if (countGiftFiles() < gifts.size()) {
                                        return;
                                    }
                                    // countGiftFiles counts every non-empty file in the directory,
                                    // including icons of gifts no longer listed. For example, 10
                                    // gifts with 8 fresh files plus 2 stale ones count as 10, so
                                    // the version is stored.
                                    PrefsUtils.putInt2("gift_version", newVersion);
                                }
                            }.start();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Counts non-empty regular files directly inside the gift directory. A missing or zero-length
     * directory, or a null or empty listing, gives 0.
     */
    private int countGiftFiles() {
        File giftDir = new File(getGiftDir());
        if (!giftDir.exists() || giftDir.length() == 0) {
            return 0;
        }
        File[] list = giftDir.listFiles();
        if (list == null || list.length == 0) {
            return 0;
        }
        int count = 0;
        for (File f : list) {
            if (!f.isDirectory() && f.length() > 0) {
                count++;
            }
        }
        return count;
    }

    public static GiftCache2 getInstance(Context context) {
        if (instance == null) {
            synchronized (GiftCache2.class) {
                if (instance == null) {
                    instance = new GiftCache2(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null if either argument is null. Tabs become keys in list order, each starting with
     * an empty list, and each gift joins the first tab whose tabid matches; gifts with no matching
     * tab are dropped. For example, tabs 1 and 2 with gifts on tabs 2, 3 and 1 give {1:[third],
     * 2:[first]}.
     */
    public static LinkedHashMap<HomeTab, List<Gift>> groupGiftsByTab(List<HomeTab> tabList, List<Gift> gifts) {
        if (tabList == null || gifts == null) {
            return null;
        }
        LinkedHashMap<HomeTab, List<Gift>> map = new LinkedHashMap<>();
        if (map.size() < tabList.size()) {
            for (HomeTab tab : tabList) {
                map.put(tab, new ArrayList<Gift>());
            }
        }
        for (Gift g : gifts) {
            for (HomeTab tab : tabList) {
                if (g.getTabid() != tab.getTabid()) {
                    continue;
                }
                List<Gift> giftList = map.get(tab);
                giftList.add(g);
                break;
            }
        }
        return map;
    }

    /**
     * Zeroing the request time and both stored versions makes the following requestConfig pass the
     * throttle, and makes any server gift version above 0 start a full icon download.
     */
    public void reset() {
        lastRequestTime = 0;
        PrefsUtils.putInt2("gift_version", 0);
        PrefsUtils.putInt2("big_gift_version", 0);
        requestConfig();
    }

    public String getBigGiftDir() {
        if (FragmentUtil.isNotEmptyText(bigGiftDir)) {
            return bigGiftDir;
        }
        return FileUtils.getExternalCacheFile(context, "big_gift")
                .getAbsolutePath();
    }

    public String getGiftDir() {
        if (FragmentUtil.isNotEmptyText(giftDir)) {
            return giftDir;
        }
        return FileUtils.getExternalCacheFile(context, "gift")
                .getAbsolutePath();
    }

    public Gift findGift(int giftId) {
        for (Gift g : gifts) {
            if (g.getGiftId() == giftId) {
                return g;
            }
        }
        return null;
    }

    /**
     * Skips the request when one was made in the last 300 seconds, unless the gift dir holds no
     * non-empty files or the big-gift dir is missing or reports zero length. For example, with
     * files present, a last request 120 s ago returns early, while one 400 s ago goes ahead.
     */
    public void requestConfig() {
        File file = new File(bigGiftDir);
        boolean isGetConfig = countGiftFiles() == 0
                || (!file.exists() || file.length() <= 0);
        boolean isRequesting = (System.currentTimeMillis() - lastRequestTime) / 1000L < 300;
        if (isRequesting && !isGetConfig) {
            return;
        }
        // The time is set before any reply comes back, so a failed request still blocks repeats
        // for five minutes unless the directory check forces one.
        lastRequestTime = System.currentTimeMillis();
        RequestHelper.getWithCommonParams(new HttpRequest("http://api.example/about/AppConfig.aspx"),
                new ResponseCallback<AppConfig>() {
                    @Override
                    public void onResult(int status, AppConfig appConfig) {
                        if (status == 100) {
                            updateGifts(appConfig);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        super.onFailure(errorMsg);
                    }
                });
    }

    /**
     * Builds the path from the id alone; the file may not exist yet.
     */
    public String getGiftIconPath(int giftId) {
        return getGiftDir() + "/" + giftId + ".png";
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    /**
     * Regrouped from the current lists on every call.
     */
    public LinkedHashMap<HomeTab, List<Gift>> getGiftsByTab() {
        return groupGiftsByTab(tabs, gifts);
    }

    public List<HomeTab> getTabs() {
        return tabs;
    }
}
