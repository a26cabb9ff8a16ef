/*
 * Gathers drawing elements into one group, giving each a rectangle made from its handler's current
 * position and the element's getLeft value as the size, and keeps the union of those rectangles as
 * the group's bounds. Elements are registered first. Later calls compare the bounds with a packed
 * view size, scale every handler down to fit, commit the handlers, shift all rectangles so the
 * bounds start at position 0L, and write each rectangle's position back to its element. The
 * handler map belongs to the caller and is looked up per element on every call.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.core.model.words.internal.ListHelper;
import com.belvovio.editor.internal.core.model.words.internal.LongPacking;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.core.model.words.internal.PointOps;
import com.belvovio.editor.internal.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Accumulates a group of elements that should be transformed in a uniform manner and provides a number of methods
 * for applying scale factors and bounds.
 */
final class RegionTracker {

    /**
     * Keyed by element; every registered element needs an entry, since getHandler results are
     * dereferenced without a null check.
     */
    private HashMap<DrawingElement, ConstraintGroup> handlers;
    private ArrayList<TransformHolder> entries = new ArrayList<>();
    private RectF bounds = new RectF();

    /**
     * Creates accumulator for handlers.
     *
     * @param handlerMap a map containing handlers for elements
     */
    public RegionTracker(HashMap<DrawingElement, ConstraintGroup> handlerMap) {
        handlers = handlerMap;
    }

    public final void register(DrawingElement grouping) {
        TransformHolder entry;

        entry = createEntry(grouping);
        ListHelper.add(entries, entry);
        // Bounds grow with every registration and are never shrunk here; resetOffset later moves
        // them but keeps their size.
        bounds = RectF.union(bounds, entry.getTransform());
    }

    private TransformHolder createEntry(DrawingElement grouping) {
        TransformHolder result = new TransformHolder(grouping);

        result.setTransform(new RectF(getHandler(result).getTransform().getPosition(), grouping.getLeft()));
        return result;
    }

    private ConstraintGroup getHandler(TransformHolder entry) {
        return handlers.get(entry.getParent());
    }

    /**
     * Width and height are both compared with MathHelper.isClose, so small float differences still
     * count as a match.
     */
    public final boolean isVisible(long viewSize) {
        // The low 32 bits of the packed size hold the width as float bits
        return MathHelper.isClose(bounds.width(), Float.intBitsToFloat((int) viewSize)) &&
               MathHelper.isClose(bounds.height(), LongPacking.lowLong(viewSize));
    }

    public final void applyZoom(long viewport, boolean locked) {
        float scaleX;
        float scaleY;

        // A factor is viewport over bounds only when the viewport is smaller, otherwise 1, so the
        // group is only ever shrunk: width 50 against bounds width 200 gives 0.25, while height
        // 300 against 100 gives 1.
        scaleX = Float.intBitsToFloat((int) viewport) < bounds.width() ? Float.intBitsToFloat((int) viewport) / bounds.width() : 1;
        scaleY = LongPacking.lowLong(viewport) < bounds.height() ? LongPacking.lowLong(viewport) / bounds.height() : 1;
        // Nothing needs shrinking, so the handlers are left untouched.
        if (MathHelper.isEqual(scaleX, 1) && MathHelper.isEqual(scaleY, 1)) {
            return;
        }

        if (locked) {
            // Keeps the aspect ratio by using the smaller factor on both axes, so 0.25 and 1 both
            // become 0.25. The bounds and entry rectangles are not rescaled here.
            scaleX = scaleY = Math.min(scaleX, scaleY);
        }

        updateHandlers(scaleX, scaleY);
    }

    private void updateHandlers(float scaleX, float scaleY) {
        for (TransformHolder entry : entries) {
            getHandler(entry).applyScale(scaleX, scaleY);
        }
    }

    /**
     * Commit is called once per registered entry, so an element registered twice has its handler
     * committed twice.
     */
    public final void invalidate() {
        for (TransformHolder entry : entries) {
            getHandler(entry).commit();
        }
    }

    public final void resetOffset() {
        long offset;

        // Translating by the negated bounds origin moves the group to the origin: with bounds at
        // (10, 20), an entry at (15, 30) ends up at (5, 10).
        offset = LongPacking.packLong(-bounds.x(), -bounds.y());
        for (TransformHolder entry : entries) {
            entry.setTransform(new RectF(PointOps.translate(entry.getTransform().getPosition(), offset), entry.getTransform().getSize()));
        }

        // Only the rectangles change here; elements keep their old positions until applyBounds
        // runs.
        bounds = new RectF(0L, bounds.getSize());
    }

    public final void applyBounds() {
        for (TransformHolder entry : entries) {
            // Only the position is written back to the element; the rectangle's size is not
            // applied.
            entry.getParent().setTop(entry.getTransform().getPosition());
        }
    }

    public final void forEachEntry(LayoutLogger receiver) {
        for (TransformHolder entry : entries) {
            receiver.logLocation(entry.getParent(), entry.getTransform());
        }
    }

    public final RectF getBounds() {
        return bounds;
    }

}
