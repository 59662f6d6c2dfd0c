package androidx.databinding;

/**
 * The binding component that the generated binding classes take. The app declares no instance
 * binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
