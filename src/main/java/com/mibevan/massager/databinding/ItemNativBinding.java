/*
 * Wraps the item_nativ layout, whose LinearLayout root has no child views referenced by ID, so the
 * binding holds only the root. Both inflate overloads pass the inflated view to bind, which checks
 * it for null and casts it.
 */
package com.mibevan.massager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mibevan.massager.R;

import java.util.Objects;

public final class ItemNativBinding implements ViewBinding {

    private final LinearLayout rootView;  // 根布局视图

    private ItemNativBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNativBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNativBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_nativ, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNativBinding bind(@NonNull View rootView) {
        // Fails fast with a NullPointerException carrying the message "rootView" rather than
        // storing null.
        Objects.requireNonNull(rootView, "rootView");

        // A root of any other View type throws ClassCastException here.
        return new ItemNativBinding((LinearLayout) rootView);
    }
}
