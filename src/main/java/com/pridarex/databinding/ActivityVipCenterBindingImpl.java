/*
 * Wires the VIP center layout. mapBindings fills a three-slot array with the root
 * ConstraintLayout, the included toolbar's binding and the FrameLayout, and the toolbar binding is
 * then registered as contained by this one. Two dirty bits are kept: 0x2 for a full invalidation
 * and 0x1 for a change reported by the toolbar. executeBindings sets the toolbar's left drawable
 * and a transparent background only when 0x2 is set, and always runs the toolbar's own pending
 * bindings. invalidateAll, hasPendingBindings and setLifecycleOwner also pass through to the
 * toolbar.
 */
package com.pridarex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ActivityVipCenterBindingImpl extends ActivityVipCenterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots to match the bindings array; the include under slot 0 is tagged
        // layout_toolbar, is stored in slot 1 and inflates the layout_toolbar layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {com.pridarex.R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pridarex.R.id.framelayout, 2);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ActivityVipCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityVipCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, is the toolbar binding; onFieldChange routes id 0 to
        // onChangeToolbar.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[2]
            , (com.pridarex.databinding.LayoutToolbarBinding) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Marks this binding as the toolbar's container, so a rebind the toolbar requests is
        // routed through this binding and not run on its own.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses 0x2 because bit 0x1 is taken by local field 0, the toolbar.
                mDirtyFlags = 0x2L;
        }
        // Also dirties the toolbar, so that executeBindingsOn(toolbar) reapplies all of its
        // bindings in the next pass.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending inside the toolbar makes this binding pending too, even when its own
        // flags are 0.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar the same owner, so anything it observes follows the same lifecycle as
        // this screen.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Any other localFieldId falls through to false, meaning no change is recorded.
                return onChangeToolbar((com.pridarex.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(LayoutToolbarBinding toolbar, int fieldId) {
        switch (fieldId) {
            // 0 means the whole included binding changed
            case 0: {
                synchronized(this) {
                        // OR keeps any full-invalidation bit already pending, so a toolbar change
                        // never cancels it.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a copy and clears under the lock, so a change arriving during execution sets
            // fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after only a toolbar change the flags are 0x1, 0x1 & 0x2 is 0, and both setters
        // are skipped; after invalidateAll they are 0x2 and both run; the initial -1 has both bits
        // set.
        if ((dirtyFlags & 0x2L) != 0) {
            // Loads the drawable through AppCompatResources with the root view's context, so the
            // same resource id resolves against the current theme.
            this.toolbar.setDrawLeft(AppCompatResources.getDrawable(this.getRoot().getContext(), 2131165341));
            this.toolbar.setToolbarBackground(ViewDataBinding.getColorFromResource(getRoot(), android.R.color.transparent));
        }
        // Runs in every pass, whatever the bits, so the toolbar's own changes are applied.
        executeBindingsOn(toolbar);
    }
}
