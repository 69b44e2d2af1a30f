/*
 * Pairs an integer result code with a payload; both fields stay mutable.
 */
package app.task;

import model.Payload;

public final class CodeAndPayload {
    public int code;
    public Payload payload;

    public CodeAndPayload(int code, Payload payloadHolder) {
        this.code = code;
        this.payload = payloadHolder;
    }
}
