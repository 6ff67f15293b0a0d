// Data-binding runtime stand-in: DataBinderMapper (a = collectDependencies, b/c = getDataBinder).
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class d_2 {

    public List<d_2> a() {
        return Collections.emptyList();
    }

    public abstract ViewDataBinding b(e_2 component, View view, int layoutId);

    public abstract ViewDataBinding c(e_2 component, View[] views, int layoutId);
}
