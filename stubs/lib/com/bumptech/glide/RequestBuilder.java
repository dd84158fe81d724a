// Stand-in for Glide's com.bumptech.glide.RequestBuilder: loads a model (resource id, file, path,
// content or file URI) into an ImageView or a target on the main thread. Network URLs are not
// fetched here: such a load fails, so the error (or placeholder) drawable shows.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {

    private final RequestManager requestManager;
    private final Context context;
    private final Class<TranscodeType> transcodeClass;
    private Object model;
    private RequestListener<TranscodeType> requestListener;

    RequestBuilder(RequestManager requestManager, Context context, Class<TranscodeType> transcodeClass) {
        this.requestManager = requestManager;
        this.context = context;
        this.transcodeClass = transcodeClass;
    }

    public RequestBuilder<TranscodeType> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<TranscodeType> load(String string) {
        return load((Object) string);
    }

    public RequestBuilder<TranscodeType> load(Uri uri) {
        return load((Object) uri);
    }

    public RequestBuilder<TranscodeType> load(Integer resourceId) {
        return load((Object) resourceId);
    }

    public RequestBuilder<TranscodeType> load(File file) {
        return load((Object) file);
    }

    public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        this.requestListener = requestListener;
        return this;
    }

    public Target<TranscodeType> into(ImageView view) {
        return into(new ImageViewTarget<TranscodeType>(view));
    }

    /**
     * The decode runs on the main thread when the posted task runs, and an earlier load into the
     * same target is never cancelled, whereas Glide decodes in the background and clears a
     * target's previous request.
     */
    public <Y extends Target<TranscodeType>> Y into(final Y target) {
        target.onLoadStarted(drawable(placeholderId));
        requestManager.enqueue(() -> deliver(target));
        return target;
    }

    public FutureTarget<TranscodeType> submit() {
        return new FutureTarget<TranscodeType>() {
            private TranscodeType result;
            private boolean done;
            private boolean cancelled;

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                // This only sets a flag and get() still loads afterwards, whereas Glide's get()
                // throws CancellationException once cancelled.
                cancelled = !done;
                return cancelled;
            }

            @Override
            public boolean isCancelled() {
                return cancelled;
            }

            @Override
            public boolean isDone() {
                return done;
            }

            @Override
            public TranscodeType get() throws ExecutionException {
                if (!done) {
                    try {
                        result = load();
                    } catch (GlideException e) {
                        throw new ExecutionException(e);
                    }
                    done = true;
                }
                return result;
            }

            @Override
            public TranscodeType get(long timeout, TimeUnit unit) throws ExecutionException {
                return get();
            }

            @Override
            public void onResourceReady(TranscodeType resource, Transition<? super TranscodeType> transition) {
            }
        };
    }

    private void deliver(Target<TranscodeType> target) {
        TranscodeType resource;
        try {
            resource = load();
        } catch (GlideException e) {
            if (requestListener == null || !requestListener.onLoadFailed(e, model, target, true)) {
                target.onLoadFailed(drawable(model == null && fallbackId != 0 ? fallbackId
                        : errorId != 0 ? errorId : placeholderId));
            }
            return;
        }
        // DataSource.LOCAL is always reported, since this stub has no memory or disk cache.
        if (requestListener == null || !requestListener.onResourceReady(resource, model, target, DataSource.LOCAL, true)) {
            target.onResourceReady(resource, null);
        }
    }

    private Drawable drawable(int resId) {
        return resId == 0 ? null : context.getResources().getDrawable(resId, context.getTheme());
    }

    private TranscodeType load() throws GlideException {
        if (model == null) {
            throw new GlideException("Received null model");
        }
        Drawable drawable = null;
        Bitmap bitmap = null;
        try {
            if (model instanceof Integer) {
                int resId = (Integer) model;
                if (transcodeClass == Drawable.class && transformations.isEmpty()) {
                    drawable = context.getResources().getDrawable(resId, context.getTheme());
                } else {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                    if (bitmap == null) {
                        bitmap = toBitmap(context.getResources().getDrawable(resId, context.getTheme()));
                    }
                }
            } else {
                Uri uri = model instanceof File ? Uri.fromFile((File) model)
                        : model instanceof Uri ? (Uri) model : Uri.parse(model.toString());
                String scheme = uri.getScheme();
                if (scheme == null || "file".equals(scheme)) {
                    bitmap = BitmapFactory.decodeFile(uri.getPath());
                } else if ("content".equals(scheme) || "android.resource".equals(scheme)) {
                    try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } else {
                    throw new GlideException("Not fetched here: " + uri);
                }
            }
        } catch (GlideException e) {
            throw e;
        } catch (Exception e) {
            throw new GlideException("Failed to load " + model, e);
        }
        if (drawable == null && bitmap == null) {
            throw new GlideException("Failed to decode " + model);
        }
        if (bitmap != null) {
            bitmap = sized(bitmap);
        }
        return transcode(drawable, bitmap);
    }

    private Bitmap sized(Bitmap bitmap) {
        // Without an override the source bitmap's own size is used, whereas Glide sizes to the
        // target view's measured size.
        int w = overrideWidth > 0 ? overrideWidth : bitmap.getWidth();
        int h = overrideHeight > 0 ? overrideHeight : bitmap.getHeight();
        w = Math.max(1, Math.round(w * sizeMultiplier));
        h = Math.max(1, Math.round(h * sizeMultiplier));
        if (transformations.isEmpty()) {
            if (w == bitmap.getWidth() && h == bitmap.getHeight()) {
                return bitmap;
            }
            float scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        for (Transformation<Bitmap> t : transformations) {
            bitmap = t.transform(bitmap, w, h);
        }
        return bitmap;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private TranscodeType transcode(Drawable drawable, Bitmap bitmap) throws GlideException {
        Object out;
        if (transcodeClass == Bitmap.class) {
            out = bitmap != null ? bitmap : toBitmap(drawable);
        } else if (transcodeClass == WebpDrawable.class) {
            out = new WebpDrawable(bitmap != null ? bitmap : toBitmap(drawable));
        } else if (drawable != null && transcodeClass.isInstance(drawable)) {
            out = drawable;
        } else if (transcodeClass.isAssignableFrom(BitmapDrawable.class)) {
            out = new BitmapDrawable(context.getResources(), bitmap);
        } else {
            throw new GlideException("Cannot give a " + transcodeClass.getName());
        }
        return transcodeClass.cast(out);
    }
}
