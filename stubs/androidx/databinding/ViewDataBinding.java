// Data-binding runtime stand-in: the base of every generated binding.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding extends BaseObservable {

    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    static final Map<View, ViewDataBinding> ROOT_BINDINGS = new WeakHashMap<>();

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private final Object[] registrations;
    private LifecycleOwner lifecycleOwner;
    private boolean pendingRebind;
    private boolean executing;
    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                pendingRebind = false;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = (DataBindingComponent) bindingComponent;
        mRoot = root;
        registrations = new Object[localFieldCount];
    }

    public static class IncludedLayouts {
    }

    public View getRoot() {
        return mRoot;
    }

    protected void setRootTag(View view) {
        ROOT_BINDINGS.put(view, this);
    }

    protected void executeBindings() {
    }

    public boolean hasPendingBindings() {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void invalidateAll() {
        requestRebind();
    }

    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    /**
     * Only stores the owner for later LiveData registrations; the library also moves LiveData
     * already registered over to the new owner.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = owner;
    }

    /** Runs the pending bindings on the UI thread's next turn. */
    protected void requestRebind() {
        // Posts on the main handler whatever state the lifecycle owner is in; the library holds
        // the rebind back while a set owner is below STARTED.
        synchronized (this) {
            if (pendingRebind) return;
            pendingRebind = true;
        }
        UI_HANDLER.post(rebindRunnable);
    }

    public void executePendingBindings() {
        if (executing) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) return;
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (onFieldChange(localFieldId, object, fieldId)) requestRebind();
    }

    /** Watches observable as local field localFieldId (null stops watching); true if it changed. */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        Object old = registrations[localFieldId];
        if (old instanceof PropertyListener && ((PropertyListener) old).target == observable) return false;
        if (old == null && observable == null) return false;
        unregister(localFieldId);
        if (observable != null) {
            PropertyListener l = new PropertyListener(this, localFieldId, observable);
            registrations[localFieldId] = l;
            observable.addOnPropertyChangedCallback(l);
        }
        return true;
    }

    /** Watches liveData as local field localFieldId; a new value is reported as field id 0. */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        Object old = registrations[localFieldId];
        if (old instanceof LiveDataListener && ((LiveDataListener) old).target == liveData) return false;
        if (old == null && liveData == null) return false;
        unregister(localFieldId);
        if (liveData != null) {
            LiveDataListener l = new LiveDataListener(this, localFieldId, liveData);
            registrations[localFieldId] = l;
            // A LiveData that already has a value can report it during this call, and with the
            // listener already in registrations that requests a rebind; the library ignores
            // changes reported while it registers.
            if (lifecycleOwner != null) liveData.observe(lifecycleOwner, l);
            else liveData.observeForever(l);
        }
        return true;
    }

    private void unregister(int localFieldId) {
        Object old = registrations[localFieldId];
        registrations[localFieldId] = null;
        if (old instanceof PropertyListener) {
            PropertyListener l = (PropertyListener) old;
            l.target.removeOnPropertyChangedCallback(l);
        } else if (old instanceof LiveDataListener) {
            LiveDataListener l = (LiveDataListener) old;
            l.target.removeObserver(l);
        }
    }

    private static class PropertyListener extends Observable.OnPropertyChangedCallback {
        final WeakReference<ViewDataBinding> binding;
        final int localFieldId;
        final Observable target;

        PropertyListener(ViewDataBinding binding, int localFieldId, Observable target) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.target = target;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding b = binding.get();
            if (b == null) target.removeOnPropertyChangedCallback(this);
            else if (b.registrations[localFieldId] == this) b.handleFieldChange(localFieldId, sender, propertyId);
        }
    }

    private static class LiveDataListener implements Observer<Object> {
        final WeakReference<ViewDataBinding> binding;
        final int localFieldId;
        final LiveData<?> target;

        LiveDataListener(ViewDataBinding binding, int localFieldId, LiveData<?> target) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.target = target;
        }

        @Override
        public void onChanged(Object value) {
            ViewDataBinding b = binding.get();
            if (b == null) target.removeObserver(this);
            else if (b.registrations[localFieldId] == this) b.handleFieldChange(localFieldId, target, 0);
        }
    }

    /**
     * Collects the views of a bound layout: the root (tag "layout/<name>_0") in slot 0, each view
     * tagged "binding_N" in slot N, and each view whose id is in viewsWithIds in its slot.
     */
    protected static Object[] mapBindings(DataBindingComponent component, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        // The includes argument is ignored here, so included layouts get no bindings of their own,
        // which the library would create.
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        String tagString = tag instanceof String ? (String) tag : null;
        int index = -1;
        // The root goes to slot 0 whatever number follows its last underscore, where the library
        // reads the slot from that number.
        if (isRoot && tagString != null && tagString.startsWith("layout")) {
            index = 0;
        } else if (tagString != null && tagString.startsWith(BINDING_TAG_PREFIX)) {
            index = Integer.parseInt(tagString.substring(BINDING_TAG_PREFIX.length()));
        } else if (view.getId() != View.NO_ID && viewsWithIds != null) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) bindings[index] = view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int c = 0; c < group.getChildCount(); c++) {
                mapBindings(group.getChildAt(c), bindings, viewsWithIds, false);
            }
        }
    }
}
