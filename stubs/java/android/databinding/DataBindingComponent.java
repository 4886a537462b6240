/* Stand-in for the data binding component interface that the data binding compiler writes for an
 * app. This app has no instance binding adapters, so it has no members. */
package android.databinding;

public interface DataBindingComponent {
}
