package androidx.databinding;

/**
 * The app's data-binding component, which a Gradle build's data-binding compiler generates from the binding
 * adapters. The app has no instance binding adapters, so it declares no member; the bindings in ui/paywall take it.
 */
public interface DataBindingComponent {
}
