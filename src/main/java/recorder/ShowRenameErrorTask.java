package recorder;

import com.evnozo.glab.voicerecorder.R;

import app.recorder.BaseView;

/**
 * Main-thread step of a refused rename: the name was empty or is taken by another file.
 */
public final class ShowRenameErrorTask implements Runnable {
    public final RecordListAdapter presenter;

    public ShowRenameErrorTask(RecordListAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        BaseView service = presenter.service;
        if (service != null) {
            service.hideProgress();
            service.showError(R.string.error_rename);
        }
    }
}
