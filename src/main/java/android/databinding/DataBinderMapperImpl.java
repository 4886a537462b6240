package android.databinding;

/**
 * The mapper the data binding runtime looks for: this app's layouts, and through them the
 * mappers they depend on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.jalnotro.aoyuanky.DataBinderMapperImpl());
    }
}
