package androidx.databinding;

/** Written by hand in the shape the data-binding compiler gives: DataBindingUtil's mapper, holding the app's. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.prilatia.mgchake.DataBinderMapperImpl());
  }
}
