/* Stand-in for the data binding runtime's DataBinderMapper (com.android.databinding:library):
 * only the members this project calls. */
package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Maps a layout to the binding class that binds it.
 */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /**
     * The mappers of the libraries this one was built with.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
