package core.internal.app.helpers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evnozo.glab.voicerecorder.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The "Record" tab of MainActivity: the time and level of the take that the record button runs, and the names
 * AudioRecorderService gives new takes.
 */
public class RecordFragment extends Fragment {

    public RecordFragment() {
    }

    /** A take's file name without extension, from the time it starts, e.g. "Recording_20240131_142501". */
    public static String generateFileName() {
        // Locale.US keeps the digits ASCII whatever the device language. The resolution is one
        // second, so two takes started in the same second get the same name.
        return "Recording_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view itself.
        return inflater.inflate(R.layout.fragment_record, container, false);
    }
}
