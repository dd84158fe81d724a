package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.widget.CheckBox;

/**
 * Check box that plays the click sound when the user toggles it (not when code sets it).
 */
public class SoundCheckBox extends CheckBox {

    public SoundCheckBox(Context context) {
        super(context);
    }

    public SoundCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
        super.toggle();
        playSoundEffect(SoundEffectConstants.CLICK);
    }
}
