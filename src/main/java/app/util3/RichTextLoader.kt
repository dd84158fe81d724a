package app.util3

import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView

/**
 * Shows HTML rich text in a TextView, with its pictures fetched through the drawable loader the
 * caller sets.
 */
class RichTextLoader private constructor() {

    private var drawableLoader: ((String) -> Drawable?)? = null

    fun setDrawableLoader(loader: (String) -> Drawable?) {
        drawableLoader = loader
    }

    /**
     * Parses the HTML on a worker thread, since the loader may block while a picture downloads,
     * then sets the text on the view's thread. A picture the loader can't give is left out.
     */
    fun load(html: String, view: TextView) {
        val loader = drawableLoader
        Thread {
            val text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, { source ->
                val drawable = loader?.invoke(source)
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                drawable
            }, null)
            view.post { view.text = text }
        }.start()
    }

    companion object {
        @Volatile
        private var instance: RichTextLoader? = null

        fun getInstance(): RichTextLoader =
            instance ?: synchronized(this) { instance ?: RichTextLoader().also { instance = it } }
    }
}
