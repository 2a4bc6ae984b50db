/*
 * Wraps the wave_view layout, a LinearLayout root containing three FrameLayouts. inflate builds
 * the tree, optionally adds it to a parent, and passes it to bind. bind finds view1, view2 and
 * view3 by ID in that order and throws on the first one missing. Instances come only from bind
 * through the private constructor, so each field is non-null once a binding exists.
 */
package com.mibevan.massager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mibevan.massager.R;

public final class WaveViewBinding implements ViewBinding {

    private final LinearLayout rootView;  // 根布局视图
    public final FrameLayout view1;       // 第一个框架布局项
    public final FrameLayout view2;       // 第二个框架布局项
    public final FrameLayout view3;       // 第三个框架布局项

    private WaveViewBinding(LinearLayout rootView, FrameLayout view1, FrameLayout view2, FrameLayout view3) {
        this.rootView = rootView;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WaveViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WaveViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent while not attaching lets the inflater use it for layout params but
        // still returns the new root, which bind needs.
        View root = inflater.inflate(R.layout.wave_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WaveViewBinding bind(@NonNull View rootView) {
        // 绑定视图
        FrameLayout view1 = ViewBindings.findChildViewById(rootView, R.id.view1);
        if (view1 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.view1));
        }

        FrameLayout view2 = ViewBindings.findChildViewById(rootView, R.id.view2);
        if (view2 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.view2));
        }

        // With view1 and view2 present but view3 missing, bind still throws and no partial binding
        // is returned.
        FrameLayout view3 = ViewBindings.findChildViewById(rootView, R.id.view3);
        if (view3 == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    rootView.getResources().getResourceName(R.id.view3));
        }

        // The root cast happens only after all three children are found; a non-LinearLayout root
        // then throws ClassCastException.
        return new WaveViewBinding((LinearLayout) rootView, view1, view2, view3);
    }
}
