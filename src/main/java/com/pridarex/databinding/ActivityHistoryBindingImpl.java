/*
 * Concrete binding for the history screen. It fills five view slots from the inflated tree, hands
 * them to the abstract base in the constructor's order, and keeps the included toolbar binding in
 * step. Dirty bit 0x1 marks a toolbar change and 0x2 a full invalidation. Only 0x2 sets the
 * toolbar's left drawable and transparent background, and each executeBindings pass delegates to
 * the toolbar binding.
 */
package com.pridarex.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

public class ActivityHistoryBindingImpl extends ActivityHistoryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, 1 is the toolbar include, and 2 to 4 are the tab bar, pager and ad
        // container registered by id below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[]{"layout_toolbar"},
            new int[]{1},
            new int[]{2131427414});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridarex.R.id.tablayout, 2);
        sViewsWithIds.put(com.pridarex.R.id.viewpager, 3);
        sViewsWithIds.put(com.pridarex.R.id.advert, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public ActivityHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // One observed local field: the toolbar, at id 0. The arguments follow the base order
        // (advert, tabs, toolbar, pager), so the slots passed are 4, 2, 1, 3.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (com.pridarex.databinding.LayoutToolbarBinding) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's plain tag is cleared once the slots are mapped, and setRootTag then attaches
        // this binding to the root.
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Only field id 0 from the toolbar counts as a change; it sets bit 0x1 and returns true.
     */
    private boolean onChangeToolbar(com.pridarex.databinding.LayoutToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * No variables are stored: both arguments are ignored and the result is always true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset under the lock, so a change made during this pass sets bits
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: the constructor leaves the word at 0x2, so the first pass applies the drawable
        // and background. A later toolbar change leaves 0x1, which skips them.
        if ((dirtyFlags & 0x2L) != 0) {
                    this.toolbar.setDrawLeft(AppCompatResources.getDrawable(getRoot().getContext(), 2131165341));
                    this.toolbar.setToolbarBackground(getColorFromResource(getRoot(), android.R.color.transparent));
        }
        // Runs the toolbar's own pending work whether or not this binding had dirty bits.
        executeBindingsOn(toolbar);
    }
    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding's word is nonzero or the toolbar still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because 0x2 alone already covers the toolbar setup.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0, the toolbar, is observed. Other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.pridarex.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The toolbar receives the same owner so its observers follow this screen.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }
}
