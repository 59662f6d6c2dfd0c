package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates: it merges this app's mapper, which chains the mappers
 * it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.teldabex.stsmapp.DataBinderMapperImpl());
    }
}
