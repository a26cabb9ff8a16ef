/*
 * A serializable list that tells an attached BezierPath listener about each StateBase item added.
 * Every add, including the inherited addItem, goes through addNotify, which stores first and then
 * notifies; equality and hashing look only at the listener, not the items.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.i.internal.core.MarkerAttribute;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

@SerializableAttribute()
public class ObservableList extends List {

    @MarkerAttribute()
    public BezierPath listener;

    public final void addNotify(StateBase item) {
        // Calls the base addItem directly; calling this class's override would recurse into
        // addNotify.
        super.addItem(item);

        if (listener != null) {
            listener.notifyAdded(item);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ObservableList)) {
            return false;
        }

        ObservableList list = (ObservableList) obj;
        return ReferenceHelper.areEqual(this.listener, list.listener);
    }

    @Override
    public int hashCode() {
        return listener == null ? 0 : listener.hashCode();
    }

    @Override
    public void addItem(Object item) {
        // Items that aren't StateBase fail with ClassCastException before anything is stored.
        addNotify((StateBase) item);
    }

}
