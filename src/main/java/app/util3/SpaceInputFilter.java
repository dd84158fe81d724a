/*
 * An input filter that removes every space from each edit before it reaches the field.
 */
package app.util3;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops spaces from typed or pasted text.
 */
public class SpaceInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.subSequence(start, end).toString();
        // Returning null accepts the edit unchanged, which keeps its spans when there is no space
        // to remove.
        return text.contains(" ") ? text.replace(" ", "") : null;
    }
}
