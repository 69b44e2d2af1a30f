/*
 * Inserts itself in front of a connection's existing handlers. The constructor saves the current o
 * and n values and installs itself in both. Each callback forwards to the saved handler and closes
 * the shared StreamState when that handler returns true.
 */
package net.jalvovia.stream;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import od.l_2;
import od.n_2;
import od.q;
import od.u_2;

/**
 * Takes the place of the request's existing handlers, delegates to them and closes the
 * stream state whenever they report that they handled the failure.
 */
public final class ServerCallbackHandler implements u_2, l_2 {
    public static final Logger logger = Logger.getLogger(ServerCallbackHandler.class.getName());

    public final l_2 priorHandler;
    public final u_2 nextHandler;
    public final StreamState state;

    /**
     * The old values are read before they are overwritten, so the saved handlers are the previous
     * ones and never this object.
     */
    public ServerCallbackHandler(StreamState state, n_2 conn) {
        this.state = state;
        this.priorHandler = conn.o;
        this.nextHandler = conn.n;
        conn.o = this;
        conn.n = this;
    }

    @Override
    public boolean b(n_2 conn, q response, boolean end) throws IOException {
        // With no saved handler the result is false and nothing is closed. An f of 503 gives 503 /
        // 100 == 5, while 499 gives 4.
        boolean sent = nextHandler != null && nextHandler.b(conn, response, end);
        // Only a handled 5xx response closes the state.
        if (sent && end && response.f / 100 == 5) {
            // A failed close is logged and not rethrown, so the delegate's result is still
            // returned.
            try {
                state.close();
            } catch (IOException ex) {
                logger.log(Level.WARNING, "exception thrown while calling server callback", ex);
            }
        }
        return sent;
    }

    public boolean handleCompletion(n_2 conn, boolean sentDisconnect) throws IOException {
        boolean sendDisconnect = priorHandler != null
                && priorHandler.handleCompletion(conn, sentDisconnect);
        if (sendDisconnect) {
            try {
                state.close();
            } catch (IOException ex) {
                logger.log(Level.WARNING, "exception thrown while calling server callback", ex);
            }
        }
        return sendDisconnect;
    }
}
