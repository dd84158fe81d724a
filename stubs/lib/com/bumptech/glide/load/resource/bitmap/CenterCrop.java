// Stand-in for Glide's com.bumptech.glide.load.resource.bitmap.CenterCrop: scales the image to
// fill the wanted size and crops what sticks out, keeping the centre.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class CenterCrop extends BitmapTransformation {
    @Override
    protected Bitmap transform(Bitmap in, int outWidth, int outHeight, boolean sized) {
        if (in.getWidth() == outWidth && in.getHeight() == outHeight) {
            return in;
        }
        float scale = Math.max(outWidth / (float) in.getWidth(), outHeight / (float) in.getHeight());
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        // The offsets stay fractional here, whereas Glide rounds each to a whole pixel before
        // translating.
        m.postTranslate((outWidth - in.getWidth() * scale) / 2f, (outHeight - in.getHeight() * scale) / 2f);
        Bitmap out = Bitmap.createBitmap(outWidth, outHeight, in.getConfig() != null ? in.getConfig() : Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(in, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
