package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CellRange;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.w.ref.RefBoolean;

import java.util.ArrayList;

/**
 * Represents the behavior of laying out the content in a given range. This class is used as a base class to implement
 * different strategies of moving a block out of the given range.
 */
abstract class AbstractRangeLayout {

    /**
     * The layout context.
     */
    private CellElement context;

    /**
     * The layout range.
     */
    private CellRange range;

    /**
     * The bounds of the neighbouring elements.
     */
    private Iterable<CellRange> ranges;

    /**
     * The primary text bounds for this element.
     */
    private TextRange primaryBounds;

    /**
     * The secondary text bounds for this element.
     */
    private TextRange secondaryBounds;

    /**
     * Resolves a position for a particular floating {@link CellElement} that does not overlap its neighbours.
     *
     * @param context The current context being laid out.
     * @param shape Contains the floating frame to be examined.
     * @return The moved shape, or the supplied {@link Polygon} if it does not need to move.
     */
    static Polygon resolveRange(CellElement context, Polygon shape) throws Exception {
        shape.isRectangle();

        CellRange bounds;
        // Shapes with negative width or height are returned unchanged.
        if (
            (bounds = shape.getBounds()).getWidth() < 0 || bounds.getHeight() < 0
        )
            return shape;

        // Zero height also returns unchanged. Zero width with positive height is still resolved.
        if (bounds.getHeight() == 0)
            return shape;

        AbstractRangeLayout resolver = createRangeLayout(context, bounds);

        // Offsets are read as x in the low 32 bits and y in the high 32 bits.
        long offset = shape.getAnchor();

        boolean done = false;
        RefBoolean complete;

        // The loop stops only when adjustOffset reports done, either because no intersection
        // remains or because fallbackOffset was taken.
        do {
            complete = new RefBoolean(done);
            offset = resolver.adjustOffset(offset, complete);
        } while (!(done = complete.get()));

        // An unchanged anchor returns the same shape instance, not a translated copy.
        if (MapUtil.pointsEqual(offset, shape.getAnchor()))
            return shape;

        // Translates by the difference between the new x/y and the current left/top. For example,
        // left 10 and new x 25 gives dx 15.
        return shape.translate(((int) offset) - shape.getLeft(),
                ((int) (offset >> 32)) - shape.getTop());
    }

    /**
     * Initializes a new instance of the {@link AbstractRangeLayout} class.
     *
     * @param context The layout context.
     * @param range The range to lay out.
     */
    protected AbstractRangeLayout(CellElement context, CellRange range) throws Exception {
        this.context = context;
        this.range = range;

        // Collect the bounds of the neighbouring elements.
        ArrayList list = new ArrayList<>();

        // Only non-null, laid-out siblings that overlaps rejects become obstacles. The element
        // itself is excluded because overlaps returns true for a == b.
        for (CellElement sibling : this.context.getSiblings()) {
            if (isConflicting(sibling)) {
                continue;
            }

            sibling.isLaidOut();
            Polygon shape = sibling.getShape();

            shape.isRectangle();
            CellRange bounds = shape.getBounds();

            // Filter out shapes with negative size.
            if (0 > bounds.getWidth() || 0 > bounds.getHeight())
                continue;

            // Bounds are captured once, at construction. Later changes to siblings are not seen by
            // this resolver.
            ListUtil.add(list, bounds);
        }

        this.ranges = list;
    }

    private static AbstractRangeLayout createRangeLayout(CellElement context, CellRange range) throws Exception {
        AbstractRangeLayout resolver;
        if ((context.getOwner().getLayoutOptions()).useTextWrap())
            resolver = new TextWrapLayout(context, range);
        else
            resolver = new TableCellLayout2(context, range);

        // Bounds are initialized after construction because getInitialBounds and
        // computeSecondaryBounds are overridable. Calling them from the base constructor would run
        // before subclass fields are set.
        resolver.initBounds();

        return resolver;
    }

