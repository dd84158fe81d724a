package com.zalveren.miaolive.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * An H5 game from GameLauncher ("web_url", "web_title", "web_game_id"), shown in the web page
 * screen with its JS bridge; "web_orientation" 1 turns the screen to landscape. The game's
 * closeGame or goBackAPP call closes it.
 */
public class WebGameActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(getIntent().getIntExtra("web_orientation", 0) == 1
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }
}
