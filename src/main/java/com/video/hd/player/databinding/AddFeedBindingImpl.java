/*
 * Connects the add-feed form's text fields and check boxes to an AddFeedViewModel and its
 * presenter, in both directions. Presenter values and view-model state reach the views through
 * executeBindings, and user edits go back through the inverse listeners into the presenter's
 * on...Changed methods. Change notices from the observed folderChooserVisible flag and the
 * presenter arrive in onFieldChange, which only sets bits in mDirtyFlags. executeBindings later
 * consumes those bits and refreshes just the views that depend on them. The shared mDirtyFlags
 * field is read and written only under this object's monitor.
 */
package com.video.hd.player.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.video.hd.player.R;

import org.pridevex.libretorrent.ui.addfeed.AddFeedPresenter;
import org.pridevex.libretorrent.ui.addfeed.AddFeedViewModel;

public class AddFeedBindingImpl extends AddFeedBinding  {

    /**
     * No included layouts; sViewsWithIds gives the views that have IDs but no binding expression
     * fixed slots 9 to 12 in the array that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_name, 9);
        sViewsWithIds.put(R.id.layout_url, 10);
        sViewsWithIds.put(R.id.expandable_layout, 11);
        sViewsWithIds.put(R.id.divider, 12);
    }
    // views
    private final androidx.core.widget.NestedScrollView mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener autoStartCheckBoxandroidCheckedAttrChanged = new InverseBindingListener() {
        // Copies the auto-start check box state into presenter.onAutoStartChanged. If either the
        // view model or the presenter is null, the click is dropped and nothing else happens.
        @Override
        public void onChange() {
            // Inverse of viewModel.presenter.autoStart
            boolean viewModelPresenterAutoStart = autoStartCheckBox.isChecked();
            // viewModel
            AddFeedViewModel viewModel = mViewModel;
            // viewModel.presenter
            AddFeedPresenter presenter = null;
            // viewModel.presenter != null
            boolean viewModelPresenterJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // presenter is read again on every change, so a presenter swapped in after binding
                // still receives the edit.
                presenter = viewModel.presenter;

                viewModelPresenterJavaLangObjectNull = (presenter) != (null);
                if (viewModelPresenterJavaLangObjectNull) {




                    presenter.onAutoStartChanged(viewModelPresenterAutoStart);
                }
            }
        }
    };
    private InverseBindingListener sequentialCheckBoxandroidCheckedAttrChanged = new InverseBindingListener() {
        // Same pattern for the sequential check box: the checked state goes to onSequentialChanged
        // only when the view model and presenter both exist.
        @Override
        public void onChange() {
            // Inverse of viewModel.presenter.sequential
            boolean viewModelPresenterSequential = sequentialCheckBox.isChecked();
            // viewModel
            AddFeedViewModel viewModel = mViewModel;
            // viewModel.presenter
            AddFeedPresenter presenter = null;
            // viewModel.presenter != null
            boolean viewModelPresenterJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                presenter = viewModel.presenter;

                viewModelPresenterJavaLangObjectNull = (presenter) != (null);
                if (viewModelPresenterJavaLangObjectNull) {




                    presenter.onSequentialChanged(viewModelPresenterSequential);
                }
            }
        }
    };
    private InverseBindingListener firstandroidTextAttrChanged = new InverseBindingListener() {
        // Reads nameEdit through TextViewBindingAdapter.getTextString and hands the string to
        // presenter.onNameChanged. A missing view model or presenter discards it.
        @Override
        public void onChange() {
            // Inverse of viewModel.presenter.name
            String viewModelPresenterName = TextViewBindingAdapter.getTextString(nameEdit);
            // viewModel
            AddFeedViewModel viewModel = mViewModel;
            // viewModel.presenter
            AddFeedPresenter presenter = null;
            // viewModel.presenter != null
            boolean viewModelPresenterJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                presenter = viewModel.presenter;

                viewModelPresenterJavaLangObjectNull = (presenter) != (null);
                if (viewModelPresenterJavaLangObjectNull) {




                    presenter.onNameChanged(viewModelPresenterName);
                }
            }
        }
    };
    /**
     * Sends commentEdit text to presenter.onUrlChanged. A null view model or presenter drops
     * the edit.
     */
    private InverseBindingListener secondandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.presenter.url
            String viewModelPresenterComment = TextViewBindingAdapter.getTextString(commentEdit);
            // viewModel
            AddFeedViewModel viewModel = mViewModel;
            // viewModel.presenter
            AddFeedPresenter presenter = null;
            // viewModel.presenter != null
            boolean viewModelPresenterJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                presenter = viewModel.presenter;

