package exceptions;

/**
 * A new recording file could not be created.
 */
public final class StorageException extends Exception {
}
