package app.callbacks;

import android.app.Application;
import android.os.CountDownTimer;

import com.evnozo.glab.voicerecorder.Activity.SplashActivity;
import com.evnozo.glab.voicerecorder.VRApplication;

import java.util.Objects;

/**
 * Timer for the splash screen.
 *
 * When it finishes, a user who is not premium is shown an ad first (if an ad manager exists);
 * otherwise the splash navigates on immediately.
 */
public final class SplashCountDownTimer extends CountDownTimer {
   /**
    * Splash timer that ticks once per second. A premium user moves on at once.
    */
   public final SplashActivity activity;

   public SplashCountDownTimer(SplashActivity activity, long millisInFuture) {
      super(millisInFuture, 1000L);
      this.activity = activity;
   }

   @Override
   public final void onFinish() {
      SplashActivity splash = this.activity;
      int defaultIndex = SplashActivity.defaultIndex;
      Objects.requireNonNull(splash);
      Application application = this.activity.getApplication();
      SplashActivity current = this.activity;
      // A non-premium user moves on from the ad-closed callback, or at once when there is no ad
      // manager.
      if (!current.isPremium) {
         VRApplication app = (VRApplication) application;
         VRApplication.AdClosedListener listener = new VRApplication.AdClosedListener() {
            @Override
            public final void onAdClosed() {
               SplashCountDownTimer.this.activity.navigateNext();
            }
         };
         VRApplication.AppOpenAdManager adManager = app.appOpenAdManager;
         if (adManager != null) {
            adManager.showAdIfAvailable(current, listener);
         } else {
            current.navigateNext();
         }
      } else {
         current.navigateNext();
      }
   }

   @Override
   public final void onTick(long millisUntilFinished) {
      SplashActivity splash = this.activity;
      long seconds = millisUntilFinished / 1000L;
      int defaultIndex = SplashActivity.defaultIndex;
      Objects.requireNonNull(splash);
   }
}
