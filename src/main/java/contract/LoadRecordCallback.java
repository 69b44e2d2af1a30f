package contract;

/**
 * Told whether a record could be loaded into the player.
 */
public interface LoadRecordCallback {
    void onSuccess();

    /**
     * Carries the exception that stopped the record from loading.
     */
    void onError(Exception e);
}
