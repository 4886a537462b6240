/* Stand-in for the mapper that the data binding compiler writes for an app, in the place the
 * runtime looks for it. Until the app's own mapper compiles it holds no mapper, so no layout binds. */
package android.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
    }
}
