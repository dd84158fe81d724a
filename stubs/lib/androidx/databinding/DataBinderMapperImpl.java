// Stand-in for androidx.databinding.DataBinderMapperImpl (generated per app by the data-binding
// compiler, which does not run here): the merged mapper holding the app's own mapper,
// com.zalveren.miaolive.DataBinderMapperImpl (looked up by name, as the app's files come into the
// build one by one).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName("com.zalveren.miaolive.DataBinderMapperImpl")
                    .getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The app's DataBinderMapperImpl is not in the build", e);
        }
    }
}
