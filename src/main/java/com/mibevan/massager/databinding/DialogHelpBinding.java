package com.mibevan.massager.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mibevan.massager.R;

/**
 * Binding for dialog_help. Each required child is looked up under the root by ID.
 */
public final class DialogHelpBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView buttonOk;

    private DialogHelpBinding(LinearLayout rootView, TextView buttonOk) {
        this.rootView = rootView;
        this.buttonOk = buttonOk;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogHelpBinding bind(@NonNull View rootView) {
        TextView buttonOk = ViewBindings.findChildViewById(rootView, R.id.buttonOk);
        if (buttonOk == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.buttonOk));
        }

        // dialog_help's root must be a LinearLayout, or this throws ClassCastException.
        return new DialogHelpBinding((LinearLayout) rootView, buttonOk);
    }
}
