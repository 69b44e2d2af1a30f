/*
 * A self-repeating task on the service's handler: it pushes the recorder's current maximum
 * amplitude into the visualizer, redraws it, then reposts itself 100 ms later.
 */
package core.internal.app.helpers;

import com.evnozo.glab.voicerecorder.AudioRecorderService;
import com.evnozo.glab.voicerecorder.VisualizerView;

/**
 * Feeds the recorder's level into the service's visualizer every 100 ms while a recorder is running.
 */
public class VisualizerUpdater implements Runnable {
    public final AudioRecorderService service;

    public VisualizerUpdater(AudioRecorderService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Once the service has no recorder, the task returns without reposting, which ends the
        // loop.
        if (AudioRecorderService.getRecorder(service) == null) {
            return;
        }
        VisualizerView visualizer = AudioRecorderService.getVisualizer(service);
        if (visualizer != null) {
            visualizer.addAmplitude(service.getMaxAmplitude());
            visualizer.invalidate();
        }
        AudioRecorderService.getHandler(service).postDelayed(this, 100);
    }
}
