/*
 * Immutable event that always reports a null code and carries a required payload and priority.
 */
package app.event.transport;

public final class SimpleEvent<T> extends Event<T> {
    public final T payload;
    public final Priority priority;

    public SimpleEvent(T payload, Priority priority) {
        // Payload is checked before priority, so a call with both null fails with "Null payload".
        if (payload == null) {
            throw new NullPointerException("Null payload");
        } else {
            this.payload = payload;
            if (priority == null) {
                throw new NullPointerException("Null priority");
            } else {
                this.priority = priority;
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any Event, not just this class: it is equal when the other has a null code and
        // an equal payload and priority.
        if (obj instanceof Event) {
            Event<?> other = (Event<?>) obj;
            return other.getCode() == null && this.payload.equals(other.getPayload())
                    && this.priority.equals(other.getPriority());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The payload hash is mixed and multiplied before the priority hash is XORed in, so equal
        // payload and priority always give equal hashes.
        int hash = (0xd5009d89 ^ this.payload.hashCode()) * 1000003;
        return this.priority.hashCode() ^ hash;
    }

    @Override
    public Integer getCode() {
        return null;
    }

    @Override
    public T getPayload() {
        return this.payload;
    }

    @Override
    public Priority getPriority() {
        return this.priority;
    }

    @Override
    public String toString() {
        return "Event{code=" + this.getCode() + ", payload=" + this.payload + ", priority=" + this.priority + "}";
    }
}
