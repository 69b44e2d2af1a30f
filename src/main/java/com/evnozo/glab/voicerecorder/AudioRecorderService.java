/*
 * Runs a bindable foreground service that records microphone audio with MediaRecorder into a file
 * in a folder chosen in preferences. onCreate reads the format setting and the static preferences
 * and starts a Chronometer that serves as the recording clock. onStartCommand first lets the base
 * class call onStart, which starts the recording, and then posts the notification and goes to the
 * foreground. Bound clients get the instance through ServiceBinder and call togglePause,
 * getMaxAmplitude, getElapsedTimeText and stopRecording. These calls share the recorder, paused
 * and timer fields.
 */
package com.evnozo.glab.voicerecorder;

import androidx.core.app.NotificationCompat;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Chronometer;

import core.internal.app.helpers.NotificationHelper;
import core.internal.app.helpers.RecordFragment;
import core.internal.app.helpers.VisualizerUpdater;

import com.voicerecorder.app.common.DefaultValues;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class AudioRecorderService extends Service
		implements MediaRecorder.OnInfoListener {

	/**
	 * Null until startRecording runs; stopRecording and onDestroy set it back to null after
	 * releasing it.
	 */
	public MediaRecorder recorder;

	/**
	 * Deleted by stopRecording when it is called with saveFile false.
	 */
	public File tempFile;

	public static MediaRecorder getRecorder(AudioRecorderService service) {
		return service.recorder;
	}

	public VisualizerView visualizer;

	public static VisualizerView getVisualizer(AudioRecorderService service) {
		return service.visualizer;
	}

	/**
	 * Created with the service object, so it posts to the looper of the thread that constructs the
	 * service.
	 */
	public Handler handler = new Handler();

	public static Handler getHandler(AudioRecorderService service) {
		return service.handler;
	}

	//recorded file name  
	public String fileName;
	public String extension;
	/**
	 * Builds a new MediaRecorder from the format and sample-rate preferences, makes sure the
	 * target folder exists, names the file and starts recording. onCreate must have run first,
	 * because formatSetting and the static preferences are set there. Failures are only printed.
	 */
	public void startRecording() {
		// Logs the available codecs
		int numCodecs = MediaCodecList.getCodecCount();
		// Logs each codec's name; the labelled break can end the scan early.
		loop:
		for (int i = 0; i < numCodecs; i++) {
			MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
			Log.i("codec name ", codecInfo.getName());
			if (codecInfo.isEncoder()) {
				String[] types = codecInfo.getSupportedTypes();
				for (int j = 0; j < types.length; j++) {
					if (types[j].equalsIgnoreCase("")) {
						break loop;
					}
				}
			}
		}

		// A recorder still held from an earlier start request is let go before the new one.
		if (null != recorder) {
			recorder.release();
		}
		recorder = new MediaRecorder();
		recorder.setOnInfoListener(this);
		extension = ".mp3";
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		try {
			// A formatSetting of "1" gives .m4a with MPEG-4 and HE-AAC, "2" gives .3gp with
			// AMR-NB, "3" gives .mp3 with MPEG-4 and HE-AAC, and any other value gives .mp3 with
			// MPEG-4 and AAC.
			switch (formatSetting) {
				case "1":
					extension = ".m4a";
					recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
					recorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
					break;

				case "2":
					extension = ".3gp";
					recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
					recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
					break;

				case "3":
					extension = ".mp3";
					recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
					recorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
					break;

				default:
					extension = ".mp3";
					recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
					recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			}
			// Reads the preferences set in onCreate. The default "1" gives 11025 Hz at 64 kbps,
			// and an unknown value falls back to 44100 Hz at 128 kbps.
			switch (preferences.getString("recording_sample_rate", "1")) {
				case "1":
					recorder.setAudioSamplingRate(11025);
					recorder.setAudioEncodingBitRate(64000);
					break;
				case "2":
					recorder.setAudioSamplingRate(16000);
					recorder.setAudioEncodingBitRate(96000);
					break;
				case "3":
					recorder.setAudioSamplingRate(22050);
					recorder.setAudioEncodingBitRate(128000);
					break;
				case "4":
					recorder.setAudioSamplingRate(44100);
					recorder.setAudioEncodingBitRate(128000);
					break;
				case "5":
					recorder.setAudioSamplingRate(48000);
					recorder.setAudioEncodingBitRate(320000);
					break;
				default:
					recorder.setAudioSamplingRate(44100);
					recorder.setAudioEncodingBitRate(128000);
					break;
			}

			// Reloaded here to read the output folder, which falls back to
			// DefaultValues.RECORDING_BACKUP_PATH.
			preferences = PreferenceManager.getDefaultSharedPreferences(this);
			recordPath = preferences.getString(PREF_BACKUP_DIRECTORY, DefaultValues.RECORDING_BACKUP_PATH);

			File recordDir = new File(recordPath);

			if (!recordDir.exists()) {
				recordDir.mkdirs();
			}

			fileName = RecordFragment.generateFileName();
			// For example, folder a/rec, name take1 and extension .m4a give a/rec/take1.m4a.
			filePath = recordPath + "/" + fileName + extension;
			recorder.setOutputFile(filePath);

			try {
				// prepare has to follow every setter and come before start, as MediaRecorder
				// requires.
				recorder.prepare();
				recorder.start();
			} catch (IllegalStateException e) {
				// If prepare or start fails with an IllegalStateException, an empty file is still
				// left at filePath.
				new File(filePath).createNewFile();
				System.out.println("Error in preparing recorder!!!" +
						" IllegelStateException" + e.getCause());
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Formats the output file's length with two decimals in 1024-based units. For example, 1536
	 * bytes gives "1.50 Kb" and 3,145,728 bytes gives "3.00 Mb". A missing file has length 0 and
	 * gives "0.00 Kb". A length of 1024^4 bytes or more gives an empty string.
	 */
	public String getFileSize()
	{
		File file=new File(filePath);
		boolean exists = file.exists();
		long len=file.length();
		String fileSize="";
		DecimalFormat df = new DecimalFormat("0.00");
		
		float sizeKb = 1024.0f;
		float sizeMb = sizeKb * sizeKb;
		float sizeGb = sizeMb * sizeKb;
		float sizeTerra = sizeGb * sizeKb;


		if(len < sizeMb)
			fileSize= df.format(len / sizeKb)+ " Kb";
		else if(len < sizeGb)
			fileSize= df.format(len / sizeMb) + " Mb";
		else if(len < sizeTerra)
			fileSize= df.format(len / sizeGb) + " Gb";

		return fileSize;
	
	}

	
	
	/**
	 * Stops and releases the recorder, then stops the service. stop throws if no valid data was
	 * recorded; that is only printed, and the recorder is still released and the service stopped.
	 */
	public void stopRecording(boolean saveFile) {
		try{
			if (null != recorder) {
				try {
					recorder.stop();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				recorder.release();
			}
			recorder = null;

			// The file is deleted only when the caller chose not to save and tempFile is set.
			if (!saveFile && null != tempFile) {
				tempFile.delete();
			}
			// Ends the service; when onDestroy runs next, recorder is already null.
			stopSelf();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 while paused or when there is no recorder. Otherwise it returns MediaRecorder's
	 * peak since the previous call.
	 */
	public int getMaxAmplitude() {
		if (null != recorder && !this.paused) {
			return recorder.getMaxAmplitude();
		} else {
			return 0;
		}
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		// Once the size limit is reached, the recording is finished and kept.
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
			finishRecording(true);
		}
	}

	public void finishRecording(boolean saveFile)
	{
		stopRecording(saveFile);
	}

	public String getExtension(){
		return extension;
	}

	public String getFileName(){
		return fileName;
	}

	public String getFilePath(){
		return filePath;
	}

	public static String logTag = "BoundService";
	/**
	 * Static, so every instance shares it; onCreate sets it and startRecording sets it again.
	 */
	public static SharedPreferences preferences;
	public String recordPath;

	public static final String PREF_BACKUP_DIRECTORY = "backupRecordPath";
	private static final int FOREGROUND_SERVICE = 1;
	/**
	 * Milliseconds of chronometer time at the moment of pausing, used to restore the base on
	 * resume.
	 */
	public long pausedElapsed;
	public long elapsedTime;
	/**
	 * When false, getElapsedTimeText reuses the last elapsedTime instead of reading the clock, so
	 * the text stays fixed during a pause.
	 */
	public boolean timerRunning = true;
	public String formatSetting;
	public String filePath = null;
	public NotificationHelper notificationHelper;

	public boolean isPaused() {
		return paused;
	}

	public Chronometer timer;

	/**
	 * Gives the time since the chronometer base as zero-padded h:mm:ss. For example, 3,723,500 ms
	 * gives 1 h with 123,500 ms left, then 2 min with 3,500 ms left, then 3 s, so "01:02:03".
	 * Hours are padded only below 10, so 100 hours prints three digits.
	 */
	public String getElapsedTimeText() {
		int hours, minutes, seconds;
		String hourDigits;
		String minuteDigits;
		String secondDigits;
		if (timerRunning)
			elapsedTime = SystemClock.elapsedRealtime() - timer.getBase();
		long remaining = elapsedTime;
		hours = (int) (remaining / 3600000L);  // 3.6M ms  == 1 hour
		remaining = remaining - (hours * 3600000);

		minutes = (int) (remaining) / 60000;   // 60K ms per.
		remaining = remaining - (minutes * 60000);
		seconds = (int) (remaining) / 1000;

		if (hours < 10)
			hourDigits = "0";
		else
			hourDigits = "";

		if (minutes < 10)
			minuteDigits = "0";
		else
			minuteDigits = "";

		if (seconds < 10)
			secondDigits = "0";
		else
			secondDigits = "";

		return hourDigits + hours + ":" + minuteDigits + minutes + ":" + secondDigits + seconds;

	}

	public Boolean getPausedFlag() {
		return this.paused;
	}

	public boolean paused = false;

	public void togglePause() {
		// MediaRecorder pause and resume exist only from Android N, so on older releases this
		// method does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			if (paused) {
				// Sets the base back by the time already recorded so the count continues; 10,000
				// ms at pause gives base = now - 10,000.
				timer.setBase(SystemClock.elapsedRealtime() - pausedElapsed);
				timer.start();
				recorder.resume();
				paused = false;
				timerRunning = true;
			} else {
				recorder.pause();
				paused = true;
				timer.stop();
				pausedElapsed = SystemClock.elapsedRealtime() - timer.getBase();
				timerRunning = false;
			}
		}
	}


	public AudioRecorderService() {
		super();
		new Handler();
		new VisualizerUpdater(this);
	}

	/**
	 * Returns the service object itself, so bound clients in this process call its methods
	 * directly.
	 */
	public class ServiceBinder extends Binder {
		public AudioRecorderService getService() {
			return AudioRecorderService.this;
		}
	}

	public IBinder binder = new ServiceBinder();

	@Override
	public IBinder onBind(Intent intent) {
		Log.v(logTag, "in onBind");
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.v(logTag, "in onCreate");
		// The chronometer is never displayed; it only supplies the base time for
		// getElapsedTimeText, counting from service creation.
		timer = new Chronometer(this);
		timer.setBase(SystemClock.elapsedRealtime());
		timer.start();
		notificationHelper = new NotificationHelper(this);
		// formatSetting from preference for switch case
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Read once per service creation, so a change made later takes effect the next time the
		// service is created.
		formatSetting = preferences.getString("recording_file_name", "3");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v(logTag, "in onDestroy");
		timer.stop();
		if (null != recorder) {
			recorder.release();
			recorder = null;
		}
	}

	@Override
	public void onStart(Intent intent, int startid) {
		// Reached when the base onStartCommand calls onStart, so recording begins before the
		// notification is built.
		super.onStart(intent, startid);
		startRecording();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		super.onStartCommand(intent, flags, startId);


		NotificationCompat.Builder builder = notificationHelper.getNotification(getString(R.string.contenttitle),
				getString(R.string.inprogress));
		NotificationHelper helper = notificationHelper;
		if (helper.manager == null) {
			helper.manager = (NotificationManager) helper.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// Posted first without a tap intent; startForeground below posts it again under the same
		// id with the intent added.
		helper.manager.notify(FOREGROUND_SERVICE, builder.build());
		Intent notifyIntent = new Intent(this, MainActivity.class);

		// Tapping the notification opens MainActivity; FLAG_UPDATE_CURRENT updates an existing
		// matching PendingIntent.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setContentIntent(pendingIntent);
		startForeground(FOREGROUND_SERVICE, builder.build());

		// The system will not recreate the service after killing it.
		return Service.START_NOT_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.v(logTag, "in onUnbind");
		// Returning true makes the system call onRebind when clients bind again.
		return true;
	}

	@Override
	public void onRebind(Intent intent) {
		Log.v(logTag, "in onRebind");
		super.onRebind(intent);
	}

}
