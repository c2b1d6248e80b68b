/*
 * Binds the drawer row's icon and text variables to its ImageView and TextView through a dirty-bit
 * mask. Setters and setVariable set a bit and request a rebind. executeBindings, run later by
 * ViewDataBinding, takes and clears the mask under the lock and pushes only the changed values to
 * the views. The constructor maps the three views from the inflated root, clears their tags and
 * calls invalidateAll, so the first pass writes both values, even if they are null.
 */
package com.pridarex.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Dirty bits are 0x1 icon, 0x2 text and 0x4 a full pass.
 */
public class LayoutDrawerItemBindingImpl extends LayoutDrawerItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public LayoutDrawerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutDrawerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so pending icon or text bits are dropped. Both
                // masks in executeBindings include 0x4, so nothing is lost.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending until executeBindings zeroes the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.pridarex.BR.icon == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (com.pridarex.BR.text == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            // An id this layout does not declare is reported as not set, and the value is ignored.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIcon(@Nullable android.graphics.drawable.Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor got zero observed local fields, so no field change ever triggers a
        // rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing inside the lock means a setter that runs while the views
            // update marks a fresh bit for the next pass rather than having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 is icon (0x1) or full pass (0x4). For example, after setText alone the mask is 0x2,
        // so the image is skipped and only the text is set.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView1.setImageDrawable(mIcon);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView2.setText(mText);
        }
    }
}
