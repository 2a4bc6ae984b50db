/*
 * Inflates or binds the home screen layout and exposes its children as final fields on a
 * FrameLayout root, among them two AudioVisualizer views, a material Slider and a RecyclerView.
 * bind looks each id up in field order. Three of the ids, dialogHelp, dialogLoke and
 * dialogWelcome, are included sub-layouts: the view found for each is passed to its own binding
 * class's bind, and the resulting nested binding is stored instead of the raw view. Any missing id
 * stops the lookups and raises NullPointerException naming it, so a returned binding means every
 * looked-up view was found.
 */
package com.mibevan.massager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.mibevan.massager.AudioVisualizer;
import com.mibevan.massager.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonHard;

  @NonNull
  public final TextView buttonMedium;

  /**
   * Typed as plain View, so only View methods are available without a cast; circle1 and circle2
   * are the same.
   */
  @NonNull
  public final View buttonPlay;

  @NonNull
  public final TextView buttonSoft;

  @NonNull
  public final View circle1;

  @NonNull
  public final View circle2;

  @NonNull
  public final Slider continuousSlider;

  /**
   * A nested binding for an included layout, not a view; its own fields reach the views inside
   * that include.
   */
  @NonNull
  public final DialogHelpBinding dialogHelp;

  /**
   * Holds a DialogLikeBinding under the name dialogLoke; bind finds it through R.id.dialogLoke.
   */
  @NonNull
  public final DialogLikeBinding dialogLoke;

  @NonNull
  public final DialogWelcomeBinding dialogWelcome;

  @NonNull
  public final TextView itemHelp;

  @NonNull
  public final ImageView itemMenu;

  @NonNull
  public final LinearLayout layoutPower;

  @NonNull
  public final AudioVisualizer leftVisual;

  /**
   * This field is a LinearLayout, not a ProgressBar, so ProgressBar methods are not available on
   * it.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final RecyclerView recyclerModes;

  @NonNull
  public final AudioVisualizer rightVisual;

  @NonNull
  public final ImageView sliderLook;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView typeTitle;

  @NonNull
  public final ImageView viewBlur;

  /**
   * Only bind calls this, with the three dialog arguments already wrapped in their nested
   * bindings.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull TextView buttonHard,
      @NonNull TextView buttonMedium, @NonNull View buttonPlay, @NonNull TextView buttonSoft,
      @NonNull View circle1, @NonNull View circle2, @NonNull Slider continuousSlider,
      @NonNull DialogHelpBinding dialogHelp, @NonNull DialogLikeBinding dialogLoke,
      @NonNull DialogWelcomeBinding dialogWelcome, @NonNull TextView itemHelp,
      @NonNull ImageView itemMenu, @NonNull LinearLayout layoutPower,
      @NonNull AudioVisualizer leftVisual, @NonNull LinearLayout progressBar,
      @NonNull RecyclerView recyclerModes, @NonNull AudioVisualizer rightVisual,
      @NonNull ImageView sliderLook, @NonNull TextView textStatus, @NonNull TextView typeTitle,
      @NonNull ImageView viewBlur) {
    this.rootView = rootView;
    this.buttonHard = buttonHard;
    this.buttonMedium = buttonMedium;
    this.buttonPlay = buttonPlay;
    this.buttonSoft = buttonSoft;
    this.circle1 = circle1;
    this.circle2 = circle2;
    this.continuousSlider = continuousSlider;
    this.dialogHelp = dialogHelp;
    this.dialogLoke = dialogLoke;
    this.dialogWelcome = dialogWelcome;
    this.itemHelp = itemHelp;
    this.itemMenu = itemMenu;
    this.layoutPower = layoutPower;
    this.leftVisual = leftVisual;
    this.progressBar = progressBar;
    this.recyclerModes = recyclerModes;
    this.rightVisual = rightVisual;
    this.sliderLook = sliderLook;
    this.textStatus = textStatus;
    this.typeTitle = typeTitle;
    this.viewBlur = viewBlur;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params while false keeps the inflater from attaching;
    // attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the current lookup, so a break reports exactly the view or include
    // that was missing.
    missingId: {
      id = R.id.buttonHard;
      TextView buttonHard = ViewBindings.findChildViewById(rootView, id);
      if (buttonHard == null) {
        break missingId;
      }

      id = R.id.buttonMedium;
      TextView buttonMedium = ViewBindings.findChildViewById(rootView, id);
      if (buttonMedium == null) {
        break missingId;
      }

      id = R.id.buttonPlay;
      View buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.buttonSoft;
      TextView buttonSoft = ViewBindings.findChildViewById(rootView, id);
      if (buttonSoft == null) {
        break missingId;
      }

      id = R.id.circle1;
      View circle1 = ViewBindings.findChildViewById(rootView, id);
      if (circle1 == null) {
        break missingId;
      }

      id = R.id.circle2;
      View circle2 = ViewBindings.findChildViewById(rootView, id);
      if (circle2 == null) {
        break missingId;
      }

      id = R.id.continuousSlider;
      Slider continuousSlider = ViewBindings.findChildViewById(rootView, id);
      if (continuousSlider == null) {
        break missingId;
      }

      id = R.id.dialogHelp;
      // The include's root is first found as a plain View, so a missing include is reported by its
      // own id before anything inside it is bound.
      View dialogHelp = ViewBindings.findChildViewById(rootView, id);
      if (dialogHelp == null) {
        break missingId;
      }
      // Whatever DialogHelpBinding.bind does about the include's inner views happens inside that
      // call, outside this block's id reporting.
      DialogHelpBinding binding_dialogHelp = DialogHelpBinding.bind(dialogHelp);

      id = R.id.dialogLoke;
      View dialogLoke = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoke == null) {
        break missingId;
      }
      // Same two steps: the view found under dialogLoke is handed to DialogLikeBinding.bind.
      DialogLikeBinding binding_dialogLoke = DialogLikeBinding.bind(dialogLoke);

      id = R.id.dialogWelcome;
      View dialogWelcome = ViewBindings.findChildViewById(rootView, id);
      if (dialogWelcome == null) {
        break missingId;
      }
      // The third include follows the same pattern; the nested binding, not the view, is what
      // reaches the constructor.
      DialogWelcomeBinding binding_dialogWelcome = DialogWelcomeBinding.bind(dialogWelcome);

      id = R.id.itemHelp;
      TextView itemHelp = ViewBindings.findChildViewById(rootView, id);
      if (itemHelp == null) {
        break missingId;
      }

      id = R.id.itemMenu;
      ImageView itemMenu = ViewBindings.findChildViewById(rootView, id);
      if (itemMenu == null) {
        break missingId;
      }

      id = R.id.layoutPower;
      LinearLayout layoutPower = ViewBindings.findChildViewById(rootView, id);
      if (layoutPower == null) {
        break missingId;
      }

      id = R.id.leftVisual;
      AudioVisualizer leftVisual = ViewBindings.findChildViewById(rootView, id);
      if (leftVisual == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The lookup result is cast to the declared type, so the view under this id must be a
      // LinearLayout.
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerModes;
      RecyclerView recyclerModes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerModes == null) {
        break missingId;
      }

      id = R.id.rightVisual;
      AudioVisualizer rightVisual = ViewBindings.findChildViewById(rootView, id);
      if (rightVisual == null) {
        break missingId;
      }

      id = R.id.sliderLook;
      ImageView sliderLook = ViewBindings.findChildViewById(rootView, id);
      if (sliderLook == null) {
        break missingId;
      }

      id = R.id.textStatus;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      id = R.id.typeTitle;
      TextView typeTitle = ViewBindings.findChildViewById(rootView, id);
      if (typeTitle == null) {
        break missingId;
      }

      id = R.id.viewBlur;
      ImageView viewBlur = ViewBindings.findChildViewById(rootView, id);
      if (viewBlur == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeeded.
      return new FragmentHomeBinding((FrameLayout) rootView, buttonHard, buttonMedium, buttonPlay,
          buttonSoft, circle1, circle2, continuousSlider, binding_dialogHelp, binding_dialogLoke,
          binding_dialogWelcome, itemHelp, itemMenu, layoutPower, leftVisual, progressBar,
          recyclerModes, rightVisual, sliderLook, textStatus, typeTitle, viewBlur);
    }
    // Example: a layout lacking only viewBlur passes the twenty earlier lookups and breaks with id
    // set to R.id.viewBlur, so the message ends in id/viewBlur.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
