// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime): DataBindingComponent (no binding adapters are used).
package androidx.databinding;

public interface DataBindingComponent {
}
