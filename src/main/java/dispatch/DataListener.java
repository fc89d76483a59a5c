package dispatch;

/** Receives published {@link DataEvent}s. */
public interface DataListener {
    void onEvent(DataEvent event);
}
