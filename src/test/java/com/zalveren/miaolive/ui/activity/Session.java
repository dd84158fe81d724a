package com.zalveren.miaolive.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.manager.LoginManager2;
import app.manager.UserManager;
import backend.Backend;

import org.robolectric.Robolectric;

/** Test helper: the backend stand-in and a real account login through LoginManager2 and the room socket. */
final class Session {
    static Backend login(long idx, String password) throws Exception {
        Backend backend = Backend.start();
        // The app starts at its splash (here offline, so it waits), which logs in through LoginManager2.
        LoginManager2.attach(Robolectric.buildActivity(SplashActivity.class).create().get()).login(String.valueOf(idx), password, 0, false, false);
        for (int i = 0; i < 100 && UserManager.getInstance().getUserId() != idx; i++) {
            idle();
        }
        return backend;
    }

    static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void stop(Backend backend) {
        // Runs what the last click posted (Butter Knife's debounce re-enables clicks for the next test).
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
        System.clearProperty("app.server");
    }
}
