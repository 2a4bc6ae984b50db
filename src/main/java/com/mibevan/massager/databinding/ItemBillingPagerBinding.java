/*
 * Wraps the item_billing_pager layout, whose root is a LinearLayout, and exposes its single title
 * TextView. Both inflate overloads funnel into bind. bind looks up the title child by ID and
 * builds the instance through the private constructor, so every instance holds a non-null title
 * and the root it was found in.
 */
package com.mibevan.massager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mibevan.massager.R;

/**
 * 这个类实现了ItemBillingPager视图的绑定
 */
public final class ItemBillingPagerBinding implements ViewBinding {

    private final LinearLayout rootView;  // 根布局视图
    public final TextView itemTitle;      // 文本视图项标题

    private ItemBillingPagerBinding(LinearLayout rootView, TextView itemTitle) {
        this.rootView = rootView;
        this.itemTitle = itemTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * 用于填充布局并将其绑定到 ItemBillingPagerBinding 对象
     */
    @NonNull
    public static ItemBillingPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBillingPagerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation always passes false for attaching, so the parent only supplies layout params.
        // When attachToParent is true the view is added afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_billing_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBillingPagerBinding bind(@NonNull View rootView) {
        // 绑定视图
        TextView itemTitle = ViewBindings.findChildViewById(rootView, R.id.itemTitle);
        if (itemTitle == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.itemTitle));
        }

        // The cast throws ClassCastException if the given root is not a LinearLayout.
        return new ItemBillingPagerBinding((LinearLayout) rootView, itemTitle);
    }
}
