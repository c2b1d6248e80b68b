/*
 * Binds the lucky-number screen's layout to typed fields. The constructor has mapBindings walk the
 * view tree once into a 10-slot array, using one table for the included toolbar layout and one
 * mapping view ids to slots, then passes the slots to the superclass by position and registers the
 * toolbar as a child binding. A long of dirty bits, guarded by this object's lock, records what
 * needs rebinding: 0x1 when the toolbar reports a whole-object change, 0x2 after invalidateAll.
 * executeBindings takes and clears those bits, sets the toolbar's drawable and transparent
 * background only when 0x2 is set, and then always lets the toolbar apply its own pending
 * bindings.
 */
package com.pridarex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

public class ActivityLuckyNumberBindingImpl extends ActivityLuckyNumberBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 10 matches the slots bindings[0] to bindings[9] that the constructor reads:
        // slot 0 is the root, slot 1 the included toolbar, and slots 2 to 9 the views from
        // sViewsWithIds.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // The toolbar layout is included inside the root view (slot 0), and its binding is stored
        // in slot 1, which the constructor casts to LayoutToolbarBinding.
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {2131427414});
        // mapBindings looks up each view id here and stores the matching view at the given slot
        // index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131231476, 2);
        sViewsWithIds.put(com.mibera.sdk.R.id.left, 3);
        sViewsWithIds.put(2131231283, 4);
        sViewsWithIds.put(com.mibera.sdk.R.id.right, 5);
        sViewsWithIds.put(2131231284, 6);
        sViewsWithIds.put(2131231365, 7);
        sViewsWithIds.put(com.mibera.sdk.R.id.start, 8);
        sViewsWithIds.put(2131230798, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityLuckyNumberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityLuckyNumberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only the toolbar, as local field 0, is
        // observed. Arguments are matched by position, so their order must follow the superclass
        // parameters.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.pridarex.databinding.LayoutToolbarBinding) bindings[1]
            , (com.dorraro.common.view.InterceptConstraintLayout) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Runs last, after every field is assigned, because it calls into the toolbar and
        // schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: any pending 0x1 is dropped, because executeBindings
                // always rebinds the toolbar anyway.
                mDirtyFlags = 0x2L;
        }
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
        // Pending work in the child counts as pending here, even when this binding's own bits are
        // all clear.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar. Any other id returns false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.pridarex.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.pridarex.databinding.LayoutToolbarBinding Toolbar, int fieldId) {
        // Only field id 0, a whole-object change, sets the bit. Changes to a single property
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll the bits are 0x2, so the icon and background are set. If
        // only the toolbar changed, the bits are 0x1 and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
                toolbar.setDrawLeft(AppCompatResources.getDrawable(getRoot().getContext(), 2131165341));
                toolbar.setToolbarBackground(getColorFromResource(getRoot(), android.R.color.transparent));
        }
        // Runs whatever the bits are, so the toolbar applies the values set just above along with
        // its own pending changes.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
