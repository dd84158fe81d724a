package com.zalveren.miaolive.model;

/**
 * Splash-screen ad (GetAD type 2). Besides the picture and room of {@link Ad} it may carry a web
 * link; passed to SplashFragment as a Serializable list.
 */
public class SplashAd extends Ad {

    private String link;

    public String getLink() {
        return link;
    }
}
