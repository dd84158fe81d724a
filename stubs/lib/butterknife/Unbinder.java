// Stand-in for Butter Knife's butterknife.Unbinder: clears the views a binding set.
package butterknife;

public interface Unbinder {
    void unbind();

    Unbinder EMPTY = () -> { };
}
