package app.ads;

/** An adapter of type {@code AdapterT} reporting to a {@code ListenerT}, as made by {@link AdapterFactory}. */
public interface AdapterWrapper<AdapterT, ListenerT extends AdapterListener> {
}
