/*
 * Plain holder of per-stream values in public mutable fields, with no validation or locking, so
 * every holder of the instance reads and writes the same values directly. ServerCallbackHandler
 * keeps one and calls close on it after certain delegated callbacks return true.
 */
package net.jalvovia.stream;

import java.io.IOException;
import java.io.InputStream;

import od.g_2;
import od.k_2;
import od.n_2;
import od.o_2;
import od.q;

public final class StreamState {
    public Byte frameType;
    public byte[] buffer;
    public int responseCode;
    public String message;
    public long contentLength;
    public k_2 route;
    public n_2 connection;
    public g_2 source;
    public o_2 sink;
    public InputStream inputStream;
    public String host;
    public long timeout;
    public od.b_2 cache;
    public int state;
    public int retryCount;
    public boolean closed;

    public final q openResponse(n_2 n2) throws IOException {
        throw null;
    }

    public final long bytesRemaining() throws IOException {
        throw null;
    }

    public final boolean isDone() throws IOException {
        throw null;
    }

    public final void close() throws IOException {
        throw null;
    }
}
