/*
 * Inflates or binds the settings layout, whose root is a LinearLayout, and exposes an ImageView
 * and five TextViews found beneath it. Both inflate overloads end in bind. bind checks the six ids
 * in field order, then either builds the binding or throws for the first one missing.
 */
package com.mibevan.massager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mibevan.massager.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemBack;

  @NonNull
  public final TextView itemHelp;

  @NonNull
  public final TextView itemPolicy;

  @NonNull
  public final TextView itemRate;

  @NonNull
  public final TextView itemShare;

  @NonNull
  public final TextView itemTerms;

  /**
   * Only bind calls this, once every lookup has returned non-null.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemBack,
      @NonNull TextView itemHelp, @NonNull TextView itemPolicy, @NonNull TextView itemRate,
      @NonNull TextView itemShare, @NonNull TextView itemTerms) {
    this.rootView = rootView;
    this.itemBack = itemBack;
    this.itemHelp = itemHelp;
    this.itemPolicy = itemPolicy;
    this.itemRate = itemRate;
    this.itemShare = itemShare;
    this.itemTerms = itemTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, no attach, no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; if attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If both itemPolicy and itemShare are absent, the break after itemPolicy leaves id at
    // R.id.itemPolicy, so only that view is named.
    missingId: {
      id = R.id.itemBack;
      ImageView itemBack = ViewBindings.findChildViewById(rootView, id);
      if (itemBack == null) {
        break missingId;
      }

      id = R.id.itemHelp;
      TextView itemHelp = ViewBindings.findChildViewById(rootView, id);
      if (itemHelp == null) {
        break missingId;
      }

      id = R.id.itemPolicy;
      TextView itemPolicy = ViewBindings.findChildViewById(rootView, id);
      if (itemPolicy == null) {
        break missingId;
      }

      id = R.id.itemRate;
      TextView itemRate = ViewBindings.findChildViewById(rootView, id);
      if (itemRate == null) {
        break missingId;
      }

      id = R.id.itemShare;
      TextView itemShare = ViewBindings.findChildViewById(rootView, id);
      if (itemShare == null) {
        break missingId;
      }

      id = R.id.itemTerms;
      TextView itemTerms = ViewBindings.findChildViewById(rootView, id);
      if (itemTerms == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayout; it runs only after all six lookups
      // have passed.
      return new FragmentSettingsBinding((LinearLayout) rootView, itemBack, itemHelp, itemPolicy,
          itemRate, itemShare, itemTerms);
    }
    // getResourceName maps the id back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
