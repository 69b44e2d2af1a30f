/*
 * Connects lifecycle events to VRApplication. For each event dispatched without the onAny flag,
 * ON_START calls onMoveToForeground, and every other event does nothing.
 */
package com.evnozo.glab.voicerecorder;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class VRApplication_LifecycleAdapter implements GeneratedAdapter {

  public final VRApplication mReceiver;

  public VRApplication_LifecycleAdapter(VRApplication receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // When a logger is given, the call runs only if the logger approves it for this method name.
      // This stops the method being invoked twice for one event.
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
        mReceiver.onMoveToForeground();
      }
      return;
    }
  }
}
