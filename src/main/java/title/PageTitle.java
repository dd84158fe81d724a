package title;

import android.content.Context;

/**
 * A screen's title, given as text or as a string resource and resolved when it is shown.
 */
public class PageTitle {

    private CharSequence text;
    private int textId;

    public PageTitle(CharSequence text) {
        this.text = text;
    }

    public PageTitle(int textId) {
        this.textId = textId;
    }

    public CharSequence getText(Context context) {
        return textId != 0 ? context.getText(textId) : text;
    }
}
