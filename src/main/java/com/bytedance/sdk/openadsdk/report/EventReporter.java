/*
 * Builds ad event records and hands each one to LogEvent.Builder.submit, sometimes also firing
 * tracker URLs, recording the ad or notifying other components. Most public methods gather their
 * input (maps, snapshots, numbers, JSON) into a JSONObject, often storing a nested object as its
 * string form under one key. They then pass it to logEventWithData or logEventTime, which add the
 * AdInfo's trackingExtra and extraParams and fill a builder. Some methods fill the builder
 * themselves instead. The work runs through runTask, which either queues it on the shared TaskPool
 * or runs it at once on the calling thread. Because of that, a method's checks and timestamps may
 * happen on the caller thread while the submit happens later on a pool thread.
 */
package com.bytedance.sdk.openadsdk.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Keep;

import callback.LogCallback;

import codec.TextDecoder;

import com.bytedance.JProtect;
import com.bytedance.mobsec.metasec.ov.PglMSManager;
import com.bytedance.sdk.component.adexpress.widget.DynamicUnlockView;
import com.bytedance.sdk.component.adexpress.widget.FlowLightView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.core.AdInfoParser;
import com.bytedance.sdk.openadsdk.core.AdRecorder;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.TrackingConfig;
import com.bytedance.sdk.openadsdk.device.DeviceInfo;

import deferred.DeferredTracker;

import dispatch.TrackerDispatcher;

import executor.NamedTask;
import executor.TaskExecutors;
import executor.TaskPool;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import model.AdInfo;
import model.EventExtra;

import org.json.JSONException;
import org.json.JSONObject;

import platform.ThreadPolicy;

import prefs.MultiProcessPrefs;

import security.SecurityClient;
import security.SecurityService;

import settings.SdkSettings;

import storage.AdState;
import storage.PrefsStore;

import strings.EventStrings;
import strings.KeyStrings;
import strings.LabelStrings;

import text.ExtraStrings;
import text.KeyTable;
import text.MapStrings;

import tracking.AdEventTask;
import tracking.TrackingSnapshot;

import urls.UrlListParser;

import util.DebugLog;
import util.MainThread;

/**
 * Every member is static and the class declares no fields, so all state involved lives in AdInfo,
 * the snapshot and state objects, the preference stores and whatever LogEvent.Builder.submit
 * passes the event to.
 */
public class EventReporter {
    /**
     * Report a callback event.
     */
    @JProtect
    @Keep
    public static void reportCallback(String event,
                                      AdInfo info,
                                      String tag,
                                      TrackingSnapshot callback) {
        // Both checks run on the caller thread, so a rejected call queues no task at all.
        if (info == null || callback == null) {
            return;
        }

        // A snapshot whose startTime is zero or negative produces no event.
        if (callback.startTime <= 0) {
            return;
        }

        // Taken before the task is queued, so the event keeps the call time even if the executor
        // runs the task later.
        final long timestamp = System.currentTimeMillis();

        runTask(new NamedTask(TextDecoder.decode("")) {
            @Override
            public final void run() {
                JSONObject extra = new JSONObject();
                try {
                    extra.put(EventStrings.decode(""), event);
                    // appendTo(null) is called once for the test and again for the value, and only
                    // its string form is stored.
                    if (callback != null && callback.appendTo(null) != null) {
                        extra.put(EventStrings.decode(""), callback.appendTo(null).toString());
                    }
                } catch (Throwable e) {
                    // ignore
                }

                // forwardEvent leads to logEventWithData, which queues a second task from inside
                // this one when the executor is on. When tasks run inline, both steps finish on
                // the caller thread before reportCallback returns.
                forwardEvent(timestamp, AppContext.get(), info, tag, EventStrings.decode(""), extra);
            }
        });
    }

    /**
     * Fills and submits the builder at once on the current thread, without adding extraParams to
     * the payload. It is the only submit in this class that passes a listener; every other builder
     * here calls submit(null), and the internal callers of dispatchLog also pass null.
     */
    public static void dispatchLog(
            final long startedAt,
            final AdInfo meta,
            final String eventId,
            final String label,
            final JSONObject payload,
            final LogCallback listener
    ) {
        if (meta == null) {
            return;
        }

        LogEvent.Builder builder = new LogEvent.Builder(startedAt);
        builder.value = meta.eventValue;
        // Here prepareReport runs after value is copied but before trackingExtra and adFlags are
        // read. The other builders in this class read every field first, so keep this order in
        // mind before moving lines.
        meta.prepareReport();
        builder.trackingExtra = meta.trackingExtra;
        builder.adFlags = meta.adFlags;
        builder.tag = eventId;
        builder.label = label;
        builder.extra = payload;
        builder.submit(listener);
    }


    /**
     * Fires the URLs parsed from info.trackers only when TrackingConfig.read returns a non-empty
     * string. There is no null check on info here, so callers must pass a non-null one;
     * reportRewardValue checks before calling.
     */
    public static void reportIfConfigured(final AdInfo info) {
        if (!TextUtils.isEmpty(TrackingConfig.read(AppContext.get()))) {
            TrackerDispatcher.dispatch(UrlListParser.parse(info.trackers));
        }
    }

