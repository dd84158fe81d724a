// Stand-in for Butter Knife's butterknife.internal.Utils: the view look-ups that the generated
// *_ViewBinding classes call.
package butterknife.internal;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Failed lookups throw IllegalStateException as in the library, but with shorter messages, and the
 * optional-view and list helpers are absent.
 */
public final class Utils {
    private Utils() {
    }

    @SafeVarargs
    public static <T> T[] arrayFilteringNull(T... views) {
        List<T> list = new ArrayList<>();
        for (T view : views) {
            if (view != null) {
                list.add(view);
            }
        }
        return list.toArray(Arrays.copyOf(views, 0));
    }

    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view != null) {
            return view;
        }
        throw new IllegalStateException("No view " + entryName(source, id) + " for " + who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        View view = findRequiredView(source, id, who);
        return castView(view, id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            throw new IllegalStateException("View " + entryName(view, id) + " for " + who + " is not a "
                    + cls.getName(), e);
        }
    }

    private static String entryName(View view, int id) {
        try {
            return view.getContext().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }
}
