/*
 * Toggles recording from the record button: the first tap starts and binds AudioRecorderService
 * and starts the chronometer from zero, and the next tap finishes the take, unbinds and stops the
 * chronometer. When the binding connects, the service is given the visualizer view, and
 * VisualizerUpdater is posted on the service's handler to feed it levels. The recording flag, not
 * the binding, decides which branch a tap takes.
 */
package core.internal.app.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;

import com.evnozo.glab.voicerecorder.AudioRecorderService;
import com.evnozo.glab.voicerecorder.MainActivity;
import com.evnozo.glab.voicerecorder.R;

/**
 * The record button: the first tap starts AudioRecorderService (which records) and binds to it, so that the Record
 * tab's visualizer follows the level; the next tap finishes the take, kept in the backup folder.
 */
public class RecordFabClickListener implements View.OnClickListener, ServiceConnection {
    public final MainActivity activity;
    public AudioRecorderService service;
    public boolean recording;

    public RecordFabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, AudioRecorderService.class);
        Chronometer chronometer = activity.findViewById(R.id.recordChronometer);
        if (!recording) {
            recording = true;
            activity.startService(intent);
            // Starting before binding keeps the service running after unbindService;
            // BIND_AUTO_CREATE creates it if the start has not yet done so.
            activity.bindService(intent, this, Context.BIND_AUTO_CREATE);
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
        } else {
            recording = false;
            // service is still null when the second tap comes before onServiceConnected, and then
            // finishRecording is skipped.
            if (service != null) {
                service.finishRecording(true);
            }
            activity.unbindService(this);
            service = null;
            chronometer.stop();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = ((AudioRecorderService.ServiceBinder) binder).getService();
        service.visualizer = activity.findViewById(R.id.visualizer);
        AudioRecorderService.getHandler(service).post(new VisualizerUpdater(service));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
