package provider;

/** Supplies a value on demand. */
public interface ResultRef<T> {
    T get();
}