    /**
     * Adjusts the offset to remove the intersection (if the current offset is not valid).
     *
     * @param offset The packed position (x in the low 32 bits, y in the high 32 bits).
     * @param done Set to true when no further adjustment is needed or no position was found.
     *
     * @return The adjusted offset, or the fallback offset if it could not be adjusted.
     */
    private long adjustOffset(long offset, RefBoolean done) {
        // Get the bounds of the intersecting ranges at the current offset.
        TextRange bounds = findBoundsAt(offset);
        // With no intersection, findBoundsAt returns start x + width and end x, an inverted range
        // that this check treats as no conflict.
        done.set(!(0 < bounds.getLength()));

        // If no conflict exists, then we can stop trying to resolve this position.
        if (done.get())
            return offset;

        int x = (int) offset;
        int y = (int) (offset >> 32);

        // First try: move right to the combined right edge of the obstacles.
        int nextStart = bounds.getEndPos();

        if (this.fitsPrimary(x, nextStart)) {
            x = nextStart;
        } else {
            // Second try: put the range's right edge against the obstacles' left edge.
            nextStart = computeRemaining(offset, bounds.getStart());

            if (fitsWithin(nextStart)) {
                x = nextStart;
            } else {
                // Third try: reset x to the range start and move vertically, to the next line
                // first and then to the previous one.
                x = this.range.getStartPos();

                // Try the next line.
                nextStart = findNextStart(y);

                if (canUseStart(y, nextStart))
                    y = nextStart;
                else {
                    // Try the previous line
                    nextStart = findPreviousStart(y);

                    if (canUseEnd(y, nextStart))
                        y = nextStart;
                    else
                        done.set(true);
                }
            }
        }

        // Done set inside the vertical search means no position was found. The subclass fallback
        // decides the result, and the caller's loop ends.
        if (done.get())
            return fallbackOffset(offset);

        return MapUtil.packPoint(x, y);
    }

    /**
     * Gets the primary text bounds.
     *
     * @param parent The parent layout box.
     *
     * @return The primary text bounds.
     */
    protected TextRange getInitialBounds(LayoutBox2 parent) throws Exception {
        return context.getTextBounds();
    }

    /**
     * Computes the secondary text bounds.
     *
     * @param parent The parent layout box.
     *
     * @return The secondary bounds, or <strong>null</strong> if there are none.
     */
    protected abstract TextRange computeSecondaryBounds(LayoutBox2 parent) throws Exception;

    /**
     * Initializes the {@link #primaryBounds} and {@link #secondaryBounds} fields.
     */
    private void initBounds() throws Exception {
        LayoutBox2 parent = context.getLayoutInfo().getParentBox();

        this.primaryBounds = this.getInitialBounds(parent);
        this.secondaryBounds = this.computeSecondaryBounds(parent);
    }

    /**
     * Indicates if the range placed at the supplied position fits within the primary bounds.
     *
     * @param start The x position to test.
     * @param end The candidate start of the range.
     *
     * @return True if the range fits.
     */
    private boolean fitsPrimary(int start, int end) {
        // An x left of the range start is never accepted.
        if (start < this.range.getStartPos())
            return false;

        // For example, candidate 100, width 40 and right padding 5 give 135, which must not exceed
        // the primary end.
        end += this.range.getWidth();
        end -= this.context.getRightPadding();

        if (end <= this.primaryBounds.getEndPos())
            return true;

        return false;
    }

    /**
     * Computes the x-position that places the range before the blocking bounds.
     *
     * @param offset The packed offset currently evaluated.
     * @param nextStart The start of the blocking bounds.
     *
     * @return The computed x-position.
     */
    private int computeRemaining(long offset, int nextStart) {
        // Check if we need to update the start location.
        if (this.range.getStartPos() < ((int) offset))
            nextStart = findBoundsAt(MapUtil.packPoint(this.range.getStartPos(), (int) (offset >> 32))).getStart();

        // When x is right of the range start, the obstacle start is recomputed from the range
        // start on the same row. For example, obstacle start 200 and width 50 give x 150.
        return (nextStart - this.range.getWidth());
    }

    /**
     * Finds the combined bounds of the ranges that intersect the range placed at the specified position.
     *
     * @param offset The packed position at which the range is placed.
     *
     * @return The computed boundary.
     */
    private TextRange findBoundsAt(long offset) {
        CellRange shape = new CellRange(
                (int) offset, (int) (offset >> 32), this.range.getWidth(), this.range.getHeight());

        // Starting min at the right edge and max at x makes each intersecting obstacle widen the
        // result until it covers them all.
        int min = shape.getRight();
        int max = (int) offset;

        for (CellRange t : this.ranges) {
            if (shape.intersectsWith(t)) {
                min = java.lang.Math.min(min, t.getStartPos());
                max = java.lang.Math.max(max, t.getRight());
            }

        }

        return new TextRange(min, max);
    }

    /**
     * Indicates if the supplied x-position fits within the start of the primary bounds.
     *
     * @param offset The x-position to inspect.
     *
     * @return True if the position is usable.
     */
    protected boolean fitsWithin(int offset) {
        // Left padding is added before the comparison. For example, primary start 10 and padding 4
        // accept offset 6.
        if (this.primaryBounds.getStart() <= (offset + this.context.getLeftPadding()))
            return true;

        return false;
    }

    /**
     * Finds the next usable y-position.
     *
     * @param y The current y-position.
     *
     * @return The next y-position.
     */
    protected abstract int findNextStart(int y);

    /**
     * Indicates if the range can move to the supplied next y-position.
     *
     * @param y The current y-position.
     * @param nextY The candidate y-position.
     *
     * @return True if the candidate can be used.
     */
    protected abstract boolean canUseStart(int y, int nextY);

