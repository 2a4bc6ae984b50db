/*
 * Binds the item_template_view layout, which is inflated straight into a caller-supplied parent,
 * so the parent itself acts as the root. The only inflate method attaches immediately and then
 * binds the parent. layoutProgress is then found by ID among the children that were added.
 */
package com.mibevan.massager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mibevan.massager.R;

import java.util.Objects;

public final class ItemTemplateViewBinding implements ViewBinding {

    private final View rootView;  // 根视图
    public final LinearLayout layoutProgress;  // 布局进度视图项

    private ItemTemplateViewBinding(View rootView, LinearLayout layoutProgress) {
        this.rootView = rootView;
        this.layoutProgress = layoutProgress;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTemplateViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // With a non-null parent, this two-argument overload adds the inflated views to it, so
        // binding the parent finds them.
        inflater.inflate(R.layout.item_template_view, parent);
        return bind(parent);
    }

    @NonNull
    public static ItemTemplateViewBinding bind(@NonNull View rootView) {
        // 绑定视图
        LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, R.id.layoutProgress);
        if (layoutProgress == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.layoutProgress));
        }

        // The root is kept as a plain View with no cast, since it is whatever parent or view was
        // given.
        return new ItemTemplateViewBinding(rootView, layoutProgress);
    }
}
