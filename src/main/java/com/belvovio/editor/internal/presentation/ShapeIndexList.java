/*
 * Collects points and integer indices in two parallel lists. add appends a copy of the point
 * together with its index, so position i in getShapes matches position i in getIndices. Both
 * getters return a new array on each call. The dirty flag is only stored and returned, and add
 * does not set it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

class ShapeIndexList {
    private final List<PointF2> shapes;
    private final List<Integer> indices;
    private boolean dirty = false;

    ShapeIndexList() {
        shapes = new List<>();
        indices = new List<>();
    }

    boolean getDirty() {
        return dirty;
    }

    void setDirty(boolean value) {
        dirty = value;
    }

    int[] getIndices() {
        int[] n = new int[indices.size()];
        for (int i = 0; i < indices.size(); i++) {
            n[i] = indices.get_Item(i).intValue();
        }
        return n;
    }

    PointF2[] getShapes() {
        PointF2[] s = new PointF2[shapes.size()];
        for (int i = 0; i < s.length; i++)
            s[i] = shapes.get_Item(i);
        return s;
    }

    void add(PointF2 point, int index) {
        shapes.addItem(point.copy());
        indices.addItem(index);
    }
}
