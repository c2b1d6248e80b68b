/*
 * Concrete binding for the main screen. mapBindings fills a 58-slot array from two tables, and the
 * constructor unpacks it into the superclass fields by position. Slot 1 includes one prediction
 * layout, whose binding goes to slot 3 and is kept privately. Slot 2 includes four drawer item
 * layouts in slots 4 to 7. Those five child bindings are registered, invalidated, checked for
 * pending work, given the lifecycle owner, and rebound together. Bits 0x1 to 0x8 record changes
 * reported by the four drawer items, and 0x10 records a full refresh, the only state that sets the
 * drawer icons and labels.
 */
package com.pridarex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.media.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 58 slots: slot 0 is the root, slots 1 and 2 are the containers holding includes, slots 3
        // to 7 are the included bindings, and slots 8 to 57 are the views listed in sViewsWithIds.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(58);
        // One prediction layout is included inside the slot 1 view. Its binding lands in slot 3
        // and becomes mboundView1.
        sIncludes.setIncludes(1, 
            new String[] {"layout_prediction_3"},
            new int[] {3},
            new int[] {2131427408});
        // The same drawer item layout is included four times inside the slot 2 view, in slots 4 to
        // 7. The constructor assigns 4 to purchaseCalendar, 5 to privacyPolicy, 6 to disclaimer
        // and 7 to aboutUs.
        sIncludes.setIncludes(2, 
            new String[] {"layout_drawer_item", "layout_drawer_item", "layout_drawer_item", "layout_drawer_item"},
            new int[] {4, 5, 6, 7},
            new int[] {2131427397,
                2131427397,
                2131427397,
                2131427397});
        // Each id here sends its view to the given slot. Together they fill slots 8 to 57 with no
        // gaps.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131230931, 8);
        sViewsWithIds.put(2131231430, 9);
        sViewsWithIds.put(R.id.title, 10);
        sViewsWithIds.put(2131231293, 11);
        sViewsWithIds.put(com.mibera.sdk.R.id.right, 12);
        sViewsWithIds.put(2131231215, 13);
        sViewsWithIds.put(com.mibera.sdk.R.id.top, 14);
        sViewsWithIds.put(R.id.text, 15);
        sViewsWithIds.put(2131231046, 16);
        sViewsWithIds.put(R.id.text2, 17);
        sViewsWithIds.put(2131231328, 18);
        sViewsWithIds.put(2131231329, 19);
        sViewsWithIds.put(2131231453, 20);
        sViewsWithIds.put(2131231454, 21);
        sViewsWithIds.put(2131231376, 22);
        sViewsWithIds.put(2131231265, 23);
        sViewsWithIds.put(2131231433, 24);
        sViewsWithIds.put(2131231383, 25);
        sViewsWithIds.put(2131231262, 26);
        sViewsWithIds.put(2131231263, 27);
        sViewsWithIds.put(2131231377, 28);
        sViewsWithIds.put(2131231179, 29);
        sViewsWithIds.put(2131231181, 30);
        sViewsWithIds.put(2131231384, 31);
        sViewsWithIds.put(2131230990, 32);
        sViewsWithIds.put(2131230991, 33);
        sViewsWithIds.put(2131230992, 34);
        sViewsWithIds.put(2131230993, 35);
        sViewsWithIds.put(2131230994, 36);
        sViewsWithIds.put(2131230989, 37);
        sViewsWithIds.put(2131231385, 38);
        sViewsWithIds.put(2131231378, 39);
        sViewsWithIds.put(2131231180, 40);
        sViewsWithIds.put(2131231182, 41);
        sViewsWithIds.put(2131231048, 42);
        sViewsWithIds.put(2131230981, 43);
        sViewsWithIds.put(2131231266, 44);
        sViewsWithIds.put(2131231267, 45);
        sViewsWithIds.put(2131231268, 46);
        sViewsWithIds.put(2131231233, 47);
        sViewsWithIds.put(2131231466, 48);
        sViewsWithIds.put(2131230972, 49);
        sViewsWithIds.put(2131230798, 50);
        sViewsWithIds.put(2131230932, 51);
        sViewsWithIds.put(2131230819, 52);
        sViewsWithIds.put(2131231220, 53);
        sViewsWithIds.put(2131231050, 54);
        sViewsWithIds.put(2131230820, 55);
        sViewsWithIds.put(2131231051, 56);
        sViewsWithIds.put(2131231049, 57);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @Nullable
    private final com.pridarex.databinding.LayoutPrediction3Binding mboundView1;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is built once here and read only by index in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 counts the drawer item bindings observed as local fields 0 to 3. The included
        // prediction binding is not observed, so its changes never set a bit here.
        super(bindingComponent, root, 4
            , (com.pridarex.databinding.LayoutDrawerItemBinding) bindings[7]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.ImageView) bindings[52]
            , (androidx.constraintlayout.widget.Barrier) bindings[55]
            , (com.pridarex.databinding.LayoutDrawerItemBinding) bindings[6]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[49]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[42]
            , (androidx.constraintlayout.widget.Group) bindings[57]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[40]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[41]
            , (androidx.core.widget.NestedScrollView) bindings[13]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[47]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (com.pridarex.databinding.LayoutDrawerItemBinding) bindings[5]
            , (com.pridarex.databinding.LayoutDrawerItemBinding) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (com.google.android.material.card.MaterialCardView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.FrameLayout) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[14]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[48]
            );
        // Each included binding is registered as a child of this binding. The four drawer items
        // are handled here and the prediction binding after it is stored.
        setContainedBinding(this.aboutUs);
        setContainedBinding(this.disclaimer);
        this.drawerMenu.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This reads slot 3, not slot 1: slot 1 holds the FrameLayout passed as prediction3, and
        // slot 3 holds the binding of the layout included inside it.
        this.mboundView1 = (com.pridarex.databinding.LayoutPrediction3Binding) bindings[3];
        setContainedBinding(this.mboundView1);
        this.prediction3.setTag(null);
        setContainedBinding(this.privacyPolicy);
        setContainedBinding(this.purchaseCalendar);
        setRootTag(root);
        // Runs last because it calls into all five child bindings, which must already be assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns only 0x10 and drops any pending drawer bits, because executeBindings
                // rebinds every child whatever the bits are.
                mDirtyFlags = 0x10L;
        }
        // Each child is invalidated as well, so the whole tree refreshes, not just this level.
        mboundView1.invalidateAll();
        purchaseCalendar.invalidateAll();
        privacyPolicy.invalidateAll();
        disclaimer.invalidateAll();
        aboutUs.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The bits are read under the same lock the writers hold.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked in the same order as in invalidateAll, and the first one with
        // pending work returns true.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (purchaseCalendar.hasPendingBindings()) {
            return true;
        }
        if (privacyPolicy.hasPendingBindings()) {
            return true;
        }
        if (disclaimer.hasPendingBindings()) {
            return true;
        }
        if (aboutUs.hasPendingBindings()) {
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
        // The owner is passed down to every included binding, so they all share this binding's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        purchaseCalendar.setLifecycleOwner(lifecycleOwner);
        privacyPolicy.setLifecycleOwner(lifecycleOwner);
        disclaimer.setLifecycleOwner(lifecycleOwner);
        aboutUs.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids are 0 aboutUs, 1 purchaseCalendar, 2 privacyPolicy and 3 disclaimer. This
        // order matches neither the slot order nor the constructor's argument order, so each id
        // has to be checked against this switch.
        switch (localFieldId) {
            case 0 :
                return onChangeAboutUs((com.pridarex.databinding.LayoutDrawerItemBinding) object, fieldId);
            case 1 :
                return onChangePurchaseCalendar((com.pridarex.databinding.LayoutDrawerItemBinding) object, fieldId);
            case 2 :
                return onChangePrivacyPolicy((com.pridarex.databinding.LayoutDrawerItemBinding) object, fieldId);
            case 3 :
                return onChangeDisclaimer((com.pridarex.databinding.LayoutDrawerItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAboutUs(com.pridarex.databinding.LayoutDrawerItemBinding AboutUs, int fieldId) {
        // Only a whole-object change (field id 0) sets a bit. The three handlers below follow the
        // same rule with bits 0x2, 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePurchaseCalendar(com.pridarex.databinding.LayoutDrawerItemBinding PurchaseCalendar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePrivacyPolicy(com.pridarex.databinding.LayoutDrawerItemBinding PrivacyPolicy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDisclaimer(com.pridarex.databinding.LayoutDrawerItemBinding Disclaimer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step, so changes arriving mid-bind are
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll the bits are 0x10, so all four items get an icon and text.
        // If only disclaimer reported a change, the bits are 0x8 and this block is skipped.
        if ((dirtyFlags & 0x10L) != 0) {
                this.aboutUs.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), 2131165338));
                // Three labels are fixed literals. Only purchaseCalendar reads a string resource,
                // so it alone can vary with the resource configuration.
                this.aboutUs.setText("About us");
                this.disclaimer.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), 2131165343));
                this.disclaimer.setText("Disclaimer");
                this.privacyPolicy.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), 2131165371));
                this.privacyPolicy.setText("Privacy Policy");
                this.purchaseCalendar.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), 2131165374));
                this.purchaseCalendar.setText(getRoot().getResources().getString(2131755227));
        }
        // Runs for every child whatever the bits are, so each applies the icon and text set above
        // along with its own pending changes.
        executeBindingsOn(mboundView1);
        executeBindingsOn(purchaseCalendar);
        executeBindingsOn(privacyPolicy);
        executeBindingsOn(disclaimer);
        executeBindingsOn(aboutUs);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): aboutUs
        flag 1 (0x2L): purchaseCalendar
        flag 2 (0x4L): privacyPolicy
        flag 3 (0x8L): disclaimer
        flag 4 (0x10L): null
    flag mapping end*/
}
