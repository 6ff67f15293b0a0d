// Data-binding runtime stand-in: the component passed to bindings (no adapters are instance-bound here).
package androidx.databinding;

public interface DataBindingComponent {
}