                viewModelPresenterJavaLangObjectNull = (presenter) != (null);
                if (viewModelPresenterJavaLangObjectNull) {




                    presenter.onUrlChanged(viewModelPresenterComment);
                }
            }
        }
    };
    private InverseBindingListener thirdandroidTextAttrChanged = new InverseBindingListener() {
        // Sends pathEdit text to presenter.onPathChanged, guarded by the same two null checks.
        @Override
        public void onChange() {
            // Inverse of viewModel.presenter.path
            String viewModelPresenterPath = TextViewBindingAdapter.getTextString(pathEdit);
            // viewModel
            AddFeedViewModel viewModel = mViewModel;
            // viewModel.presenter
            AddFeedPresenter presenter = null;
            // viewModel.presenter != null
            boolean viewModelPresenterJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                presenter = viewModel.presenter;

                viewModelPresenterJavaLangObjectNull = (presenter) != (null);
                if (viewModelPresenterJavaLangObjectNull) {




                    presenter.onPathChanged(viewModelPresenterPath);
                }
            }
        }
    };
    private InverseBindingListener privateCheckBoxandroidCheckedAttrChanged = new InverseBindingListener() {
        // Sends the private check box state to presenter.onPrivateChanged, guarded by the same two
        // null checks.
        @Override
        public void onChange() {
            // Inverse of viewModel.presenter.private
            boolean viewModelPresenterPrivate = privateCheckBox.isChecked();
            // viewModel
            AddFeedViewModel viewModel = mViewModel;
            // viewModel.presenter
            AddFeedPresenter presenter = null;
            // viewModel.presenter != null
            boolean viewModelPresenterJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                presenter = viewModel.presenter;

                viewModelPresenterJavaLangObjectNull = (presenter) != (null);
                if (viewModelPresenterJavaLangObjectNull) {




                    presenter.onPrivateChanged(viewModelPresenterPrivate);
                }
            }
        }
    };

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the field to the all-bindings bit 0x200.
     */
    private long mDirtyFlags = -1L;

    public AddFeedBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for 13 slots. Slots 0 to 8 come from tagged views in the layout and
        // slots 9 to 12 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AddFeedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two observable registrations made in
        // executeBindings: folderChooserVisible as id 0 and presenter as id 1. Each bindings index
        // must match the view type cast here; slots 9 to 12 line up with the ids in sViewsWithIds.
        super(bindingComponent, root, 2
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.ImageButton) bindings[3]
            , (android.view.View) bindings[12]
            , (android.widget.CheckBox) bindings[5]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.CheckBox) bindings[8]
            );
        // Clears the tags that mapBindings used to locate the bound views, leaving them free for
        // other use.
        this.autoStartCheckBox.setTag(null);
        this.folderChooserButton.setTag(null);
        this.sequentialCheckBox.setTag(null);
        this.nameEdit.setTag(null);
        this.nameLayout.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.commentEdit.setTag(null);
        this.pathEdit.setTag(null);
        this.privateCheckBox.setTag(null);
        setRootTag(root);
        // Schedules the first full pass. That pass is the only place the inverse listeners get
        // attached, because the 0x200 branch in executeBindings installs them.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: bit 0x200 alone already satisfies every mask tested in
            // executeBindings.
            mDirtyFlags = 0x200L;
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

    /**
     * Returns true while any dirty bit is still waiting for executeBindings to clear it.
     */
    @Override
    public void setViewModel(AddFeedViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration: 0 is the folderChooserVisible
        // ObservableBoolean and 1 is the presenter. Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFlag((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangePresenter((AddFeedPresenter) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole presenter changed and sets 0x2, which every presenter-dependent
     * mask contains. Each other recognised field id sets the single bit that the flag mapping
     * lists for one presenter property. An unrecognised id returns false, so no rebind follows.
     */
    private boolean onChangePresenter(AddFeedPresenter Presenter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * An ObservableBoolean only reports field id 0. That id sets bit 0x1, which the 0x205 mask
     * uses to refresh the folder chooser button's visibility.
     */
    private boolean onChangeViewModelFlag(ObservableBoolean ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the bits and zeroes them in one locked step. A change that arrives while views
        // are being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPresenterComment = null;
        boolean viewModelPresenterSequential = false;
        boolean viewModelPresenterAutoStart = false;
        java.lang.String viewModelPresenterName = null;
        boolean viewModelPresenterPrivate = false;
        int viewModelModeEnumAddViewVISIBLEViewGONE = 0;
        java.lang.String viewModelPresenterPath = null;
        int viewModelFolderChooserVisibleViewVISIBLEViewGONE = 0;
        ObservableBoolean viewModelFolderChooserVisible = null;
        boolean viewModelFolderChooserVisibleGet = false;
        AddFeedPresenter viewModelPresenter = null;
        AddFeedViewModel.Mode viewModelMode = null;
        boolean viewModelModeEnumAdd = false;
        AddFeedViewModel viewModel = mViewModel;

        // 0x3ff covers bits 0 through 9, which are all the bits the outer change handlers can set.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x204 means a new view model or a full pass. Only then is mode re-read; it controls
            // whether the sequential check box is shown.
            if ((dirtyFlags & 0x204L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mode
                        viewModelMode = viewModel.getMode();
                    }

                    // read (viewModel.mode) == (AddFeedViewModel.Mode.ADD)
                    viewModelModeEnumAdd = (viewModelMode) == (AddFeedViewModel.Mode.ADD);

                    if((dirtyFlags & 0x204L) != 0) {
                        if(viewModelModeEnumAdd) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }


                    // Mode ADD shows the sequential check box. Any other mode hides it with GONE,
                    // and so does a null view model, because mode then stays null.
                    viewModelModeEnumAddViewVISIBLEViewGONE = ((viewModelModeEnumAdd) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x205 covers the flag itself, a new view model, or a full pass.
            if ((dirtyFlags & 0x205L) != 0) {


                if (viewModel != null) {
                    // read viewModel.folderChooserVisible
                    viewModelFolderChooserVisible = viewModel.folderChooserVisible;
                }
                // Re-registers slot 0 with whichever ObservableBoolean the current view model
                // holds, so later set() calls on it arrive in onFieldChange with local id 0.
                updateRegistration(0, viewModelFolderChooserVisible);


                if (viewModelFolderChooserVisible != null) {
                    // read viewModel.folderChooserVisible.get()
                    viewModelFolderChooserVisibleGet = viewModelFolderChooserVisible.get();
                }

                    if((dirtyFlags & 0x205L) != 0) {
                        if(viewModelFolderChooserVisibleGet) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                    // When the flag is missing or false, the folder chooser button gets GONE; only
                    // true gives VISIBLE.
                    viewModelFolderChooserVisibleViewVISIBLEViewGONE = ((viewModelFolderChooserVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x3fe is every outer bit except the folder flag, so any presenter-related change
            // re-reads the presenter.
            if ((dirtyFlags & 0x3feL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.presenter
                        viewModelPresenter = viewModel.presenter;
                    }
                    // Registering the presenter as slot 1 routes its property notifications to
                    // onChangePresenter.
                    updateRegistration(1, viewModelPresenter);

                    // Each property is read only if its own bit, the presenter bit 0x2, the
                    // view-model bit 0x4 or the full-pass bit 0x200 is set. For example, 0x246 is
                    // 0x200 | 0x40 | 0x4 | 0x2, so a sequential change alone (0x40) reads
                    // isSequential and nothing else.
                    if ((dirtyFlags & 0x246L) != 0 && viewModelPresenter != null) {
                        // read viewModel.presenter.sequential
                        viewModelPresenterSequential = viewModelPresenter.isSequential();
                    }
                    if ((dirtyFlags & 0x20eL) != 0 && viewModelPresenter != null) {
                        // read viewModel.presenter.url
                        viewModelPresenterComment = viewModelPresenter.getUrl();
                    }
                    if ((dirtyFlags & 0x216L) != 0 && viewModelPresenter != null) {
                        // read viewModel.presenter.path
                        viewModelPresenterPath = viewModelPresenter.getPath();
                    }
                    if ((dirtyFlags & 0x286L) != 0 && viewModelPresenter != null) {
                        // read viewModel.presenter.name
                        viewModelPresenterName = viewModelPresenter.getName();
                    }
                    if ((dirtyFlags & 0x306L) != 0 && viewModelPresenter != null) {
                        // read viewModel.presenter.private
                        viewModelPresenterPrivate = viewModelPresenter.isPrivate();
                    }
                    if ((dirtyFlags & 0x226L) != 0 && viewModelPresenter != null) {
                        // read viewModel.presenter.autoStart
                        viewModelPresenterAutoStart = viewModelPresenter.isAutoStart();
                    }
            }
        }
        // Auto-start drives more than its own box. When it is unchecked, or the presenter is null
        // so the value stays false, the sequential box, the name layout and the private box are
        // all disabled.
        if ((0x226L & dirtyFlags) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.autoStartCheckBox, viewModelPresenterAutoStart);
            this.sequentialCheckBox.setEnabled(viewModelPresenterAutoStart);
            this.nameLayout.setEnabled(viewModelPresenterAutoStart);
            this.privateCheckBox.setEnabled(viewModelPresenterAutoStart);
        }
        // Listeners are attached only on a full pass. Because the setText and setChecked calls for
        // a full pass come earlier or later in this method, only their order relative to this
        // block decides whether those first values echo back to the presenter.
        if ((0x200L & dirtyFlags) != 0) {

            CompoundButtonBindingAdapter.setListeners(this.autoStartCheckBox, null, autoStartCheckBoxandroidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.sequentialCheckBox, null, sequentialCheckBoxandroidCheckedAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.nameEdit, null, null, null, firstandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.commentEdit, null, null, null, secondandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.pathEdit, null, null, null, thirdandroidTextAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.privateCheckBox, null, privateCheckBoxandroidCheckedAttrChanged);
        }
        if ((0x205L & dirtyFlags) != 0) {

                    this.folderChooserButton.setVisibility(viewModelFolderChooserVisibleViewVISIBLEViewGONE);
        }
        // Runs with the mode block above; the visibility worked out from the mode is applied only
        // here.
        if ((0x204L & dirtyFlags) != 0) {

            this.sequentialCheckBox.setVisibility(viewModelModeEnumAddViewVISIBLEViewGONE);
        }
        if ((0x246L & dirtyFlags) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.sequentialCheckBox, viewModelPresenterSequential);
        }
        if ((0x286L & dirtyFlags) != 0) {

            TextViewBindingAdapter.setText(this.nameEdit, viewModelPresenterName);
        }
        // commentEdit shows the presenter's url, and its inverse listener sends edits to
        // onUrlChanged.
        if ((0x20eL & dirtyFlags) != 0) {

            TextViewBindingAdapter.setText(this.commentEdit, viewModelPresenterComment);
        }
        if ((0x216L & dirtyFlags) != 0) {

            TextViewBindingAdapter.setText(this.pathEdit, viewModelPresenterPath);
        }
        if ((0x306L & dirtyFlags) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.privateCheckBox, viewModelPresenterPrivate);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.folderChooserVisible
        flag 1 (0x2L): viewModel.presenter
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.presenter.url
        flag 4 (0x10L): viewModel.presenter.path
        flag 5 (0x20L): viewModel.presenter.autoStart
        flag 6 (0x40L): viewModel.presenter.sequential
        flag 7 (0x80L): viewModel.presenter.name
        flag 8 (0x100L): viewModel.presenter.private
        flag 9 (0x200L): all bindings
        flag 10 (0x400L): !viewModel.folderChooserVisible.get()
        flag 11 (0x800L): viewModel.folderChooserVisible.get()
        flag 12 (0x1000L): viewModel.mode != AddFeedViewModel.Mode.ADD
        flag 13 (0x2000L): viewModel.mode == AddFeedViewModel.Mode.ADD
    flag mapping end*/
}
