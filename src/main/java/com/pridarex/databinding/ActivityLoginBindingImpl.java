/*
 * Concrete binding for the login screen. It maps twelve slots from the inflated tree into the
 * abstract base's fields and manages the one included toolbar binding. Its dirty word uses 0x1 for
 * a toolbar change and 0x2 for a full invalidation. Only 0x2 applies the toolbar's left drawable
 * and transparent background, which happens once after the constructor's invalidateAll. Every
 * executeBindings pass delegates to the toolbar binding, and the lifecycle owner is forwarded to
 * it.
 */
package com.pridarex.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.media.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 is the root, 1 is the toolbar include, and 2 to 11 are the views
        // registered by id below, in that order.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0,
            new String[]{"layout_toolbar"},
            new int[]{1},
            new int[]{2131427414});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridarex.R.id.logo, 2);
        sViewsWithIds.put(R.id.text, 3);
        sViewsWithIds.put(com.pridarex.R.id.google, 4);
        sViewsWithIds.put(com.pridarex.R.id.logo_google, 5);
        sViewsWithIds.put(com.pridarex.R.id.facebook, 6);
        sViewsWithIds.put(com.pridarex.R.id.logo_facebook, 7);
        sViewsWithIds.put(com.pridarex.R.id.email, 8);
        sViewsWithIds.put(com.pridarex.R.id.logo_email, 9);
        sViewsWithIds.put(com.pridarex.R.id.privacy_check, 10);
        sViewsWithIds.put(com.pridarex.R.id.privacy, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // One observed local field, the toolbar at id 0. The base arguments are in field order,
        // not slot order: email is slot 8, the other two containers are 6 and 4, the logos are 2,
        // 9, 7 and 5, then privacy 11, the privacy row 10, text 3 and the toolbar 1.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (com.pridarex.databinding.LayoutToolbarBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the toolbar is a child binding; the other ten slots are plain views that need no
        // rebinding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Sets the dirty word to 0x2 and requests the first rebind.
        invalidateAll();
    }
    /**
     * Field id 0 from the toolbar sets bit 0x1 and reports a change. Any other id returns false.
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
     * This layout holds no variables: both arguments are ignored and the result is always true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copy-and-clear under the lock keeps any change that arrives during the pass for the next
        // rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: a toolbar change alone leaves 0x1, and 0x1 & 0x2 is 0, so only the toolbar's
        // own pass below runs.
        if ((dirtyFlags & 0x2L) != 0) {
                    this.toolbar.setDrawLeft(AppCompatResources.getDrawable(getRoot().getContext(), 2131165341));
                    this.toolbar.setToolbarBackground(getColorFromResource(getRoot(), android.R.color.transparent));
        }
        executeBindingsOn(toolbar);
    }
    @Override
    public boolean hasPendingBindings() {
        // Pending if this word is nonzero or the toolbar binding still has work.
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
        // Overwrites any 0x1 bit, since 0x2 covers all that this binding applies.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0, the toolbar, is observed.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.pridarex.databinding.LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner so the toolbar's observers follow this screen.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }
}
