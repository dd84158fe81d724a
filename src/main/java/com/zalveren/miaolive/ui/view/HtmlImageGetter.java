package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import app.util3.DeviceUtils;

public class HtmlImageGetter implements Html.ImageGetter {
    private TextView textView;
    private Context context;

    public HtmlImageGetter(Context context, TextView textView) {
        this.textView = textView;
        this.context = context;
    }

    /**
     * Its bitmap is assigned after the drawable has already been handed to Html, and draw paints
     * it at the canvas origin once it is set.
     */
    public class ResizableBitmapDrawable extends BitmapDrawable {

        public Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }

    private ResizableBitmapDrawable drawable = null;

    @Override
    public Drawable getDrawable(String source) {
        final ResizableBitmapDrawable drawable = new ResizableBitmapDrawable();
        Glide.with(context).asBitmap().load(source).dontAnimate().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                int width;
                int height;
                float ratio = 1.0f;

                // Scale down images wider than the screen minus the side margin
                float appScreenWidth = DeviceUtils.getAppScreenWidth() - DeviceUtils.dpToPxApp(65.0F);
                float srcWidth = resource.getWidth();

                // Example: if appScreenWidth is 885 and the image is 1200 by 600, ratio is 0.7375,
                // giving 885 by 442; narrower images keep ratio 1 and their own size.
                if (resource.getWidth() > appScreenWidth) {
                    ratio = appScreenWidth / srcWidth;
                    width = (int) appScreenWidth;
                    height = (int) (resource.getHeight() * ratio);
                } else {
                    width = resource.getWidth();
                    height = resource.getHeight();
                }

                Matrix matrix = new Matrix();
                matrix.postScale(ratio, ratio);
                Bitmap newBmp = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                drawable.bitmap = newBmp;
                drawable.setBounds(0, 0, width, height);
                textView.invalidate();
                // Setting the same text again makes the TextView lay out its spans anew with the
                // updated bounds; invalidate alone only redraws.
                textView.setText(textView.getText());
            }
        });

        return drawable;
    }
}
