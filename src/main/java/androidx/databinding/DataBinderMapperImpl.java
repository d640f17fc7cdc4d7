package androidx.databinding;

/**
 * The mapper DataBindingUtil creates at start. It merges the app's mapper, which brings in the
 * mappers it depends on (the binding adapters library and com.chad.library).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.evvibex.DataBinderMapperImpl());
  }
}
