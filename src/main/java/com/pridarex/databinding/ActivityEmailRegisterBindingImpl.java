/*
 * Binds the email registration screen. It maps the inflated view tree into slots and exposes the
 * root, a text view and two included layouts (a toolbar and an email form) as child bindings, and
 * it forwards rebinds and the lifecycle owner to both children. One dirty-bit word tracks what
 * must be rebound: 0x1 marks a toolbar change, 0x2 a change in the email include, and 0x4 a full
 * invalidation. Only the 0x4 bit sets the toolbar's left drawable and transparent background.
 * Every executeBindings pass then runs both children.
 */
package com.pridarex.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.media.R;

public class ActivityEmailRegisterBindingImpl extends ActivityEmailRegisterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root, 1 and 2 are the two includes named below, and 3 is the view
        // registered in sViewsWithIds. The constructor's mapBindings call fills an array of the
        // same size.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[]{"layout_toolbar", "layout_email_unify"},
            new int[]{1, 2},
            new int[]{2131427414,
                2131427398});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public ActivityEmailRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityEmailRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // The 2 is the number of observed local fields, matching the two child bindings that
        // onFieldChange routes as ids 0 and 1. The arguments follow the base constructor's order,
        // not slot order.
        super(bindingComponent, root, 2
            , (com.pridarex.databinding.LayoutEmailUnifyBinding) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.pridarex.databinding.LayoutToolbarBinding) bindings[1]
            );
        // Links each included binding to this parent so its changes can reach onFieldChange.
        setContainedBinding(this.main);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Replaces the initial all-ones dirty word with 0x4 and schedules the first rebind, so the
        // toolbar setup in executeBindings runs once.
        invalidateAll();
    }
    /**
     * Only field id 0 from the email include counts as a change and sets bit 0x2. Other ids are
     * ignored and return false.
     */
    private boolean onChangeMain(com.pridarex.databinding.LayoutEmailUnifyBinding Main, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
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
     * This layout stores no variables: both arguments are ignored and the result is always true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during the
        // pass marks a fresh rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after a toolbar-only change the word is 0x1, and 0x1 & 0x4 is 0, so the toolbar
        // setters are skipped and only the child passes below run.
        if ((dirtyFlags & 0x4L) != 0) {
                    this.toolbar.setDrawLeft(AppCompatResources.getDrawable(getRoot().getContext(), 2131165341));
                    this.toolbar.setToolbarBackground(getColorFromResource(getRoot(), android.R.color.transparent));
        }
        // The children run even when this binding had no dirty bits, because each tracks its own
        // pending state.
        executeBindingsOn(toolbar);
        executeBindingsOn(main);
    }
    @Override
    public boolean hasPendingBindings() {
        // Reports true if this binding or either child still has work to apply.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (main.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because a full invalidation needs only 0x4, which
                // already covers everything this binding sets.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        main.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the toolbar and 1 is the email include. Any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.pridarex.databinding.LayoutToolbarBinding) object, fieldId);
            case 1 :
                return onChangeMain((com.pridarex.databinding.LayoutEmailUnifyBinding) object, fieldId);
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both children so their observers follow this screen's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
        this.main.setLifecycleOwner(lifecycleOwner);
    }
}
