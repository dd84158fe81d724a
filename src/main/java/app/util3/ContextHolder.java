/*
 * Keeps a Context passed at construction in a package-visible field.
 */
package app.util3;

import android.content.Context;

public class ContextHolder {
    Context context;
    public ContextHolder(Context context) {
        this.context = context;
    }
}
