/*
 * Mutable task record that describes a transfer by type, size, limit, name and payload.
 */
package app.task;

import model.Payload;

public final class TransferTask {

    public int type = 1;
    public int size;
    public int limit;
    public Payload data;
    public String name;
    public boolean active;

    public TransferTask(int size, Payload holder) {
        this.size = size;
        this.data = holder;
    }

    /**
     * The second argument goes into size and the third into limit.
     */
    public TransferTask(int type, int protocol, int size, String name) {
        this.type = type;
        this.size = protocol;
        this.limit = size;
        this.name = name;
    }
}
