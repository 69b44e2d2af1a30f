package app.event.transport;

/**
 * Builds a {@link Transport}.
 */
public interface TransportFactory {

    /**
     * Returns a raw Transport, so callers supply the type argument themselves.
     */
    Transport create(String backendName, Encoding encoding, Transformer transformer);
}
