/*
 * Loads bitmaps for image requests that point at an Android resource, either through a non-zero
 * resourceId or through an android.resource URI. load resolves the Resources object and the id
 * through ImageLoader, decodes the bitmap, and reports the result as loaded from disk.
 */
package app.resource;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

class ResourceRequestHandler extends RequestHandler {
    private final Context context;

    ResourceRequestHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean canHandle(ImageRequest data) {
        // A non-zero resourceId is enough on its own; otherwise the scheme of the uri decides.
        if (data.resourceId != 0) {
            return true;
        }
        return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(data.uri.getScheme());
    }

    @Override
    public RequestHandler.Result load(ImageRequest data, int networkPolicy) throws IOException {
        Resources res = ImageLoader.getResources(context, data);
        int id = ImageLoader.getResourceId(res, data);
        return new RequestHandler.Result(decodeResource(res, id, data), ImageEngine.LoadedFrom.DISK);
    }

    private static Bitmap decodeResource(Resources resources, int id, ImageRequest data) {
        final BitmapFactory.Options options = RequestHandler.createBitmapOptions(data);
        // When sampling is needed, a first decode with the same options comes before
        // calculateInSampleSize, which takes the target width and height; the final decode then
        // uses the options as adjusted.
        if (RequestHandler.requiresInSampleSize(options)) {
            BitmapFactory.decodeResource(resources, id, options);
            RequestHandler.calculateInSampleSize(data.targetWidth, data.targetHeight, options, data);
        }
        return BitmapFactory.decodeResource(resources, id, options);
    }
}
