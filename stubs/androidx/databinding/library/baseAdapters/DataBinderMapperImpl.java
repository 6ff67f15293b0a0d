// Data-binding runtime stand-in: the base-adapters library mapper; it has no layouts of its own.
package androidx.databinding.library.baseAdapters;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.d_2;
import androidx.databinding.e_2;

public class DataBinderMapperImpl extends d_2 {

    @Override
    public ViewDataBinding b(e_2 component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding c(e_2 component, View[] views, int layoutId) {
        return null;
    }
}
