package androidx.databinding;

/**
 * DataBindingUtil instantiates this class by name (new DataBinderMapperImpl()). The data-binding
 * compiler generates it in the app; this is its smallest form: a merged mapper holding the app's own.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.norrero.moon.DataBinderMapperImpl());
    }
}
