/*
 * Implements the toolbar binding over a FrameLayout root whose left, title and right children are
 * found by id. sViewsWithIds maps those ids to binding slots 1, 2 and 3, and the constructor
 * passes them on to the base class. Setters and setVariable mark a dirty bit and request a rebind.
 * executeBindings then takes the mask and updates only the views whose own bit or the full-pass
 * bit is set.
 */
package com.pridarex.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Dirty bits are 0x1 drawLeft, 0x2 drawRight, 0x4 toolbarBackground and 0x8 a full pass.
 */
public class LayoutToolbarBindingImpl extends LayoutToolbarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, and mapBindings fills slots 1 to 3 by id. The count of 4 passed
        // below has to cover slot 3, which the constructor reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridarex.R.id.left, 1);
        sViewsWithIds.put(com.pridarex.R.id.title, 2);
        sViewsWithIds.put(com.pridarex.R.id.right, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public LayoutToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // The arguments follow the base constructor's order (left, right, title), not slot order,
        // so right comes from slot 3 and title from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask becomes 0x8 alone. Every check in executeBindings includes 0x8, so all
                // three views are rewritten on the next pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.pridarex.BR.drawLeft == variableId) {
            setDrawLeft((android.graphics.drawable.Drawable) variable);
        }
        else if (com.pridarex.BR.drawRight == variableId) {
            setDrawRight((android.graphics.drawable.Drawable) variable);
        }
        else if (com.pridarex.BR.toolbarBackground == variableId) {
            // The value is cast to Integer and then unboxed for the int setter, so a null value
            // here throws instead of being stored.
            setToolbarBackground((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDrawLeft(@Nullable android.graphics.drawable.Drawable DrawLeft) {
        this.mDrawLeft = DrawLeft;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setDrawRight(@Nullable android.graphics.drawable.Drawable DrawRight) {
        this.mDrawRight = DrawRight;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setToolbarBackground(int ToolbarBackground) {
        this.mToolbarBackground = ToolbarBackground;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x9 is drawLeft (0x1) or full pass (0x8), and 0xa is drawRight (0x2) or full pass.
        if ((dirtyFlags & 0x9L) != 0) {
            this.left.setImageDrawable(mDrawLeft);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.right.setImageDrawable(mDrawRight);
        }
        // 0xc is background (0x4) or full pass (0x8). For example, a call to setToolbarBackground
        // alone gives 0x4, so only the background is rebuilt.
        if ((dirtyFlags & 0xcL) != 0) {
            // A new ColorDrawable is made on every pass. With the default color 0, a full pass
            // sets a fully transparent background.
            this.mboundView0.setBackground(new android.graphics.drawable.ColorDrawable(mToolbarBackground));
        }
    }
}
