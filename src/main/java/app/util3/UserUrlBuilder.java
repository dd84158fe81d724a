/*
 * Adds the target user id, the current user's id and photo, and an encrypted Base64 token to a
 * page URL. Returns an empty string when no current user is available.
 */
package app.util3;

import android.net.Uri;
import android.util.Base64;

import com.zalveren.miaolive.model.User;

import app.crypto.Encryptor2;
import app.manager.UserManager;

public class UserUrlBuilder {

    public static String buildUrlWithUser(String url, long idx) {
        String urlWithParam = "";
        User user = UserManager.getInstance().copyUser();
        if (user == null) {
            return urlWithParam;
        }


        // The plain text is useridx=<current id>|token=<password field>, encrypted by Encryptor2
        // with a fixed byte key.
        String encryptStr = "useridx=" + user.getIdx() + "|token=" + user.getPassword();
        byte[] bytes = Encryptor2.getInstance().encrypt("ENCRYPTION_KEY_PLACEHOLDER".getBytes(), encryptStr);

        Uri parseUri = Uri.parse(url);
        Uri.Builder builder = parseUri.buildUpon();
        builder.appendQueryParameter("useridx", String.valueOf(idx));
        builder.appendQueryParameter("curuseridx", String.valueOf(user.getIdx()));
        builder.appendQueryParameter("photo", user.getPhoto());
        if (bytes != null) {
            // NO_WRAP keeps the token on one line; when encryption returns null the token
            // parameter is left out.
            String token = Base64.encodeToString(bytes, Base64.NO_WRAP);
            builder.appendQueryParameter("token", token);
        }


        return builder.toString();
    }

}
