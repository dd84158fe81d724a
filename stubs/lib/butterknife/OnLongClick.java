// Stand-in for Butter Knife's @OnLongClick annotation (butterknife-annotations); the generated
// *_ViewBinding classes do the binding, this only marks the member.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnLongClick {
    int[] value() default {-1};
}
