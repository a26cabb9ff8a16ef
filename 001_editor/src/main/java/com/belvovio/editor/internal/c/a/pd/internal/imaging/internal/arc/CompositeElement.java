/*
 * Holds an ordered list of child shapes and keeps each child's parent link pointing at this
 * container as children are added, inserted, replaced or removed. Visiting and bounds changes are
 * passed to every child in list order, so one call on the container reaches the whole subtree. A
 * failure inside a child's visit is rethrown as an ArgumentException naming the child's type and
 * carrying the failure's message and stack frames.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

@Attribute2
public abstract class CompositeElement extends Shape2 {

    /**
     * Its order is the visiting order, and the indexes returned by addChild and indexOfChild refer
     * to it.
     */
    private final ObjectList<Shape2> children = new ObjectList<Shape2>();

    public int getChildCount() {
        return children.size();
    }

    public Shape2 getChild(int index) {
        return children.get_Item(index);
    }

    /**
     * Replaces the child at an existing slot. The old occupant loses its parent link before the
     * new one gains it, and a null child leaves the slot empty.
     */
    public void setChild(int value, Shape2 child) {
        Shape2 previous = children.get_Item(value);
        if (previous != null) {
            previous.setParent(null);
        }

        Shape2 next = child;
        if (next != null) {
            next.setParent(this);
        }

        children.set_Item(value, next);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        // A hidden container skips its whole subtree. The container itself is not passed to the
        // visitor here; only its children are.
        if (!isVisible()) {
            return;
        }

        for (int i = 0, n = getChildCount(); i < n; ++i) {
            Shape2 child = getChild(i);

            try {
                // Any Throwable, including errors, is wrapped, so one failing child stops the
                // remaining children from being visited.
                child.accept(visitor);
            } catch (Throwable ex) {
                throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(child), " : ",
                        ex.getMessage(), "[ ", formatStackTrace(ex), "]"));
            }
        }
    }

    private static String formatStackTrace(Throwable ex) {
        StringBuilder sb = new StringBuilder(1000);
        for (StackTraceElement element : ex.getStackTrace()) {
            sb.append(element.getClassName()).append('.').append(element.getMethodName())
                    .append("\n\t").append(element.getLineNumber()).append(" in ")
                    .append(element.getFileName()).append('\n');
        }
        return sb.toString();
    }

    public void insertChild(int index, Shape2 child) {
        child.setParent(this);
        children.insertItem(index, child);
    }

    /**
     * Appends at the end, so the returned index is the old count: with three children, the new one
     * gets index 3.
     */
    public int addChild(Shape2 child) {
        child.setParent(this);
        children.add(child);

        return children.size() - 1;
    }

    /**
     * A child that is not in the list (indexOf gives -1) is ignored, and its parent link is left
     * alone.
     */
    public void removeChild(Shape2 child) {
        int index = children.indexOf(child);
        if (index != -1) {
            child.setParent(null);
            children.removeAt(index);
        }
    }

    public void addChildren(Shape2[] children) {
        for (Shape2 child : children) {
            addChild(child);
        }
    }

    public void clearChildren() {
        children.clear();
    }

    final int indexOfChild(Shape2 child) {
        return children.indexOf(child);
    }

    /**
     * The base class handles this element first, then each child gets the same rectangles and
     * matrix.
     */
    @Override
    public void onBoundsChanged(PointF2[] sourceRect, PointF2[] destRect, Matrix2 matrix) {
        super.onBoundsChanged(sourceRect, destRect, matrix);

        for (int i = 0, n = getChildCount(); i < n; ++i) {
            getChild(i).onBoundsChanged(sourceRect, destRect, matrix);
        }
    }
}