    /**
     * Report an event with optional extra map data.
     *
     * @param info   Event metadata.
     * @param event  Event name.
     * @param extras Optional key-value data.
     */
    public static void reportWithExtras(Context context, final AdInfo info, final String event,
                                        String eventLabel, Map<String, Object> extras) {
        if (info == null) {
            return;
        }
        // The map is copied into its own object and stored as that object's string, so the
        // receiver sees a string field. A null map stores "{}". Only the later logEventWithData
        // call is queued; this building runs on the caller thread.
        JSONObject json = new JSONObject();
        try {
            JSONObject extrasJson = new JSONObject();
            if (extras != null) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    extrasJson.put(entry.getKey(), entry.getValue());
                }
            }
            // If any put fails (org.json rejects, for example, a NaN or infinite Double), the
            // exception is swallowed and json may lack this key entirely. The event is still
            // logged.
            json.put(ExtraStrings.decode(""), extrasJson.toString());
        } catch (Exception ignored) {
        }
        logEventWithData(System.currentTimeMillis(), context, info, event, eventLabel, json);

    }


    /**
     * Report a flow event with optional extras.
     *
     * @param info   Event metadata.
     * @param event  Event name.
     * @param extras Optional key-value data.
     */
    public static void reportWithExtrasFlow(Context ctx, final AdInfo info,
                                            final String event, final String label, Map<String, Object> extras) {
        if (info == null) {
            return;
        }
        // Same shape as reportWithExtras but under a different key, and only JSONException is
        // caught, so any other runtime exception from the copy loop reaches the caller.
        JSONObject outer = new JSONObject();
        try {
            JSONObject inner = new JSONObject();
            if (extras != null) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    inner.put(entry.getKey(), entry.getValue());
                }
            }
            outer.put(FlowLightView.decode(""), inner.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logEventWithData(System.currentTimeMillis(), ctx, info, event, label, outer);
    }

    /**
     * Report an event without extra data at the given time.
     */
    public static void reportTimed(long ts, Context ctx, AdInfo info, String eventName, String eventCategory) {
        // Passes the caller's timestamp straight through; the event then carries only
        // trackingExtra and extraParams.
        logEventTime(ts, ctx, info, eventName, eventCategory);
    }

    /**
     * Builds a combined event: the EventExtra JSON plus success flag, optional value, map entries
     * and typeCode, together with trackingExtra, a seconds-based age and extraParams. It submits
     * this event, then, for particular labels, fires extraTrackers and records the ad.
     */
    @JProtect
    @Keep
    public static void reportFullEvent(final Context ctx, final String label, final AdInfo info, final EventExtra allInfo, final String event,
                                       final boolean isSuccess, final Map<String, Object> extras, final int value) {
        // Taken on the caller thread before queuing, so it is the call time.
        final long startTime = System.currentTimeMillis();

        runTask(new NamedTask(DynamicUnlockView.decode("")) {
            @Override
            public final void run() {
                // Checked inside the task, so a null info still queues a task, which then does
                // nothing.
                if (info == null) {
                    return;
                }
                if (ctx == null) {
                    AppContext.get();
                }

                JSONObject extraInfo = new JSONObject();
                try {
                    // With no EventExtra the combined object is skipped, and extraInfo holds only
                    // the tracking, age and params fields.
                    if (allInfo != null) {
                        JSONObject eventDataJson = allInfo.toJson();
                        eventDataJson.put(KeyTable.Decoder.decode(""), isSuccess);
                        // Only 1 or 2 is recorded; 0, 3 or a negative value leaves the key out.
                        if (value >= 1 && value <= 2) {
                            eventDataJson.put(KeyTable.Decoder.decode(""), value);
                        }
                        if (extras != null) {
                            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                                // Map entries are put after the success flag and value, so a map
                                // key with the same name replaces them, while typeCode is put last
                                // and replaces any map entry of that name.
                                eventDataJson.put(entry.getKey(), entry.getValue());
                            }
                        }
                        eventDataJson.put(KeyTable.Decoder.decode(""), info.typeCode);
                        extraInfo.put(KeyTable.Decoder.decode(""), eventDataJson.toString());
                    }

                    extraInfo.putOpt(KeyTable.Decoder.decode(""), info.trackingExtra);
                    // Integer division drops the milliseconds before the cast: 12,345,678 ms
                    // becomes 12345.0 seconds.
                    double currentTime = (double) (System.currentTimeMillis() / 1000L);
                    JSONObject componentExtra = info.getExtraJson();
                    // Subtracts a number read from the info's extra JSON, or 0.0 when that JSON or
                    // field is missing. For example, 12345 − 12300 gives 45.0. A stored value
                    // later than now gives a negative difference, which the next putOpt turns into
                    // 0.
                    float timeDiff = Double.valueOf(currentTime - (componentExtra != null
                            ? componentExtra.optDouble("", 0.0) : 0.0)).floatValue();
                    extraInfo.putOpt(KeyTable.Decoder.decode(""), timeDiff > 0 ? timeDiff : 0);
                    extraInfo.putOpt(KeyTable.Decoder.decode(""), info.extraParams);
                } catch (JSONException ignored) {
                }

                // All fields are copied before prepareReport, then the event is submitted with no
                // listener from the task thread.
                LogEvent.Builder builder = new LogEvent.Builder(startTime);
                builder.tag = event;
                builder.label = label;
                builder.value = info.eventValue;
                builder.adFlags = info.adFlags;
                builder.extra = extraInfo;
                info.prepareReport();
                builder.submit(null);

                // Both conditions must hold: the tracking config must be non-empty and the label
                // must match. This path uses extraTrackers, not the trackers list used by
                // reportIfConfigured.
                if (!TextUtils.isEmpty(TrackingConfig.read(AppContext.get()))) {
                    if (KeyTable.Decoder.decode("").equals(label)) {
                        TrackerDispatcher.dispatch(UrlListParser.parse(info.extraTrackers));
                    }
                }
                // Recording depends only on the label, not on the tracking config, and happens
                // after the submit.
                if (KeyTable.Decoder.decode("").equals(label)) {
                    AdRecorder.record(info);
                }
            }
        });
    }

    /**
     * Add the tracking fields to the data and submit the event.
     */
    @JProtect
    @Keep
    private static void logEventWithData(long timestamp, Context ctx, final AdInfo info,
                                         final String event, final String label, final JSONObject data) {
        // Shared path for most reports: info is checked on the caller thread, then the queued task
        // writes trackingExtra and extraParams into data itself. The caller's JSONObject is
        // therefore changed in place; an object passed to reportObject gains these keys.
        if (info == null) {
            return;
        }
        runTask(new NamedTask(EventStrings.decode("")) {
            @Override
            public final void run() {
                try {
                    if (data != null) {
                        // putOpt leaves a key out when its value is null and replaces any existing
                        // value under the same key.
                        data.putOpt(DynamicUnlockView.decode(""), info.trackingExtra);
                        data.putOpt(DynamicUnlockView.decode(""), info.extraParams);
                    } else {
                        // With null data only a debug line is written, and builder.extra keeps
                        // whatever default the builder has.
                        DebugLog.debug(DynamicUnlockView.decode(""), DynamicUnlockView.decode(""));
                    }
                } catch (JSONException e) {
                    // ignore
                }
                LogEvent.Builder builder = new LogEvent.Builder(timestamp);
                builder.tag = event;
                builder.label = label;
                builder.value = info.eventValue;
                builder.adFlags = info.adFlags;
                if (data != null) {
                    builder.extra = data;
                }
                // Called after all fields are copied, just before submit.
                info.prepareReport();
                builder.submit(null);
            }
        });

    }

    /**
     * Report a JSON object, using an empty one when it is null.
     */
    @JProtect
    @Keep
    public static void reportObject(Context ctx, final AdInfo info, String event, String label, final JSONObject jsonObject) {
        if (info == null) {
            return;
        }

        // A null object becomes an empty one, so logEventWithData always takes its non-null
        // branch. A caller's non-null object is passed as is and will be changed in place.
        JSONObject data = jsonObject;
        if (data == null) {
            data = new JSONObject();
        }
        logEventWithData(System.currentTimeMillis(), ctx, info, event, label, data);
    }

    public static void reportEmptyEvent(Context ctx, AdInfo info, String event) {
        if (info == null) {
            return;
        }
        // Builds a fixed nested object (one string field and one zero field) under the wrapper key
        // and sends it through reportObject with a fixed label.
        JSONObject wrapper = new JSONObject();
        try {
            JSONObject payload = new JSONObject();
            payload.putOpt(KeyTable.Decoder.decode(""), KeyTable.Decoder.decode(""));
            payload.putOpt(KeyTable.Decoder.decode(""), 0);
            wrapper.putOpt(KeyTable.Decoder.decode(""), payload);
        } catch (Exception ignored) {
        }

        reportObject(ctx, info, event, KeyTable.Decoder.decode(""), wrapper);
    }

    /**
     * Report state changes.
     *
     * @param eventName The name of the event.
     * @param duration  The duration of the event.
     * @param isOn      The state of the event.
     */
    public static void reportSwitchState(final Context ctx, final AdInfo meta, final String eventName, final long duration, final boolean isOn) {
        // meta is checked inside the task, and the event time is read inside it too, so a queue
        // delay shifts the reported time, unlike reportCallback.
        runTask(new NamedTask(DynamicUnlockView.decode("")) {
            @Override
            public final void run() {
                if (meta == null) {
                    return;
                }

                JSONObject data = new JSONObject();
                JSONObject extra = new JSONObject();
                try {
                    // Encodes the state as 1 for on and 2 for off. The state object is stored as a
                    // string, and the duration is stored as a number next to it.
                    data.put(ExtraStrings.decode(""), isOn ? 1 : 2);
                    extra.put(ExtraStrings.decode(""), data.toString());
                    extra.put(ExtraStrings.decode(""), duration);
                } catch (Throwable e) {
                    // On failure the error is logged, and extra is forwarded with whatever fields
                    // were put before the failure.
                    DebugLog.error(e.toString());
                }
                forwardEvent(System.currentTimeMillis(), ctx, meta, eventName, ExtraStrings.decode(""), extra);
            }
        });
    }

    /**
     * Report counts with map data; for some labels the snapshot adds its own fields.
     *
     * @param meta  Event metadata.
     * @param event Event name.
     */
    public static void reportWithCounts(Context ctx, final AdInfo meta, String event,
                                        String label, long clickNum, int source, Map<String, Object> eventData, final TrackingSnapshot callback) {
        // The click count and source are top-level numbers, and the map data goes into a nested
        // object stored as a string.
        if (meta == null) {
            return;
        }
        JSONObject container = new JSONObject();
        JSONObject inner = new JSONObject();
        try {
            container.put(LabelStrings.decode(""), clickNum);
            container.put(LabelStrings.decode(""), source);

            if (eventData != null) {
                for (Map.Entry<String, Object> entry : eventData.entrySet()) {
                    inner.put(entry.getKey(), entry.getValue());
                }
            }
            // Only for these two labels does the snapshot add its own fields, and it does so after
            // the map entries are copied. A null snapshot simply adds nothing.
            if (LabelStrings.decode("").equals(label) || LabelStrings.decode("").equals(label)) {
                if (callback != null) {
                    callback.appendTo(inner);
                }
            }
            // If anything before this line throws, the nested string is left out, but the counts
            // already put are still logged.
            container.put(LabelStrings.decode(""), inner.toString());
        } catch (Throwable e) {
            // ignore
        }
        logEventWithData(System.currentTimeMillis(), ctx, meta, event, label, container);
    }

    /**
     * Report long values.
     *
     * @param meta  Event metadata.
     * @param event Event name.
     * @param value The long value.
     */
    public static void reportLong(Context ctx, AdInfo meta, String event, String category, long value, JSONObject extras) {
        // A null ctx drops the event without any report.
        if (meta == null) {
            return;
        }
        if (ctx != null) {
            JSONObject data = new JSONObject();
            try {
                data.put(EventStrings.decode(""), value);
                // A null extras makes toString throw inside the try. The catch prints it, and data
                // keeps only the value.
                data.put(EventStrings.decode(""), extras.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            logEventWithData(System.currentTimeMillis(), ctx, meta, event, category, data);
        }
    }

    /**
     * Report a JSON object as a string field, or no extra data when it is null.
     */
    public static void reportWithFlag(Context ctx, final AdInfo info, final String event, String eventName, JSONObject flag) {
        // A non-null flag is stored as a string through logEventWithData. A null flag falls back
        // to logEventTime, so the event still goes out with only the tracking fields.
        if (info == null) {
            return;
        }


        if (flag != null) {
            JSONObject outer = new JSONObject();
            try {
                outer.put(DynamicUnlockView.decode(""), flag.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            logEventWithData(System.currentTimeMillis(), ctx, info, event, eventName, outer);
        } else {
            logEventTime(System.currentTimeMillis(), ctx, info, event, eventName);
        }

        // Recording happens on the caller thread right after queuing. With the executor on, the ad
        // can be recorded before the event is actually submitted.
        if (DynamicUnlockView.decode("").equals(eventName)) {
            AdRecorder.record(info);
        }
    }

    /**
     * Report a JSON object together with a duration.
     */
    public static void reportTimedObject(Context ctx, AdInfo meta, String event, JSONObject jsonObject, long ts) {
        // meta is not checked here; logEventWithData drops the event when meta is null. The label
        // is the empty literal.
        if (ctx == null || jsonObject == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put(EventStrings.decode(""), jsonObject.toString());
            data.put(EventStrings.decode(""), ts);
        } catch (Throwable t) {
            // ignore
        }

        logEventWithData(System.currentTimeMillis(), ctx, meta, event, "", data);
    }


    /**
     * Report the slot's code id unless the slot carries bid markup.
     *
     * @param slot The ad slot for the code id.
     */
    public static void reportSlot(AdSlot slot) {
        // A null slot still reports, with an empty codeId. A slot carrying non-empty bid markup
        // reports nothing.
        String codeId = "";
        if (slot != null) {
            if (!TextUtils.isEmpty(slot.getBidAdm())) {
                return;
            }
            codeId = slot.getCodeId();
        }

        reportCodeId(codeId);
    }

    /**
     * Report the time elapsed since the stored record, or clear the store when the record is too old.
     */
    public static void reportCodeId(final String codeId) {
        // startTime is the call time. Inside the task, each stored value is read from
        // MultiProcessPrefs when it is available, otherwise from PrefsStore's SharedPreferences. A
        // failed read is swallowed and leaves the default.
        final long startTime = System.currentTimeMillis();
        runTask(new NamedTask(KeyTable.Decoder.decode("")) {
            @Override
            public final void run() {
                try {
                    JSONObject data = new JSONObject();
                    JSONObject labels = new JSONObject();
                    labels.put(KeyTable.Decoder.decode(""), codeId);
                    data.put(KeyTable.Decoder.decode(""), labels.toString());

                    // Read the stored timestamp.
                    long handshakeTime = System.currentTimeMillis();
                    long lastTime = 0;
                    try {
                        if (MultiProcessPrefs.isAvailable()) {
                            lastTime = MultiProcessPrefs.getLong("", "", lastTime);
                        } else {
                            SharedPreferences sp = PrefsStore.get();
                            if (sp != null) {
                                lastTime = sp.getLong("", 0L);
                            }
                        }
                    } catch (Throwable t) {
                        // ignore
                    }
                    long timeDiff = handshakeTime - lastTime;
                    // The window is 10 × 60 × 1000 = 600,000 ms. For example, a stored 1,000,000
                    // with now at 1,450,000 gives 450,000, which is reported; now at 1,700,000
                    // gives 700,000, which clears the store and stops. A missing record leaves
                    // lastTime 0, so the difference is the whole current time and the store is
                    // cleared. A stored time later than now also clears it.
                    if (timeDiff > 10 * 60 * 1000 || timeDiff < 0) {
                        if (MultiProcessPrefs.isAvailable()) {
                            MultiProcessPrefs.clear("");
                        } else {
                            SharedPreferences sp = PrefsStore.get();
                            if (sp != null) {
                                // In this branch clear() removes every entry of that
                                // SharedPreferences file, not just the timestamp.
                                sp.edit().clear().apply();
                            }
                        }
                        return;
                    }

                    // The elapsed milliseconds are added only when they fall inside the window.
                    data.put(KeyTable.Decoder.decode(""), timeDiff);

                    String clientExt = null;
                    try {
                        if (MultiProcessPrefs.isAvailable()) {
                            clientExt = MultiProcessPrefs.getString("", "", clientExt);
                        } else {
                            SharedPreferences sp = PrefsStore.get();
                            if (sp != null) {
                                clientExt = sp.getString("", null);
                            }
                        }
                    } catch (Throwable t) {
                        // ignore
                    }

                    // A stored string that is not valid JSON makes this constructor throw
                    // JSONException. The outer catch then ends the task without reporting.
                    JSONObject info = new JSONObject(clientExt);
                    AdInfo clientMeta = AdInfoParser.parse(
                            info, null, null);
                    // If the stored ad data cannot be parsed into an AdInfo, nothing is reported.
                    if (clientMeta == null) {
                        return;
                    }

                    String eventId = null;
                    try {
                        if (MultiProcessPrefs.isAvailable()) {
                            eventId = MultiProcessPrefs.getString("", "", eventId);
                        } else {
                            SharedPreferences sp = PrefsStore.get();
                            if (sp != null) {
                                eventId = sp.getString("", null);
                            }
                        }
                    } catch (Throwable t) {
                        // ignore
                    }

                    // eventId stays null when nothing is stored. The event is submitted on the
                    // task thread through dispatchLog, with no listener.
                    dispatchLog(startTime, clientMeta, eventId, KeyTable.Decoder.decode(""), data, null);


                } catch (Throwable t) {

                }
            }
        });


    }


    /**
     * Report an event carrying the current time.
     */
    public static void reportStartTime(final AdInfo info, String event) {
        if (info == null) {
            return;
        }

        JSONObject params = new JSONObject();
        JSONObject extra = new JSONObject();
        try {
            // The current time is written into the payload here and read again for the event time
            // below. The two separate reads can differ by a few milliseconds.
            extra.put(TextDecoder.decode(""), System.currentTimeMillis());
            params.put(TextDecoder.decode(""), extra.toString());
        } catch (Exception ignored) {
        }

        logEventWithData(System.currentTimeMillis(), AppContext.get(), info, event, TextDecoder.decode(""), params);

    }

    /**
     * Report long values.
     *
     * @param meta  Event metadata.
     * @param event Event name.
     * @param value The long value.
     */
    public static void reportLongValue(AdInfo meta, String event, long value) {
        // The event goes out with AppContext.get() as its context, since no context parameter is
        // taken.
        if (meta == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put(TextDecoder.decode(""), value);
        } catch (Exception ignored) {
        }
        logEventWithData(System.currentTimeMillis(), AppContext.get(), meta, event, TextDecoder.decode(""), data);
    }

    /**
     * Report map data with an optional duration; -1 leaves the duration out.
     *
     * @param info  Event metadata.
     * @param event Event name.
     * @param ts    Duration, or -1.
     * @param extra Additional event data.
     */
    public static void reportMapWithTime(final AdInfo info, final String event, final long ts, Map<String, Object> extra) {
        if (info == null) {
            return;
        }

        final long startTime = System.currentTimeMillis();
        runTask(new NamedTask(KeyTable.Decoder.decode("")) {
            @Override
            public final void run() {
                JSONObject params = new JSONObject();
                try {
                    // Only -1 leaves the duration out. Any other value, including other negatives,
                    // is written as is.
                    if (ts != -1) {
                        params.put(EventStrings.decode(""), ts);
                    }

                    JSONObject extraJson = new JSONObject();
                    Map<String, Object> paramMap = extra;
                    if (paramMap != null) {
                        for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                            extraJson.put(entry.getKey(), entry.getValue());
                        }
                    }

                    params.put(EventStrings.decode(""), extraJson.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The caller's event string becomes the builder label, and a fixed EventStrings
                // value becomes the tag. Going through dispatchLog means extraParams is not added.
                dispatchLog(startTime, info, EventStrings.decode(""), event, params, null);
            }
        });
    }

    /**
     * Run the task on the shared executor when enabled, otherwise inline.
     */
    public static void runTask(NamedTask task) {
        // When the policy is off, the task runs on the caller thread before runTask returns, and
        // any task it starts also runs inline. The cast expects TaskExecutors.get() to return a
        // TaskPool.
        if (ThreadPolicy.useExecutor()) {
            ((TaskPool) TaskExecutors.get()).execute(task);
        } else {
            task.run();
        }
    }

    /**
     * Report an event without extra data.
     */
    public static void reportSimple(Context ctx, AdInfo info, String event) {
        if (info == null) {
            return;
        }
        // Same result as reportBasic: no payload beyond the tracking fields, and an empty label.
        logEventTime(System.currentTimeMillis(), ctx, info, event, "");
    }


    /**
     * Report a value wrapped in a nested object.
     */
    public static void reportInput(AdInfo info, String value) {
        if (info == null) {
            return;
        }

        JSONObject json = new JSONObject();
        JSONObject sub = new JSONObject();
        try {
            // putOpt skips a null value, so a null input still produces an empty nested object
            // under the outer key.
            sub.putOpt(TextDecoder.decode(""), value);
            json.putOpt(TextDecoder.decode(""), sub);
        } catch (JSONException e) {

        }
        logEventWithData(System.currentTimeMillis(), AppContext.get(), info, "", TextDecoder.decode(""), json);

    }

    /**
     * Report native slot data.
     */
    public static void reportNativeType(final Context ctx, final AdInfo meta, final String event) {
        runTask(new NamedTask(DynamicUnlockView.decode("")) {
            @Override
            public final void run() {
                // meta is checked inside the task, so a null meta queues a task that returns at
                // once.
                if (meta == null) {
                    return;
                }

                JSONObject data = new JSONObject();
                JSONObject extra = new JSONObject();
                try {
                    // If meta.slot is null, or this read throws for another reason, the catch logs
                    // it, and extra is forwarded without the nested string.
                    data.put(EventStrings.decode(""), meta.slot.getNativeAdType());
                    data.put(EventStrings.decode(""), meta.typeCode);
                    extra.put(EventStrings.decode(""), data.toString());
                } catch (Throwable e) {
                    DebugLog.error(e.toString());
                }
                forwardEvent(System.currentTimeMillis(), ctx, meta, event, EventStrings.decode(""), extra);
            }
        });
    }

    /**
     * Report a duration together with a JSON object.
     */
    public static void reportFlowTime(Context ctx, AdInfo info, String event, String eventName, long flowTime, JSONObject flow) {
        if (info == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            // flowTime is always written as a number. flow is nested as an object, not a string,
            // and is left out when null.
            data.put(FlowLightView.decode(""), flowTime);
            data.putOpt(FlowLightView.decode(""), flow);
        } catch (Exception ignored) {
        }
        logEventWithData(System.currentTimeMillis(), ctx, info, event, eventName, data);

    }

    /**
     * Report a JSON object as a string field.
     */
    public static void reportJsonString(Context ctx, AdInfo info, String event, String eventName, JSONObject flow) {
        if (info == null) {
            return;
        }
        JSONObject data = new JSONObject();
        // A null flow still logs the event, with an empty data object that then gains only the
        // tracking fields.
        if (flow != null) {
            try {
                data.put(ExtraStrings.decode(""), flow.toString());
            } catch (Exception ignored) {
            }
        }
        logEventWithData(System.currentTimeMillis(), ctx, info, event, eventName, data);
    }

    /**
     * Report map contents without a label.
     */
    public static void reportMapOnly(Context ctx, AdInfo info, String event, Map eventDataMap) {
        if (info == null) {
            return;
        }
        JSONObject outer = new JSONObject();
        JSONObject inner = new JSONObject();
        try {
            if (eventDataMap != null) {
                // The raw Map must have String keys. Any other key type makes the cast throw
                // ClassCastException, which this catch does not handle, so it reaches the caller.
                for (Map.Entry entry : (Set<Map.Entry>) eventDataMap.entrySet()) {
                    inner.put((String) entry.getKey(), entry.getValue());
                }
            }
            outer.put(MapStrings.decode(""), inner.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logEventWithData(System.currentTimeMillis(), ctx, info, event, "", outer);
    }

    /**
     * Report map data without a duration.
     */
    public static void reportWithMap(AdInfo info, String event, Map<String, Object> extras) {
        if (info == null) {
            return;
        }
        // -1 is the value reportMapWithTime treats as "no duration".
        reportMapWithTime(info, event, -1, extras);
    }

    /**
     * Report an event without extra data.
     */
    public static void reportBasic(Context ctx, AdInfo info, String event) {
        if (info == null) {
            return;
        }
        // Uses the current time and an empty label, with no extras beyond trackingExtra and
        // extraParams.
        logEventTime(System.currentTimeMillis(), ctx, info, event, "");

    }

    /**
     * Report general map-based event data.
     */
    public static void reportMapEvent(Context ctx, AdInfo info, String event, String eventName, Map<String, Object> eventDataMap) {
        if (info == null) {
            return;
        }
        JSONObject outer = new JSONObject();
        JSONObject inner = new JSONObject();
        try {
            if (eventDataMap != null) {
                for (Map.Entry<String, Object> entry : eventDataMap.entrySet()) {
                    inner.put(entry.getKey(), entry.getValue());
                }
            }
            // The map is stored as a string under the MapStrings key, the same shape reportMapOnly
            // builds, but here the caller chooses the label.
            outer.put(MapStrings.decode(""), inner.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logEventWithData(System.currentTimeMillis(), ctx, info, event, eventName, outer);
    }

    /**
     * Report an event with the given data at the given time.
     */
    public static void forwardEvent(long startTime, Context context, AdInfo info, String eventName, String label, JSONObject extras) {
        // A direct pass-through kept for the queued tasks in this class. It queues a further task,
        // or runs inline, according to runTask.
        logEventWithData(startTime, context, info, eventName, label, extras);
    }

    /**
     * Report an event with price data and trigger the follow-up tracking.
     */
    @JProtect
    @Keep
    public static void reportRewardValue(final Context ctx, final AdInfo meta, final String event,
                                         final Map<String, Object> extras, final Double rewardValue) {
        if (meta == null) {
            return;
        }
        final long startTime = System.currentTimeMillis();

        runTask(new NamedTask(TextDecoder.decode("")) {
            @Override
            public final void run() {
                JSONObject extra = null;
                try {
                    // The ad is recorded first, before any JSON is built, so a later failure does
                    // not undo the recording.
                    AdRecorder.recordFirst(meta);

                    extra = new JSONObject();
                    JSONObject subExtra = new JSONObject();
                    if (extras != null) {
                        for (Map.Entry<String, Object> entry : extras.entrySet()) {
                            subExtra.put(entry.getKey(), entry.getValue());
                        }
                    }
                    // typeCode and subTypeCode are put after the map entries, so they replace any
                    // map entries with the same names.
                    subExtra.put(LabelStrings.decode(""), meta.typeCode);
                    subExtra.put(LabelStrings.decode(""), meta.subTypeCode);

                    extra.put(LabelStrings.decode(""), subExtra.toString());
                    extra.putOpt(LabelStrings.decode(""), meta.trackingExtra);
                    // Same seconds-based age as in reportFullEvent: whole seconds now, minus a
                    // value from the extra JSON, with negatives turned into 0.
                    double currentTime = (double) (System.currentTimeMillis() / 1000L);
                    JSONObject mi = meta.getExtraJson();
                    float timeDiff = Double.valueOf(currentTime - (mi != null ? mi.optDouble("", 0.0) : 0.0)).floatValue();
                    extra.putOpt(LabelStrings.decode(""), timeDiff > 0 ? timeDiff : 0);
                    extra.putOpt(LabelStrings.decode(""), meta.extraParams);

                    String title = meta.priceText;
                    if (!TextUtils.isEmpty(title)) {
                        try {
                            // The price text is scaled by 100,000 and rounded, so "1.5" gives
                            // 150000. Text that is not a number, such as "n/a", makes the catch
                            // store 0 instead.
                            int score = Math.round(Float.parseFloat(title) * 100000.0F);
                            extra.put(LabelStrings.decode(""), score);
                        } catch (Throwable t) {
                            extra.put(LabelStrings.decode(""), 0);
                            t.printStackTrace();
                        }
                    }
                    Map<String, Object> imap = meta.extraMap;
                    if (imap != null) {
                        try {
                            Object object = imap.get(LabelStrings.decode(""));
                            // A reward field is added only when this extraMap entry parses to 2. A
                            // non-numeric entry throws NumberFormatException, which is swallowed,
                            // so no reward field is written.
                            if (object != null && Integer.parseInt(object.toString()) == 2) {
                                if (rewardValue != null) {
                                    // The explicit rewardValue takes priority, for example 0.25
                                    // gives 25000. Otherwise a value parsed from extraMap is
                                    // scaled the same way.
                                    extra.put(LabelStrings.decode(""), Math.round(rewardValue.doubleValue() * 100000.0));
                                } else {
                                    Object object2 = meta.extraMap.get(LabelStrings.decode(""));
                                    if (object2 != null) {
                                        extra.put(LabelStrings.decode(""),
                                                Math.round(Double.parseDouble(object2.toString()) * 100000.0));
                                    }
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    if (meta != null) {
                        // Posted to the main thread, so it runs later and independently of the
                        // submit below. A JSONException earlier in this try skips the post.
                        MainThread.handler().post(new AdEventTask(meta, event));
                    }
                } catch (JSONException ignored) {
                }

                LogEvent.Builder builder = new LogEvent.Builder(startTime);
                builder.tag = event;
                builder.label = LabelStrings.decode("");
                builder.value = meta.eventValue;
                builder.adFlags = meta.adFlags;
                // extra is non-null once the new JSONObject above is created. After a
                // JSONException it holds only the fields put so far, and the event is still
                // submitted.
                if (extra != null) {
                    builder.extra = extra;
                }
                meta.prepareReport();
                builder.submit(null);

                // reportMode 1 skips tracker firing. Deferred ads hand trackers to
                // DeferredTracker. Others go through reportIfConfigured, which still requires a
                // non-empty tracking config.
                if (meta.reportMode != 1) {
                    if (meta.isDeferred()) {
                        DeferredTracker.schedule(
                                meta.trackers, new DeferredTracker.Request(LabelStrings.decode(""), meta));
                    } else {
                        reportIfConfigured(meta);
                    }
                }

                // The security step runs only when the setting is on and the client exists and is
                // enabled. prepare() runs before the manager is read.
                if (SdkSettings.Holder.INSTANCE.isSecurityReportEnabled()) {
                    Objects.requireNonNull(SecurityService.Holder.INSTANCE);
                    SecurityClient pglMs = SecurityService.client;
                    if (pglMs != null && pglMs.isEnabled()) {
                        pglMs.prepare();
                        PglMSManager manager = pglMs.manager;
                        if (manager != null) {
                            manager.report("");
                        }
                    }
                }
            }
        });
    }


    /**
     * Report an ad state snapshot under a label chosen by the event.
     */
    @JProtect
    @Keep
    public static void reportStateChange(final Context ctx, final AdInfo meta, final String event, final AdState transition) {
        if (meta == null) {
            return;
        }
        final long startTime = System.currentTimeMillis();
        runTask(new NamedTask(TextDecoder.decode("")) {
            @Override
            public final void run() {
                // ctx and the settings flag are checked inside the task, so the setting's value
                // when the task runs decides whether the event is sent.
                if (ctx == null) {
                    return;
                }


                if (!SdkSettings.Holder.INSTANCE.isStateReportEnabled()) {
                    return;
                }
                JSONObject extras = new JSONObject();
                try {
                    // If toJson throws, for example because transition is null, the catch prints
                    // it, and the event is still forwarded with empty extras.
                    extras.put(KeyStrings.decode(""), transition.toJson());
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                // The label comes from the first fixed string that event equals. An event matching
                // none gets an empty label. event must be non-null, because equals is called on
                // it.
                String label;
                if (event.equals(DynamicUnlockView.decode(""))) {
                    label = DynamicUnlockView.decode("");
                } else if (event.equals(DynamicUnlockView.decode(""))) {
                    label = DynamicUnlockView.decode("");
                } else if (event.equals(DynamicUnlockView.decode(""))) {
                    label = DynamicUnlockView.decode("");
                } else if (event.equals(DynamicUnlockView.decode(""))) {
                    label = DynamicUnlockView.decode("");
                } else if (event.equals(DynamicUnlockView.decode(""))) {
                    label = DynamicUnlockView.decode("");
                } else if (event.equals(KeyStrings.decode(""))) {
                    label = DynamicUnlockView.decode("");
                } else {
                    label = "";
                }
                forwardEvent(startTime, ctx, meta, event, label, extras);
            }
        });
    }


    /**
     * Sends a splash status event whose value and extValue carry the preload and download times.
     * If a JSON object is given, it is enriched first: a nested status string gains device info,
     * and for one particular eventName the ad is recorded, an age is added and extraTrackers are
     * fired.
     */
    @JProtect
    @Keep
    public static void reportSplashStatus(final AdInfo info, final String eventCategory, final String event,
                                          final String eventName,
                                          final long preloadTime,
                                          final long downloadTime,
                                          final JSONObject jsonObject) {
        if (info == null) {
            return;
        }

        final long startTime = System.currentTimeMillis();
        runTask(new NamedTask(EventStrings.decode("")) {
            @Override
            public final void run() {
                // With a null object, only the builder fields below are sent.
                if (jsonObject != null) {
                    JSONObject statusObject = new JSONObject();
                    try {
                        String statusJson = jsonObject.optString(
                                KeyTable.Decoder.decode(""), null);
                        // An existing nested status string is parsed and extended; otherwise a new
                        // object is started.
                        if (statusJson !=
                                null) {
                            statusObject = new JSONObject(statusJson);
                        }
                        // Device info is added for every eventName except one fixed value.
                        if (!KeyTable.Decoder.decode("").equals(eventName)
                        ) {
                            statusObject.put(KeyTable.Decoder.decode(""),
                                    DeviceInfo.collect(AppContext.get(), false).toString());
                        }
                        // The caller's jsonObject is changed in place: the status string and the
                        // event are written back into it.
                        jsonObject.put(KeyTable.Decoder.decode(""), statusObject.toString());
                        jsonObject.put(KeyTable.Decoder
                                .decode(""), event);

                        if (KeyTable.Decoder.decode("").equals(eventName)) {
                            AdRecorder.record(info);
                            String outputs = jsonObject.optString(KeyTable.Decoder.decode(""));
                            double currentTime = (double) (System.currentTimeMillis() / 1000L);
                            JSONObject inputsJson = AdInfo.parseJson(outputs);
                            // The age is whole seconds now minus a number from the JSON parsed out
                            // of the stored string, or 0.0 if that parse gives null. Negative
                            // results are stored as 0.
                            float timeDiff = Double.valueOf(currentTime - (inputsJson != null
                                    ? inputsJson.optDouble("", 0.0) : 0.0)).floatValue();
                            jsonObject.putOpt(KeyTable.Decoder.decode(""), timeDiff > 0 ? timeDiff : 0);


                            if (!TextUtils.isEmpty(TrackingConfig.read(AppContext.get()))) {
                                if (info != null) {
                                    TrackerDispatcher.dispatch(UrlListParser.parse(info.extraTrackers));
                                }
                            }
                        }

                    } catch (JSONException te) {
                    }
                }


                // category is set only on this path. preloadTime and downloadTime travel as
                // decimal strings, so 1500 becomes "1500".
                LogEvent.Builder builder = new LogEvent.Builder(startTime);
                builder.category = eventCategory;
                builder.tag = event;
                builder.label = eventName;
                builder.value = String.valueOf(preloadTime);
                builder.extValue = String.valueOf(downloadTime);
                builder.adFlags = info.adFlags;
                if (jsonObject != null) {
                    builder.extra = jsonObject;
                }
                info.prepareReport();
                builder.submit(null);
                if (DebugLog.enabled) {
                    DebugLog.debug(KeyTable.Decoder.decode(""), KeyTable.Decoder.decode(""));
                }
            }
        });
    }

    /**
     * Report tracking data.
     *
     * @param info  Event metadata.
     * @param event Event name.
     * @param data  Data values as a map.
     */
    @JProtect
    @Keep
    public static void reportAdEvent(final AdInfo info, final String event, final Map<String, Object> data) {

        // startTime is taken before the null check, but nothing is queued for a null info.
        final long startTime = System.currentTimeMillis();
        if (info == null) {
            return;
        }

        runTask(new NamedTask(LabelStrings.decode("")) {
            @Override
            public final void run() {
                Context context = AppContext.get();

                JSONObject payload = new JSONObject();
                // A null or empty map skips the payload and goes through reportTimed with only the
                // tracking fields.
                if (data != null && data.size() > 0) {
                    try {
                        JSONObject extra = new JSONObject();
                        extra.put(EventStrings.decode(""), DeviceInfo.collect(context, false).toString());

                        // remove() deletes that entry from the caller's map, so the caller's map
                        // is changed.
                        Object timestamp = data.remove(EventStrings.decode(""));
                        for (Map.Entry<String, Object> item : data.entrySet()) {
                            extra.put(item.getKey(), item.getValue());
                        }

                        // Only a Long is kept. An Integer such as 5, or a missing entry, is
                        // written as 0.
                        if (timestamp instanceof Long) {
                            payload.put(EventStrings.decode(""), timestamp);
                        } else {
                            payload.put(EventStrings.decode(""), 0);
                        }

                        payload.put(EventStrings.decode(""), extra.toString());
                    } catch (Exception e) {

                    }
                    forwardEvent(startTime, context, info, event, EventStrings.decode(""),
                            payload);
                } else {
                    reportTimed(startTime, context, info, event, EventStrings.decode(""));
                }
            }
        });

    }

    /**
     * Sends an event whose extra holds only trackingExtra and extraParams. Unlike
     * logEventWithData, it always sets builder.extra, even when both fields are absent and the
     * object is empty.
     */
    @JProtect
    @Keep
    private static void logEventTime(final long startTime, final Context context, final AdInfo info, final String eventName, final String eventCategory) {

        if (info == null) {
            return;
        }

        runTask(new NamedTask(TextDecoder.decode("")) {
            @Override
            public final void run() {
                JSONObject data = new JSONObject();
                try {
                    data.putOpt(LabelStrings.decode(""), info.trackingExtra);
                    data.putOpt(LabelStrings.decode(""), info.extraParams);
                } catch (JSONException e) {
                }
                LogEvent.Builder builder = new LogEvent.Builder(startTime);
                builder.tag = eventName;
                builder.label = eventCategory;
                builder.value = info.eventValue;
                builder.adFlags = info.adFlags;
                builder.extra = data;
                info.prepareReport();
                builder.submit(null);
            }
        });

    }
}
