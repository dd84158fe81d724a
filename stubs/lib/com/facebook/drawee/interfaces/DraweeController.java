// Stand-in for Fresco's com.facebook.drawee.interfaces.DraweeController: what a SimpleDraweeView
// shows, and its animation when the image is animated.
package com.facebook.drawee.interfaces;

import android.graphics.drawable.Animatable;

public interface DraweeController {
    Animatable getAnimatable();
}
