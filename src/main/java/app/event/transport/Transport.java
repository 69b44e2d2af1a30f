/*
 * Generic marker type parameterized by T that declares no methods.
 */
package app.event.transport;

public interface Transport<T> {
}
