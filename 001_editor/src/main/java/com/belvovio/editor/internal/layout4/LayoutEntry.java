/*
 * Layout entry holding two values, width and height, normalized for the descriptor's type, with
 * positive infinity meaning unset. It also owns a list of border lines. getMarginLeft prefers
 * height over width. getChildren turns that margin into one SetFloatValueAction per border line.
 * getProperties reports the largest or smallest finite border-line width, but only once the entry
 * is enabled and some line is wrapped. reset returns both values to infinity until commit has been
 * called, and to zero after it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

class LayoutEntry implements ElementContainer {

    private FieldSpec descriptor;
    private float start = Float.POSITIVE_INFINITY;
    private float end = Float.POSITIVE_INFINITY;
    private DrawingElement parent;
    private boolean resolved;
    private boolean selected;
    /**
     * Cleared only by commit, and never set back; it decides what reset writes.
     */
    private boolean unbounded = true;
    private ArrayList<BorderLine> children;

    public LayoutEntry(FieldSpec descriptor, DrawingElement parent) {
        this.descriptor = descriptor;
        this.parent = parent;
        children = new ArrayList<BorderLine>();
    }

    @Override
    public final FieldSpec getMetadata() {
        return descriptor;
    }

    @Override
    public final int getType() {
        return descriptor.getType();
    }

    @Override
    public final float getWidth() {
        return start;
    }

    @Override
    public final void setWidth(float value) {
        start = NodeTypeChecker.normalizeValue(descriptor.getType(), value);
    }

    @Override
    public final float getHeight() {
        return end;
    }

    @Override
    public final void setHeight(float value) {
        end = NodeTypeChecker.normalizeValue(descriptor.getType(), value);
    }

    @Override
    public final float getMarginLeft() {
        // Example: height 8 and width 5 give 8; an infinite height with width 5 gives 5. If both
        // are infinite the result is infinite.
        if (!Float.isInfinite(end)) {
            return end;
        } else {
            return start;
        }
    }

    @Override
    public final float getMarginTop() {
        return Float.POSITIVE_INFINITY;
    }

    public final ArrayList<BorderLine> getBorderLines() {
        return children;
    }

    @Override
    public final void setLocked(boolean value) {
    }

    @Override
    public final DrawingElement getAnchor() {
        return parent;
    }

    @Override
    public final boolean isEnabled() {
        return resolved;
    }

    @Override
    public final void setEnabled(boolean value) {
        // the argument is ignored, the entry is always enabled
        resolved = true;
    }

    @Override
    public final boolean isWrapped() {
        return selected;
    }

    @Override
    public final void setWrapped(boolean value) {
        selected = value;
    }

    @Override
    public final ArrayList<SizedElement> getChildren() {
        ArrayList<SizedElement> result = new ArrayList<SizedElement>();
        float left = getMarginLeft();
        // An infinite margin produces no actions, so callers get an empty list rather than actions
        // carrying infinity.
        if (Float.isInfinite(left)) {
            return result;
        }
        for (BorderLine fieldToMove : children) {
            ListUtil.add(result, new SetFloatValueAction(left, fieldToMove));
        }
        return result;
    }

    @Override
    public final FloatKeyedEntry getProperties() {
        if (!resolved) {
            return null;
        } else if (!hasSelected()) {
            return null;
        } else {
            // If any border line is flagged the maximum width is taken, otherwise the minimum.
            // When every width is infinite, or the list is empty, no entry is produced.
            float value = extremum(anyResolved());
            if (Float.isInfinite(value)) {
                return null;
            }
            return new FloatKeyedEntry(value, this);
        }
    }

    private boolean hasSelected() {
        for (BorderLine fieldToMove : children) {
            if (fieldToMove.isWrapped()) {
                return true;
            }
        }
        return false;
    }

    private boolean anyResolved() {
        for (BorderLine fieldToMove : children) {
            if (fieldToMove.isFlagged()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Infinite widths are skipped and the first finite one seeds the result. Example: widths 3,
     * infinity, 7 give 7 for max and 3 for min.
     */
    private float extremum(boolean max) {
        float result = Float.POSITIVE_INFINITY;
        for (BorderLine fieldToMove : children) {
            if (!Float.isInfinite(fieldToMove.getWidth())) {
                if (Float.isInfinite(result)) {
                    result = fieldToMove.getWidth();
                } else {
                    result = max ? Math.max(result, fieldToMove.getWidth()) : Math.min(result, fieldToMove.getWidth());
                }
            }
        }
        return result;
    }

    @Override
    public final void commit() {
        unbounded = false;
    }

    @Override
    public final void reset() {
        // The wrapped flag is cleared, but the enabled flag set by setEnabled stays true.
        setWidth(unbounded ? Float.POSITIVE_INFINITY : 0);
        setHeight(unbounded ? Float.POSITIVE_INFINITY : 0);
        selected = false;
    }
}
