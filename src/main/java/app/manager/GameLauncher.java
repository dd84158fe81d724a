/*
 * Opens a game for the current user. openGame signs a game-info request with the user id, game id
 * and a Unix-seconds timestamp, and on result code 100 hands the first returned Game to launchGame
 * with the requested id written onto it. launchGame takes one of three paths. A game with an
 * Android package is started by component with the user's credentials in a Base64 extra, or, if
 * that package is not installed, its URL is opened with a VIEW intent. A game without a package
 * gets an encrypted key appended to its URL, which opens in WebGameActivity or through a VIEW
 * intent.
 */
package app.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.zalveren.miaolive.model.Game;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.RequestHelper;
import com.zalveren.miaolive.net.ResponseCallback;
import com.zalveren.miaolive.ui.activity.WebGameActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.Encryptor;
import app.crypto.Md5Utils;
import app.http.HttpRequest;
import app.util3.AppUtils;
import app.util3.FragmentUtil;

public class GameLauncher {

    /**
     * Works on a copy of the current user; login type 0 marks the source as LOCAL, any other value
     * as Third.
     */
    private static void launchGame(Activity activity, Game game) {

        User user = UserManager.getInstance().copyUser();
        String uid = String.valueOf(user.getIdx());
        String password = user.getPassword();
        final int sign = user.getLoginType();

        String webkey;
        String sourceData = null;
        Intent mIntent = null;
        Uri mUri = null;

        if (FragmentUtil.isNotEmptyText(game.getAndroidName())) {
            mIntent = new Intent();
            ComponentName comp = new ComponentName(game.getAndroidName(),
                    game.getLauncherActivity());
            mIntent.setComponent(comp);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Bundle mBundle = new Bundle();
            String state = "Third";
            if (sign == 0) {
                state = "LOCAL";
            }
            ActivityManager activityManager = (ActivityManager) activity
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Asks the system to end the game package's background processes before launching it.
            activityManager.killBackgroundProcesses(game.getAndroidName());
            JSONObject object = new JSONObject();
            // If one put throws, the trace is printed, the later fields are skipped and the
            // partial object is still sent.
            try {
                object.put("appid", 1);
                object.put("uid", uid);
                object.put("upwd", password);
                object.put("source", state);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            sourceData = object.toString();

            // The JSON text is Base64-encoded with DEFAULT flags, which break the output into
            // lines and end it with a newline.
            byte[] key = sourceData.getBytes();
            mBundle.putString("sourcedata",
                    new String(Base64.encode(key, Base64.DEFAULT)));
            mIntent.putExtras(mBundle);

            // When the package is missing, the bundle with credentials is dropped and only the
            // game's URL is opened.
            if (AppUtils.isPackageInstalled(activity,
                    game.getAndroidName())) {
                activity.startActivity(mIntent);
            } else {
                mIntent = new Intent();
                mIntent.setAction("android.intent.action.VIEW");
                mUri = Uri.parse(game.getUrl());
                mIntent.setData(mUri);
                activity.startActivity(mIntent);
            }

        } else {
            // uid方式
            String oldKey = "SECRET_SALT&" + game.getToken();
            // The key text joins uid, the fixed prefix and the game token with ampersands; NO_WRAP
            // keeps its Base64 on one line. For uid 42 and game id 7 the source data reads
            // 42_mb*game_, the Base64 text, then _7.
            String key = uid + "&" + oldKey;
            byte[] keyBytes = key.getBytes();
            String newKey = Base64.encodeToString(keyBytes, Base64.NO_WRAP);
            sourceData = uid + "_mb*game_" + newKey + "_" + game.getGameId();
            // The prefixed source data is encrypted by Encryptor, and the result becomes the key
            // query parameter.
            webkey = Encryptor.encrypt("CHANGEME",
                    "DHFUVNCJ_" + sourceData);
            String url = game.getUrl();
            // Chooses the separator by whether the URL already has a query: a URL ending in
            // play?x=1 gets &key= appended, a URL ending in play gets ?key=.
            if (url.contains("?")) {
                url += "&key=" + webkey;
            } else {
                url += "?key=" + webkey;
            }

            mIntent = new Intent();
            // Open mode 1 keeps the game inside the app in WebGameActivity with title, URL and
            // orientation extras; any other mode opens the URL externally.
            if (game.getOpenMode() == 1) {
                mIntent = new Intent(activity, WebGameActivity.class);
                mIntent.putExtra("web_type", "web_ad");
                mIntent.putExtra("web_game_id", game.getGameId());
                mIntent.putExtra("web_title", game.getGameName());// 网游名称
                mIntent.putExtra("web_url", url);// 网游地址
                mIntent.putExtra("web_orientation",
                        game.getOrientation());
            } else {
                mIntent = new Intent();
                mUri = Uri.parse(url);
                mIntent.setAction("android.intent.action.VIEW");
                mIntent.setData(mUri);
            }
            activity.startActivity(mIntent);

        }

    }

    public static void openGame(final Activity activity, final int gameId) {

        String userId = String.valueOf(UserManager.getInstance().getUserId());
        HttpRequest builder = new HttpRequest("http://api.example/GameCenter/GetGameInfo.aspx");
        builder.putInt("gameid", gameId);
        builder.put("curuseridx", userId);

        String token = BaseSocket.getInstance().getToken();
        // When the socket has no token, a fixed default is sent instead.
        builder.put("usertoken", TextUtils.isEmpty(token) ? "DEFAULT_TOKEN" : token);

        long timestamp = System.currentTimeMillis() / 1000;
        // The signature is the lower-case md5 of this text; for user 42, game 7 and timestamp 1000
        // it hashes a=42&b=7&c=1000&d= followed by the fixed suffix.
        String string = "a=" + userId + "&b=" + gameId + "&c=" + timestamp + "&d=SIGN_SALT";
        String signature = Md5Utils.md5(string).toLowerCase();

        builder.put("timestamp", String.valueOf(timestamp));
        builder.put("signature", signature);

        RequestHelper.getWithCommonParams(builder, new ResponseCallback<List<Game>>() {
            @Override
            public void onResult(int resultCode, List<Game> games) {
                // Failed requests and empty game lists end here without launching anything.
                if (resultCode != 100) {
                    return;
                }

                if (games.size() > 0) {
                    Game game = games.get(0);
                    // The requested id overwrites the returned one, so the launch extras and
                    // source data carry the id the caller asked for.
                    game.setGameId(gameId);
                    launchGame(activity, game);
                }
            }
        });

    }
}
