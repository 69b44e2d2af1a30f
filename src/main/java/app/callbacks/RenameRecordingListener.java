/*
 * Confirm button of the rename dialog shown before an edited recording is saved. It compares the
 * typed name with the original. When they differ, it renames the file on disk, keeping the
 * extension of the current recording. It then passes the resulting file to the activity:
 * saveTrimmedFile in middle mode, cutToFile otherwise.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.widget.EditText;

import com.evnozo.glab.voicerecorder.Activity.EditRecordActivity;

import java.io.File;
import java.util.Objects;

import app.ui.FileUtils;
import logging.AppLog;

public final class RenameRecordingListener implements DialogInterface.OnClickListener {
   public final EditRecordActivity activity;
   public final EditText nameInput;
   public final String originalName;
   public final File file;

   public RenameRecordingListener(EditRecordActivity activity, EditText nameInput, String originalName, File file) {
      this.activity = activity;
      this.nameInput = nameInput;
      this.originalName = originalName;
      this.file = file;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      // The typed text is trimmed and compared ignoring case, so "Memo " against "memo" counts as
      // unchanged and skips the rename.
      if (!this.nameInput.getText().toString().trim().equalsIgnoreCase(this.originalName)) {
         FileUtils helper = this.activity.fileHelper;
         String path = this.file.getAbsolutePath();
         String newName = this.nameInput.getText().toString().trim();
         // The extension comes from the recording path after its last dot, e.g. "/rec/a.m4a" gives
         // "m4a".
         String extension = this.activity.recordItem.path.substring(this.activity.recordItem.path.lastIndexOf('.')).replace(".", "").trim();
         Objects.requireNonNull(helper);
         File target = new File(path);
         // A missing file leaves target null, and that null is what the save step below receives.
         if (!target.exists()) {
            target = null;
         } else {
            StringBuilder message = new StringBuilder("old File: ");
            message.append(target.getAbsolutePath());
            AppLog.log(message.toString());
            File renamed = new File(target.getParentFile().getAbsolutePath() + File.separator + newName + "." + extension);
            message = new StringBuilder("new File: ");
            message.append(renamed.getAbsolutePath());
            AppLog.log(message.toString());
            // up to three rename attempts
            if (!target.renameTo(renamed) && !target.renameTo(renamed)) {
               target.renameTo(renamed);
            }
            // target becomes the new path even when every rename attempt failed.
            target = renamed;
         }

         // middleMode picks which of the two save routines receives the file.
         if (this.activity.middleMode) {
            this.activity.saveTrimmedFile(target);
         } else {
            EditRecordActivity.cutToFile(this.activity, target);
         }
      } else {
         if (this.activity.middleMode) {
            this.activity.saveTrimmedFile(this.file);
         } else {
            EditRecordActivity.cutToFile(this.activity, this.file);
         }
      }
   }
}
