/*
 * Holds an order number, a point, a flag word and a growable list of ClipEntry items. The point
 * lives in one final object: values are only copied into it, and reads return a clone, so no
 * caller ever holds the stored object. The entries list, by contrast, is returned live, so callers
 * can change it directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p120;

import com.belvovio.editor.internal.c.a.pd.internal.l54u.PointD2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class PathFigure {
    private int order;
    private final PointD2 matrix = new PointD2();
    private int flags;
    private final ObjectList<ClipEntry> entries = new ObjectList<ClipEntry>();

    public final int getOrder() {
        return order;
    }

    public final void setOrder(int value) {
        order = value;
    }

    public final PointD2 getMatrix() {
        return matrix.Clone();
    }

    // Copies the given value into the stored point.
    public final void copyMatrixTo(PointD2 value) {
        value.CloneTo(matrix);
    }

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int value) {
        flags = value;
    }

    public final ObjectList<ClipEntry> getEntries() {
        return entries;
    }

    public PathFigure() {
    }

    /**
     * Copies the given point through copyMatrixTo instead of keeping the caller's object.
     */
    public PathFigure(final int order, final PointD2 matrix, final int flags) {
        this.order = order;
        this.copyMatrixTo(matrix);
        this.flags = flags;
    }

    public final void addEntry(final ClipEntry entry) {
        this.entries.addItem(entry);
    }
}
