/*
 * Handles taps for a PhotoViewAttacher. Double taps cycle the zoom around the tap point, and
 * single taps report either normalized photo coordinates or raw view coordinates to the attacher's
 * listeners. With no attacher set, each handler returns false.
 */
package uk.co.senab.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoViewGestureListener implements GestureDetector.OnDoubleTapListener {


	private PhotoViewAttacher attacher;

	public PhotoViewGestureListener(PhotoViewAttacher attacher) {
		setAttacher(attacher);
	}

	@Override
	public boolean onDoubleTap(MotionEvent ev) {
		if (attacher == null) return false;
		// Out-of-bounds errors thrown while rescaling are swallowed, and the tap still counts as
		// handled.
		try {
			float scale = attacher.getScale();
			float x = ev.getX();
			float y = ev.getY();

			// With medium 1.75 and maximum 3, a tap at scale 1 zooms to 1.75, at 1.75 to 3, and at
			// 3 back to minimum.
			if (scale < attacher.getMediumScale()) {
				attacher.setScale(attacher.getMediumScale(), x, y, true);
			} else if (scale >= attacher.getMediumScale() && scale < attacher.getMaximumScale()) {
				attacher.setScale(attacher.getMaximumScale(), x, y, true);
			} else {
				attacher.setScale(attacher.getMinimumScale(), x, y, true);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			// Ignored
		}
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent ev) {
		if (attacher == null) return false;
		ImageView imageView = attacher.getImageView();
		if (null != attacher.getOnPhotoTapListener()) {
			RectF displayRect = attacher.getDisplayRect();

			if (null != displayRect) {
				float x = ev.getX(), y = ev.getY();

				// Check to see if the user tapped on the photo
				if (displayRect.contains(x, y)) {
					// Normalizes the tap to 0–1 across the photo; x=150 on a rect with left 100
					// and width 200 gives 0.25.
					float xResult = (x - displayRect.left) / displayRect.width();
					float yResult = (y - displayRect.top) / displayRect.height();
					attacher.getOnPhotoTapListener().onPhotoTap(imageView, xResult, yResult);
					return true;
				} else {
					// Outside taps fall through to the view tap listener, while inside taps return
					// early and skip it.
					attacher.getOnPhotoTapListener().onOutsidePhotoTap();
				}
			}
		}
		if (null != attacher.getOnViewTapListener())
			attacher.getOnViewTapListener().onViewTap(imageView, ev.getX(), ev.getY());

		return false;
	}

	public void setAttacher(PhotoViewAttacher attacher) {
		this.attacher = attacher;
	}
}
