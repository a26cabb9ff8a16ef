package com.belvovio.editor.internal.support.internal;

import java.util.ArrayList;
import java.util.Collection;
import com.belvovio.editor.internal.graphics.RectF;

/**
 * A set of paths taken together, used as the clip region of a render-tree node: drawing is kept
 * inside the union of its paths.
 */
public final class ColumnCollection {
    private final ArrayList<Path2> items = new ArrayList<Path2>();

    public ColumnCollection() {
    }

    /** A region of the given paths (the list is copied, the paths are not). */
    public static ColumnCollection create(Collection<? extends Path2> paths) {
        ColumnCollection result = new ColumnCollection();
        result.items.addAll(paths);
        return result;
    }

    /** A region of one closed rectangle. */
    public static ColumnCollection create(RectF rect) {
        ColumnCollection result = new ColumnCollection();
        result.items.add(Path2.fromRectangle(rect));
        return result;
    }

    // Callers name the rectangle region several ways.
    public static ColumnCollection fromRect(RectF rect) {
        return create(rect);
    }

    public static ColumnCollection fromRectangle(RectF rect) {
        return create(rect);
    }

    public static ColumnCollection createFromBounds(RectF rect) {
        return create(rect);
    }

    public static ColumnCollection createClip(RectF rect) {
        return create(rect);
    }

    public static ColumnCollection of(RectF rect) {
        return create(rect);
    }

    public ArrayList<Path2> getItems() {
        return this.items;
    }

    public ArrayList<Path2> getPaths() {
        return this.items;
    }

    public int getCount() {
        return this.items.size();
    }

    ColumnCollection copy() {
        ColumnCollection result = new ColumnCollection();
        for (Path2 path : this.items) {
            result.items.add(path.deepCopy());
        }
        return result;
    }
}
