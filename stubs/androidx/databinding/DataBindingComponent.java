// Stand-in for the AndroidX data-binding runtime (not served): the component type handed to bindings.
package androidx.databinding;

public interface DataBindingComponent {
}
