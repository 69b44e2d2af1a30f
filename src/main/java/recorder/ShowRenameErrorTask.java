package recorder;

import com.evnozo.glab.voicerecorder.R;

import app.recorder.BaseView;

/**
 * Main-thread step of a refused rename: the name was empty or is taken by another file.
 */
public final class ShowRenameErrorTask implements Runnable {
    public final RecordsListPresenter presenter;

    public ShowRenameErrorTask(RecordsListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        BaseView view = presenter.view;
        // A null view skips both steps; the rename stays refused either way.
        if (view != null) {
            view.hideProgress();
            view.showError(R.string.error_rename);
        }
    }
}
