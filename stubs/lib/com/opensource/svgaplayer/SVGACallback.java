// Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGACallback: what an SVGAImageView reports
// while it plays.
package com.opensource.svgaplayer;

public interface SVGACallback {
    default void onPause() {
    }

    default void onFinished() {
    }

    default void onRepeat() {
    }

    default void onStep(int frame, double percentage) {
    }
}
