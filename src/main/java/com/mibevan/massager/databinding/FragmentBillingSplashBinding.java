/*
 * Inflates or binds the billing splash layout and holds its FrameLayout root plus six child views,
 * five TextViews and a VideoView. Both inflate overloads end in bind, which looks the views up one
 * by one in field order. It then either builds the binding or throws NullPointerException naming
 * the first id it could not find.
 */
package com.mibevan.massager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mibevan.massager.R;

public final class FragmentBillingSplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonBilling;

  @NonNull
  public final TextView buttonSkip;

  @NonNull
  public final TextView itemDesk;

  @NonNull
  public final TextView itemPrivacy;

  @NonNull
  public final TextView itemTerms;

  @NonNull
  public final VideoView videoView;

  /**
   * Only bind calls this, after all six lookups returned non-null.
   */
  private FragmentBillingSplashBinding(@NonNull FrameLayout rootView,
      @NonNull TextView buttonBilling, @NonNull TextView buttonSkip, @NonNull TextView itemDesk,
      @NonNull TextView itemPrivacy, @NonNull TextView itemTerms, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.buttonBilling = buttonBilling;
    this.buttonSkip = buttonSkip;
    this.itemDesk = itemDesk;
    this.itemPrivacy = itemPrivacy;
    this.itemTerms = itemTerms;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches; when attachToParent is true the root is added below,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_billing_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingSplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves id set to the view that was missing. A layout without itemDesk reports the
    // itemDesk id even if itemPrivacy is also absent, since itemDesk is checked first.
    missingId: {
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

      id = R.id.itemDesk;
      TextView itemDesk = ViewBindings.findChildViewById(rootView, id);
      if (itemDesk == null) {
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

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a FrameLayout.
      return new FragmentBillingSplashBinding((FrameLayout) rootView, buttonBilling, buttonSkip,
          itemDesk, itemPrivacy, itemTerms, videoView);
    }
    // getResourceName turns the numeric id back into a readable package:type/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
