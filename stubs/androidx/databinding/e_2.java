// Data-binding runtime stand-in: DataBindingComponent under its obfuscated name.
package androidx.databinding;

public interface e_2 extends DataBindingComponent {
}
