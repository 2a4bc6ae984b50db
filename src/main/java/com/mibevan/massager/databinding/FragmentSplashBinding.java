/*
 * Inflates or binds the splash layout and exposes a VideoView, three TextViews and two
 * LinearLayouts found under a FrameLayout root. The inflate overloads delegate to bind, which
 * looks the six ids up in field order. bind then either builds the binding in one constructor call
 * or throws NullPointerException naming the first missing id.
 */
package com.mibevan.massager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mibevan.massager.R;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonBilling;

  @NonNull
  public final TextView itemPrivacy;

  @NonNull
  public final TextView itemTerms;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final VideoView videoView;

  /**
   * Only bind calls this, after all six lookups have returned non-null.
   */
  private FragmentSplashBinding(@NonNull FrameLayout rootView, @NonNull TextView buttonBilling,
      @NonNull TextView itemPrivacy, @NonNull TextView itemTerms, @NonNull LinearLayout layout1,
      @NonNull LinearLayout layout2, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.buttonBilling = buttonBilling;
    this.itemPrivacy = itemPrivacy;
    this.itemTerms = itemTerms;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens below and requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup so the throw after this block can name whichever lookup
    // returned null.
    missingId: {
      id = R.id.buttonBilling;
      TextView buttonBilling = ViewBindings.findChildViewById(rootView, id);
      if (buttonBilling == null) {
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

      id = R.id.layout1;
      // The lookup result is cast to the declared type, so the view under layout1, and likewise
      // layout2, must be a LinearLayout.
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the bound root to be a
      // FrameLayout.
      return new FragmentSplashBinding((FrameLayout) rootView, buttonBilling, itemPrivacy,
          itemTerms, layout1, layout2, videoView);
    }
    // The message reads like "Missing required view with ID: com.mibevan.massager:id/layout2".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind from ever returning a binding with a null view field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
