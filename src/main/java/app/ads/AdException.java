package app.ads;

/** Thrown when {@link AdapterFactory} cannot create an adapter. */
public class AdException extends Exception {
}
