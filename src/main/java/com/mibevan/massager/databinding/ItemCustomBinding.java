/*
 * Wraps the item_custom layout, a LinearLayout root holding an image and a title. The static
 * inflate methods create the view tree and hand it to bind. bind resolves both children by ID
 * before calling the private constructor, so callers get either a fully populated binding or an
 * exception.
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

public final class ItemCustomBinding implements ViewBinding {

    private final LinearLayout rootView;  // 根布局视图
    public final ImageView itemImage;      // 图片视图项
    public final TextView itemTitle;       // 文本视图项

    private ItemCustomBinding(LinearLayout rootView, ImageView itemImage, TextView itemTitle) {
        this.rootView = rootView;
        this.itemImage = itemImage;
        this.itemTitle = itemTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCustomBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching; the returned root stays detached until a
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCustomBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCustomBinding bind(@NonNull View rootView) {
        // 绑定视图
        ImageView itemImage = ViewBindings.findChildViewById(rootView, R.id.itemImage);
        // Lookups run in field order, so if both views are absent the message names itemImage, the
        // first one checked.
        if (itemImage == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.itemImage));
        }

        TextView itemTitle = ViewBindings.findChildViewById(rootView, R.id.itemTitle);
        if (itemTitle == null) {
            // getResourceName turns the numeric ID into its full resource name, so the message
            // says which view is missing.
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.itemTitle));
        }

        return new ItemCustomBinding((LinearLayout) rootView, itemImage, itemTitle);
    }
}
