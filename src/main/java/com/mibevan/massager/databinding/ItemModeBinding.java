/*
 * Wraps the item_mode layout: a LinearLayout root with two images and a title. The three-argument
 * inflate builds the tree detached and optionally adds it to a parent. bind then resolves the
 * three children by ID in a fixed order and throws on the first one missing. The constructor is
 * private, so bind is the only way to get an instance, and each public final field is non-null
 * once it exists.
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

public final class ItemModeBinding implements ViewBinding {

    private final LinearLayout rootView;  // 根布局视图
    public final ImageView itemImage;      // 图片视图项
    public final ImageView itemLook;       // 图片视图项
    public final TextView itemTitle;       // 文本视图项

    private ItemModeBinding(LinearLayout rootView, ImageView itemImage, ImageView itemLook, TextView itemTitle) {
        this.rootView = rootView;
        this.itemImage = itemImage;
        this.itemLook = itemLook;
        this.itemTitle = itemTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemModeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The third argument stays false so the new root itself is returned rather than the
        // parent; attaching is then done by hand below.
        View root = inflater.inflate(R.layout.item_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemModeBinding bind(@NonNull View rootView) {
        // 绑定视图
        ImageView itemImage = ViewBindings.findChildViewById(rootView, R.id.itemImage);
        if (itemImage == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.itemImage));
        }

        // itemLook is looked up only after itemImage succeeded; with both missing, only itemImage
        // is reported.
        ImageView itemLook = ViewBindings.findChildViewById(rootView, R.id.itemLook);
        if (itemLook == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.itemLook));
        }

        TextView itemTitle = ViewBindings.findChildViewById(rootView, R.id.itemTitle);
        if (itemTitle == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.itemTitle));
        }

        // A root that is not a LinearLayout fails here with ClassCastException, after all three
        // lookups have passed.
        return new ItemModeBinding((LinearLayout) rootView, itemImage, itemLook, itemTitle);
    }
}
