/*
 * Binds the dialog_argument layout's root ConstraintLayout and two FrameLayouts found by id, with
 * no variables or observed fields. The constructor maps three views, hands the two FrameLayouts to
 * the superclass, tags the root with this binding and calls invalidateAll. That sets one dirty bit
 * and requests a rebind; executeBindings only clears the bit, as there is nothing to evaluate.
 */
package com.pridarex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogArgumentBindingImpl extends DialogArgumentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pridarex.R.id.agree, 1);
        // Slots 1 and 2 map to the agree and viewDetail arguments of the private constructor, in
        // that order.
        sViewsWithIds.put(com.pridarex.R.id.view_detail, 2);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * -1 sets every bit, so the binding is pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public DialogArgumentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three is the root plus the two id-mapped views; a smaller size would not hold slot 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogArgumentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the plain tag on the root; setRootTag then stores this binding under its keyed
        // tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit covers the whole layout, since no expressions are bound.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the lock that executeBindings uses when it clears them.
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
        // No observed fields exist, so no change ever marks the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is the only effect; hasPendingBindings then returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
