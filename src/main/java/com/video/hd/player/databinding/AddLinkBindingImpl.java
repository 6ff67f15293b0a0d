/*
 * Binds the add-link layout's input field two ways to an AddLinkViewModel's link ObservableField.
 * It also shows or hides the action button from the actionVisible ObservableBoolean. Observable
 * changes reach onFieldChange, which only sets bits in mDirtyFlags. executeBindings reads those
 * bits, re-registers the observables and updates just the affected views. User typing flows back
 * into link.set through the inverse listener, which is attached on the first full pass.
 */
package com.video.hd.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.video.hd.player.R;

import org.pridevex.libretorrent.ui.addlink.AddLinkViewModel;

public class AddLinkBindingImpl extends AddLinkBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // layout_link has no binding expression, so it gets the fixed slot 3 after the three bound
        // views at 0 to 2.
        sViewsWithIds.put(R.id.layout_link, 3);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener inputFieldandroidTextAttrChanged = new InverseBindingListener() {
        // Writes the current input text into viewModel.link. The write happens only when both the
        // view model and its link field are non-null; otherwise the typed text is not stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.link
            java.lang.String viewModelLink = TextViewBindingAdapter.getTextString(inputField);
            // viewModel
            AddLinkViewModel viewModel = mViewModel;
            // viewModel.link
            ObservableField<java.lang.String> viewModelLink1 = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.link != null
            boolean viewModelLinkJavaLangObjectNull1 = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelLink1 = viewModel.link;

                viewModelLinkJavaLangObjectNull1 = (viewModelLink1) != (null);
                if (viewModelLinkJavaLangObjectNull1) {
                    viewModelLink1.set(((java.lang.String) (viewModelLink)));
                }
            }
        }
    };

    /**
     * All bits start set, so pending bindings are reported until the first executeBindings clears
     * them.
     */
    private long mDirtyFlags = -1L;

    public AddLinkBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: root 0, inputField 1, actionButton 2, and layout_link 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AddLinkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 covers the link field (slot 0) and actionVisible (slot 1) that
        // executeBindings registers.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            );
        this.actionButton.setTag(null);
        this.inputField.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the full-pass bit, and it is contained in both masks 0xd and 0xe.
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
    public void setViewModel(AddLinkViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the link ObservableField and id 1 is actionVisible, matching the ids
        // passed to updateRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLink((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change, counts. It marks bit 0x1 so the text is re-read.
     */
    private boolean onChangeViewModelLink(ObservableField<java.lang.String> ViewModelLink, int fieldId) {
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
     * fieldId 0 marks bit 0x2, which only the visibility mask 0xe contains.
     */
    private boolean onChangeViewModelFlag(ObservableBoolean ViewModelFlag, int fieldId) {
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

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so updates that land mid-pass are kept for the next
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLinkGet = null;
        AddLinkViewModel viewModel = mViewModel;
        int viewModelActionVisibleViewVISIBLEViewGONE = 0;
        ObservableField<java.lang.String> viewModelLink = null;
        ObservableBoolean viewModelActionVisible = null;
        boolean viewModelActionVisibleGet = false;

        // 0xd is link (0x1) | view model (0x4) | full pass (0x8). The text is re-read only for
        // those causes.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.link
                    viewModelLink = viewModel.link;
                }
                // Points slot 0 at the current link object so its later set() calls trigger
                // onFieldChange.
                updateRegistration(0, viewModelLink);


                if (viewModelLink != null) {
                    // read viewModel.link.get()
                    viewModelLinkGet = viewModelLink.get();
                }
        }
        // 0xe is actionVisible (0x2) | view model (0x4) | full pass (0x8).
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.actionVisible
                    viewModelActionVisible = viewModel.actionVisible;
                }
                updateRegistration(1, viewModelActionVisible);


                if (viewModelActionVisible != null) {
                    // read viewModel.actionVisible.get()
                    viewModelActionVisibleGet = viewModelActionVisible.get();
                }
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelActionVisibleGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read viewModel.actionVisible.get() ? View.VISIBLE : View.GONE
                viewModelActionVisibleViewVISIBLEViewGONE = ((viewModelActionVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A missing view model or flag leaves the value false, so the button becomes GONE.
            this.actionButton.setVisibility(viewModelActionVisibleViewVISIBLEViewGONE);
        }
        // setText runs before the watcher block below. On the first full pass, the initial link
        // value is written while no inverse listener is attached yet.
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.inputField, viewModelLinkGet);
        }
        // The watcher is attached only on a full pass, so it is added once from the constructor's
        // invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, inputFieldandroidTextAttrChanged);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.link
        flag 1 (0x2L): viewModel.actionVisible
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): all bindings
        flag 4 (0x10L): !viewModel.actionVisible.get()
        flag 5 (0x20L): viewModel.actionVisible.get()
    flag mapping end*/
}
