package dispatch;

/** An event handed to each {@link DataListener}. */
public class DataEvent {
}
