/*
 * Gives callers the custom-mode dialog's two sliders and two buttons as typed fields. bind is the
 * only way to build one. It looks up the pause slider, the vibration slider, the cancel button and
 * the start button under the given root by ID, in that order. It throws NullPointerException
 * naming the resource of the first view not found. Only when all four are found is the root cast
 * to LinearLayout, so a built binding never holds a null field.
 */
package com.mibevan.massager.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.slider.Slider;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mibevan.massager.R;

/**
 * Binding for dialog_custom. Each required child is looked up under the root by ID.
 */
public final class DialogCustomBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final Slider itemSliderPause;
    public final Slider itemSliderVibration;
    public final TextView buttonCancel;
    public final TextView buttonStart;

    /**
     * Private so that every instance comes from bind, which has checked each view for null first.
     */
    private DialogCustomBinding(LinearLayout rootView, Slider itemSliderPause, Slider itemSliderVibration, TextView buttonCancel, TextView buttonStart) {
        this.rootView = rootView;
        this.itemSliderPause = itemSliderPause;
        this.itemSliderVibration = itemSliderVibration;
        this.buttonCancel = buttonCancel;
        this.buttonStart = buttonStart;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCustomBinding bind(@NonNull View rootView) {
        // The search covers rootView's descendants only; a view with this ID elsewhere in the
        // window does not count.
        Slider itemSliderPause = ViewBindings.findChildViewById(rootView, R.id.itemSliderPause);
        if (itemSliderPause == null) {
            // getResourceName turns the int ID into its package:type/name form, so the message
            // says which view is absent.
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.itemSliderPause));
        }

        Slider itemSliderVibration = ViewBindings.findChildViewById(rootView, R.id.itemSliderVibration);
        if (itemSliderVibration == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.itemSliderVibration));
        }

        TextView buttonCancel = ViewBindings.findChildViewById(rootView, R.id.buttonCancel);
        if (buttonCancel == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.buttonCancel));
        }

        TextView buttonStart = ViewBindings.findChildViewById(rootView, R.id.buttonStart);
        if (buttonStart == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.buttonStart));
        }

        // dialog_custom's root must be a LinearLayout, or this throws ClassCastException.
        return new DialogCustomBinding((LinearLayout) rootView, itemSliderPause, itemSliderVibration, buttonCancel, buttonStart);
    }
}
