/*
 * Gives typed access to the OK and cancel text views of dialog_like. bind looks each up under the
 * root by ID, first buttonOk and then itemCancel. It throws NullPointerException naming the first
 * ID not found, so a built binding never holds null; the root is cast to LinearLayout last.
 */
package com.mibevan.massager.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mibevan.massager.R;

/**
 * Binding for dialog_like. Each required child is looked up under the root by ID.
 */
public final class DialogLikeBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView buttonOk;
    public final TextView itemCancel;

    /**
     * Only bind calls this, after both views are found.
     */
    private DialogLikeBinding(LinearLayout rootView, TextView buttonOk, TextView itemCancel) {
        this.rootView = rootView;
        this.buttonOk = buttonOk;
        this.itemCancel = itemCancel;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLikeBinding bind(@NonNull View rootView) {
        // The search covers rootView's descendants, not views elsewhere in the window.
        TextView buttonOk = ViewBindings.findChildViewById(rootView, R.id.buttonOk);
        if (buttonOk == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.buttonOk));
        }

        TextView itemCancel = ViewBindings.findChildViewById(rootView, R.id.itemCancel);
        if (itemCancel == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.itemCancel));
        }

        // dialog_like's root must be a LinearLayout, or this throws ClassCastException.
        return new DialogLikeBinding((LinearLayout) rootView, buttonOk, itemCancel);
    }
}
