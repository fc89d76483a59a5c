package app.ads;

import org.json.JSONObject;

/**
 * Factory to instantiate AdapterWrapper objects.
 */
public interface AdapterFactory<AdapterT, ListenerT extends AdapterListener> {
    /**
     * @param adapterName name of the adapter to create.
     * @param config      configuration for the AdapterWrapper.
     * @return An AdapterWrapper object built from {@code config}.
     * @throws AdException if the AdapterWrapper can't be created.
     */
    public AdapterWrapper<AdapterT, ListenerT> createAdapter(String adapterName, JSONObject config) throws AdException;
}
