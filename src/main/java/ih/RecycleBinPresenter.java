package ih;

import android.app.Activity;
import android.content.Context;

/**
 * Loads the trashed records for the recycle bin and restores, deletes or describes one of them.
 */
public interface RecycleBinPresenter {
    void attachView(RecycleBinView view);

    void onDetach();

    /**
     * id is a long here, while RecordInfo ids are ints.
     */
    void fileRestore(long id, Context context, String name);

    void fileDelete(long id, String name, String path, Activity activity);

    /**
     * seconds is the duration in seconds, matching RecordDetails.
     */
    void fileDetails(String name, long seconds, String path, long created);
}
