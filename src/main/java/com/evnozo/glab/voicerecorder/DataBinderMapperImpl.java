/*
 * Lets the data binding framework create a binding object from an inflated view and a generated
 * layout resource id. A call first turns the resource id into a local code through
 * INTERNAL_LAYOUT_ID_LOOKUP. A switch on that code then checks the root view's tag and constructs
 * the matching binding class. Layouts not in the table return null. collectDependencies hands the
 * framework one further mapper to consult. The table and the switch must change together: a layout
 * listed in only one of them is either never reached or returns null.
 */
package com.evnozo.glab.voicerecorder;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import ui.paywall.ActivityPermissionsBinding;
import ui.paywall.ActivityPremiumBinding;
import ui.paywall.ConstraintTextBindingImpl;
import ui.paywall.OnboardingBindingImpl;
import ui.paywall.PaywallCompactBinding;
import ui.paywall.PaywallFaqBinding;
import ui.paywall.PremiumDialogBinding;
import ui.paywall.PremiumDialogQrBinding;
import ui.paywall.PremiumDialogVideoBinding;
import ui.paywall.RateDialogBinding;
import ui.paywall.WalkthroughItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes run from 1 to 11. Zero is left unused because SparseIntArray.get returns 0 for a
   * key that was never put, and getDataBinder reads 0 as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYPERMISSIONS = 1;

  private static final int LAYOUT_ACTIVITYPREMIUM = 2;

  private static final int LAYOUT_ACTIVITYPREMIUMLONGPAYWALLDEVELOP = 3;

  private static final int LAYOUT_ACTIVITYWALKTHROUGH = 4;

  private static final int LAYOUT_FEEDBACKRECYCLER = 5;

  private static final int LAYOUT_PREMIUMCONTINUE = 6;

  private static final int LAYOUT_PREMIUMDIALOG = 7;

  private static final int LAYOUT_PREMIUMDIALOGQR = 8;

  private static final int LAYOUT_PREMIUMDIALOGVIDEO = 9;

  private static final int LAYOUT_RATEDIALOG = 10;

  private static final int LAYOUT_WALKTHROUGHITEM = 11;

  /**
   * Initial capacity 11 gives one slot per layout. The static block fills it once, when the class
   * loads, before either getDataBinder can read it.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // Keys are generated R.layout ids and values are the local codes above; adding a layout needs
    // an entry here and a matching case in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permissions, LAYOUT_ACTIVITYPERMISSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_premium, LAYOUT_ACTIVITYPREMIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_premium_longpaywall_develop, LAYOUT_ACTIVITYPREMIUMLONGPAYWALLDEVELOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_walkthrough, LAYOUT_ACTIVITYWALKTHROUGH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feedback_recycler, LAYOUT_FEEDBACKRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.premium_continue, LAYOUT_PREMIUMCONTINUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.premium_dialog, LAYOUT_PREMIUMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.premium_dialog_qr, LAYOUT_PREMIUMDIALOGQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.premium_dialog_video, LAYOUT_PREMIUMDIALOGVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rate_dialog, LAYOUT_RATEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.walkthrough_item, LAYOUT_WALKTHROUGHITEM);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id not in the table this is 0, so the whole switch is skipped and the method
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails here, before any binding class is chosen.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: layoutId R.layout.rate_dialog looks up to 10, the tag must equal
      // "layout/rate_dialog_0", and a RateDialogBinding is returned; any other tag throws
      // IllegalArgumentException with the received value.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPERMISSIONS: {
          if ("layout/activity_permissions_0".equals(tag)) {
            return new ActivityPermissionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_permissions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREMIUM: {
          if ("layout/activity_premium_0".equals(tag)) {
            return new ActivityPremiumBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_premium is invalid. Received: " + tag);
        }
        // The binding class comes from the case, not from the layout name: this layout yields
        // PaywallFaqBinding, activity_walkthrough yields OnboardingBindingImpl, feedback_recycler
        // yields ConstraintTextBindingImpl and premium_continue yields PaywallCompactBinding.
        case  LAYOUT_ACTIVITYPREMIUMLONGPAYWALLDEVELOP: {
          if ("layout/activity_premium_longpaywall_develop_0".equals(tag)) {
            return new PaywallFaqBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_premium_longpaywall_develop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWALKTHROUGH: {
          if ("layout/activity_walkthrough_0".equals(tag)) {
            return new OnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_walkthrough is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDBACKRECYCLER: {
          if ("layout/feedback_recycler_0".equals(tag)) {
            return new ConstraintTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feedback_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_PREMIUMCONTINUE: {
          if ("layout/premium_continue_0".equals(tag)) {
            return new PaywallCompactBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for premium_continue is invalid. Received: " + tag);
        }
        case  LAYOUT_PREMIUMDIALOG: {
          if ("layout/premium_dialog_0".equals(tag)) {
            return new PremiumDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for premium_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PREMIUMDIALOGQR: {
          if ("layout/premium_dialog_qr_0".equals(tag)) {
            return new PremiumDialogQrBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for premium_dialog_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_PREMIUMDIALOGVIDEO: {
          if ("layout/premium_dialog_video_0".equals(tag)) {
            return new PremiumDialogVideoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for premium_dialog_video is invalid. Received: " + tag);
        }
        case  LAYOUT_RATEDIALOG: {
          if ("layout/rate_dialog_0".equals(tag)) {
            return new RateDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rate_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_WALKTHROUGHITEM: {
          if ("layout/walkthrough_item_0".equals(tag)) {
            return new WalkthroughItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for walkthrough_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the lookup table, which return null rather than
    // throwing.
    return null;
  }

  /**
   * Multi-root variant: an empty array returns null at once, and a known layout only has its first
   * view's tag checked for null. Every path that does not throw returns null, because no layout
   * here is built from several roots.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns a one-element list holding the base adapters mapper, so the framework can also look up
   * bindings from that library.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
