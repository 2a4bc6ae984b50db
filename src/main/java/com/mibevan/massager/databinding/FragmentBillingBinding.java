/*
 * Inflates or binds the billing screen layout and exposes its fifteen child views as final fields,
 * with the FrameLayout root kept private behind getRoot. Both inflate overloads end in bind. bind
 * looks up every view in a fixed order, then either builds the object in one constructor call or
 * throws, naming the first view it could not find. An instance holds only these references and no
 * other state, so it stays tied to the view tree it was built from, and a newly inflated tree
 * needs a new binding.
 */
package com.mibevan.massager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.mibevan.massager.R;
import com.zhpan.indicator.IndicatorView;

public final class FragmentBillingBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It stays private and is reached only through getRoot, which
   * returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonBilling;

  @NonNull
  public final TextView buttonSkip;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  /**
   * Typed as IndicatorView from the com.zhpan.indicator library, so that library must be on the
   * classpath for this class to load.
   */
  @NonNull
  public final IndicatorView indicatorViewArt;

  @NonNull
  public final TextView itemDesc1;

  @NonNull
  public final TextView itemDesc2;

  @NonNull
  public final TextView itemPrivacy;

  @NonNull
  public final TextView itemTerms;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RelativeLayout layoutMonth;

  @NonNull
  public final RelativeLayout layoutQuarter;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final ViewPager viewPager;

  private FragmentBillingBinding(@NonNull FrameLayout rootView, @NonNull TextView buttonBilling,
      @NonNull TextView buttonSkip, @NonNull ImageView image1, @NonNull ImageView image2,
      @NonNull IndicatorView indicatorViewArt, @NonNull TextView itemDesc1,
      @NonNull TextView itemDesc2, @NonNull TextView itemPrivacy, @NonNull TextView itemTerms,
      @NonNull LinearLayout layout, @NonNull RelativeLayout layoutMonth,
      @NonNull RelativeLayout layoutQuarter, @NonNull ProgressBar progressBar,
      @NonNull VideoView videoView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.buttonBilling = buttonBilling;
    this.buttonSkip = buttonSkip;
    this.image1 = image1;
    this.image2 = image2;
    this.indicatorViewArt = indicatorViewArt;
    this.itemDesc1 = itemDesc1;
    this.itemDesc2 = itemDesc2;
    this.itemPrivacy = itemPrivacy;
    this.itemTerms = itemTerms;
    this.layout = layout;
    this.layoutMonth = layoutMonth;
    this.layoutQuarter = layoutQuarter;
    this.progressBar = progressBar;
    this.videoView = videoView;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same object that was passed to bind, already cast to FrameLayout; no lookup
   * happens here.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument form when the parent is known.
   */
  @NonNull
  public static FragmentBillingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false stops it from
    // attaching; attaching is done below instead, so parent may be null only when attachToParent
    // is false.
    View root = inflater.inflate(R.layout.fragment_billing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a failed lookup throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds every required id, but rootView itself must be a
   * FrameLayout or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static FragmentBillingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup so that, when a lookup returns null and breaks out of this
    // block, id still holds the id that failed.
    missingId: {
      // Lookups run in field order, so when several views are absent only the first in this order
      // is reported; a layout missing both buttonBilling and buttonSkip names buttonBilling.
      id = R.id.buttonBilling;
      TextView buttonBilling = ViewBindings.findChildViewById(rootView, id);
      if (buttonBilling == null) {
        break missingId;
      }

      id = R.id.buttonSkip;
      TextView buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.indicatorViewArt;
      IndicatorView indicatorViewArt = ViewBindings.findChildViewById(rootView, id);
      if (indicatorViewArt == null) {
        break missingId;
      }

      id = R.id.itemDesc1;
      TextView itemDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (itemDesc1 == null) {
        break missingId;
      }

      id = R.id.itemDesc2;
      TextView itemDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (itemDesc2 == null) {
        break missingId;
      }

      id = R.id.itemPrivacy;
      TextView itemPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacy == null) {
        break missingId;
      }

      id = R.id.itemTerms;
      TextView itemTerms = ViewBindings.findChildViewById(rootView, id);
      if (itemTerms == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layoutMonth;
      RelativeLayout layoutMonth = ViewBindings.findChildViewById(rootView, id);
      if (layoutMonth == null) {
        break missingId;
      }

      id = R.id.layoutQuarter;
      RelativeLayout layoutQuarter = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuarter == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Each lookup result is cast to the declared type, so the view under this id must be a
      // ViewPager.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded.
      return new FragmentBillingBinding((FrameLayout) rootView, buttonBilling, buttonSkip, image1,
          image2, indicatorViewArt, itemDesc1, itemDesc2, itemPrivacy, itemTerms, layout,
          layoutMonth, layoutQuarter, progressBar, videoView, viewPager);
    }
    // Reaching here means a lookup failed. The message reads like "Missing required view with ID:
    // com.mibevan.massager:id/buttonSkip".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull return of bind true for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
