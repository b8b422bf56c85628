/*
 * Stand-in for the data binding runtime, which no registry serves: only the root view field and
 * the variable setter that BindingViewHolder and the binding provider interfaces use.
 */
package android.databinding;

import android.util.SparseArray;
import android.view.View;

public class ViewDataBinding {

    /** The root view of the bound layout. */
    public final View d;

    private final SparseArray<Object> variables = new SparseArray<>();

    public ViewDataBinding(View root) {
        d = root;
    }

    /** Stores the value of the variable with this id. */
    public boolean a(int variableId, Object value) {
        variables.put(variableId, value);
        // This stub returns true for any id, whereas generated bindings return false for a
        // variable id their layout does not use.
        return true;
    }
}
