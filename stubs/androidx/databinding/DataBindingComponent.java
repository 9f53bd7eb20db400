// Stand-in for the androidx.databinding runtime, which no registry serves: the component type the
// generated bindings pass around. The app defines no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
