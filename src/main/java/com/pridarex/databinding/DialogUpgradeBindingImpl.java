/*
 * Binds the dialog_upgrade layout: mapBindings fills an eight-slot array, with the root
 * ConstraintLayout in slot 0 and seven views in slots 1 to 7 located by id. The private
 * constructor casts each slot and passes them to the superclass in its parameter order. There are
 * no variables or observed fields, so the dirty state is one bit: invalidateAll sets it and
 * requests a rebind, and executeBindings clears it.
 */
package com.pridarex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mibera.sdk.R;

public class DialogUpgradeBindingImpl extends DialogUpgradeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Values are slot indices: content 1, title 2, info 3, upgrade 4, not_upgrade 5, logo 6,
        // half_line 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(androidx.media.R.id.title, 2);
        sViewsWithIds.put(androidx.media.R.id.info, 3);
        sViewsWithIds.put(com.pridarex.R.id.upgrade, 4);
        sViewsWithIds.put(com.pridarex.R.id.not_upgrade, 5);
        sViewsWithIds.put(com.pridarex.R.id.logo, 6);
        sViewsWithIds.put(com.pridarex.R.id.half_line, 7);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * -1 marks everything pending until executeBindings first clears it.
     */
    private long mDirtyFlags = -1L;

    public DialogUpgradeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are the root plus the seven id-mapped views; the size must cover the highest
        // index, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogUpgradeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match its slot from the table above, for example halfLine comes from slot
        // 7 and title from slot 2; swapping a slot would pass the wrong view or fail the cast.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (View) bindings[7]
            , (TextView) bindings[3]
            , (ImageView) bindings[6]
            , (FrameLayout) bindings[5]
            , (TextView) bindings[2]
            , (FrameLayout) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Removes the plain tag from the root before setRootTag stores this binding under its
        // keyed tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit, because no bound expressions exist to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, since none are observed.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears the bit under the lock that invalidateAll and hasPendingBindings also use, so
            // a concurrent invalidation is seen by the next check.
            mDirtyFlags = 0;
        }
    }
}
