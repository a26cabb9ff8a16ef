/*
 * Keeps an ordered list of PointSize stops. addStop rejects null and getStop reads by zero-based
 * index. copy and cloneT both build a new collection by re-adding each stop in order through
 * addStop.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.IGenericCloneable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public final class DashStopCollection implements IGenericCloneable {
    private final List<PointSize> stops = new List<>();

    public PointSize getStop(int root) {
        return this.stops.get_Item(root);
    }

    public void addStop(PointSize dashStop) {
        if (dashStop == null) {
            throw new ArgumentNullException("dashStop");
        } else {
            this.stops.addItem(dashStop);
        }
    }

    public DashStopCollection copy() {
        DashStopCollection result = new DashStopCollection();

        for(int i = 0; i < this.stops.size(); ++i) {
            result.addStop(this.getStop(i));
        }

        return result;
    }

    /**
     * Package-private, so only code in this package creates collections directly.
     */
    DashStopCollection() {
    }

    @Override
    public Object cloneT() {
        return this.copy();
    }
}
