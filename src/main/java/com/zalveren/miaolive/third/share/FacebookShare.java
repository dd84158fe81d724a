package com.zalveren.miaolive.third.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Shares a room link on Facebook (its sharer page with the link) and closes.
 */
public class FacebookShare extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("share_url");
        Uri uri = Uri.parse("https://www.facebook.com/sharer/sharer.php").buildUpon()
                .appendQueryParameter("u", url)
                .build();
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        finish();
    }
}
