package app.ads;

/** Receives the callbacks of an adapter made by {@link AdapterFactory}. */
public interface AdapterListener {
}