    /**
     * Finds the previous usable y-position.
     *
     * @param y The current y-position.
     *
     * @return The previous y-position.
     */
    protected abstract int findPreviousStart(int y);

    /**
     * Indicates if the range can move to the supplied previous y-position.
     *
     * @param y The current y-position.
     * @param previousY The candidate y-position.
     *
     * @return True if the candidate can be used.
     */
    protected abstract boolean canUseEnd(int y, int previousY);

    /**
     * Computes an offset fallback relative to the current position.
     *
     * @param offset The current offset that needs to shift.
     *
     * @return The next offset relative to the current position.
     */
    protected abstract long fallbackOffset(long offset);

    /**
     * Indicates if the element should be skipped when collecting the neighbouring ranges.
     *
     * @param candidate The neighbouring element.
     *
     * @return True if the element is skipped.
     */
    private boolean isConflicting(CellElement candidate) {
        if (candidate == null)
            return true;

        if (!candidate.isLaidOut())
            return true;

        // A true result means overlap is tolerated, so the sibling is not treated as an obstacle.
        return overlaps(this.context, candidate);
    }

    /**
     * Indicates if two elements may overlap each other.
     *
     * @param a The first object being compared.
     * @param b The second object being compared.
     *
     * @return True if the elements may overlap.
     */
    private static boolean overlaps(CellElement a, CellElement b) {
        a.getContainer();
        b.getContainer();
        a.getOwner();
        b.getOwner();

        // Skip self references
        if (a == b)
            return true;

        CellRecord sourceLink;

        // When a carries property 1024, that link decides. Otherwise b's link is checked, with the
        // arguments swapped.
        if ((sourceLink = (CellRecord) a.getLayoutInfo().getProperty(1024)) != null)
            return overlapsWithBlocker(a, sourceLink, b);

        CellRecord targetLink;
        if ((targetLink = (CellRecord) b.getLayoutInfo().getProperty(1024)) != null)
            return isOverlapBlocked(b, a);

        // With neither element linked, the sibling is skipped only if both allow overlap.
        if (a.getFloatingProperties().getAllowOverlap() && b.getFloatingProperties().getAllowOverlap())
            return true;

        return false;
    }

    private static boolean overlapsWithBlocker(CellElement a, CellRecord sourceLink, CellElement b) {
        a.getLayoutInfo().getProperty(1024);
        CellRecord targetLink = (CellRecord) b.getLayoutInfo().getProperty(1024);

        // When both share the same linked record, the sibling is skipped only if both allow
        // overlap. Different non-null links are always skipped.
        if (targetLink == sourceLink) {
            if (a.getFloatingProperties().getAllowOverlap() && b.getFloatingProperties().getAllowOverlap())
                return true;

            return false;
        }

        if (targetLink != null)
            return true;

        return isOverlapBlocked(a, b);
    }

    private static boolean isOverlapBlocked(CellElement a, CellElement b) {
        a.getLayoutInfo().getProperty(1024);
        b.getLayoutInfo().getProperty(1024);

        // Skipped when a has no wrapping, when b allows overlap, or when b is a wrap type 2
        // element whose type is not 0x6404.
        if (!a.hasWrapping() || b.getFloatingProperties().getAllowOverlap() || isFloatingWrap(b))
            return true;

        return false;
    }

    private static boolean isFloatingWrap(CellElement b) {
        b.getLayoutInfo().getProperty(1024);

        if (b.getElementType() != 0x6404 && b.getFloatingProperties().getWrapType() == 2)
            return true;

        return false;
    }

    /**
     * Gets the wrap type associated with the layout context.
     *
     * @property
     */
    protected final int getWrapType2() {
        return context.getFloatingProperties().getWrapType();
    }

    /**
     * Gets a value indicating whether this {@link AbstractRangeLayout} has secondary bounds defined.
     *
     * @property
     */
    protected final boolean hasSecondaryBounds() {
        if (this.secondaryBounds != null) {
            return true;
        }

        return false;
    }

    /**
     * Gets the layout context.
     *
     * @property
     */
    protected final CellElement getContext() {
        return this.context;
    }

    /**
     * Gets the layout range.
     *
     * @property
     */
    protected final CellRange getRange() {
        return this.range;
    }

    /**
     * Gets the range width.
     *
     * @property
     */
    protected final int getRangeWidth() {
        return this.range.getWidth();
    }

    /**
     * Gets the range height.
     *
     * @property
     */
    protected final int getRangeHeight() {
        return this.range.getHeight();
    }

    /**
     * Gets the ranges.
     *
     * @property
     */
    protected final Iterable<CellRange> getRanges() {
        return this.ranges;
    }

    /**
     * Gets the secondary text bounds for this element.
     *
     * @property
     */
    protected final TextRange getSecondaryBounds() {
        return this.secondaryBounds;
    }
}
