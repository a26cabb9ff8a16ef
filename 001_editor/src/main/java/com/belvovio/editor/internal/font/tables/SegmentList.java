package com.belvovio.editor.internal.font.tables;

import com.belvovio.editor.internal.c.a.i.internal.graphics2.UnitConverter;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Collection.
 */
public class SegmentList implements IGenericEnumerable<Segment> {
    /**
     * The x and y given to addSegment are moves relative to the current position. Each segment
     * keeps both the move and the resulting absolute position.
     */
    private final List<Segment> segments = new List<Segment>();
    private final float scale;
    private int currentX;
    private int currentY;

    /**
     * Initializes a new instance of the SegmentList class.
     */
    public SegmentList() {
        this(1f);
    }

    /**
     * Initializes a new instance of the SegmentList class.
     *
     * @param scale Scale.
     */
    public SegmentList(float scale) {
        this.scale = scale;
    }

    /**
     * Gets a segment.
     *
     * @param index Index of segment.
     * @return Segment.
     */
    public final Segment getSegment(int index) {
        // Out-of-range indexes give null, which getLastSegment relies on when the list is empty.
        return index < 0 || index >= segments.size() ? null : this.segments.get_Item(index);
    }

    /**
     * Add a segment to collection.
     *
     * @param x     X-axis.
     * @param y     Y-axis.
     * @param start Is segment is start.
     * @param end   Is segment is end.
     */
    public final void addSegment(int x, int y, boolean start, boolean end) {
        //Transform x and y.
        int tx = UnitConverter.pointsToTwipsRounded((float) x * this.scale);
        // Scaled points become twips, 20 per point. For example, x = 3 with scale 0.5 gives 1.5
        // points, which is 30 twips.
        int ty = UnitConverter.pointsToTwipsRounded((float) y * this.scale);

        //Update current position
        this.currentX += tx;
        // The position advances before the merge check, so a dropped segment's move still counts
        // toward later absolute positions.
        this.currentY += ty;

        //Create segment
        Segment segment = new Segment(tx, ty, this.currentX, this.currentY, start, end);

        //If the last segment was a line, and the current is a line,
        //we don't need to create a new segment
        if (this.getLastSegment() != null && this.getLastSegment().isLine() && segment.isLine()) {
            // Consecutive line segments collapse: the new one is dropped and the previous one
            // stays in the list.
            return;
        }

        this.segments.addItem(segment);
    }

    public final int getSegmentCount() {
        return (int) this.segments.size();
    }

    private Segment getLastSegment() {
        return this.getSegment((int) this.segments.size() - 1);
    }

    public final void setCurrentPosition(int x, int y) {
        // Sets an absolute position without adding a segment; later moves are relative to it.
        this.currentX = x;
        this.currentY = y;
    }

    @Override
    public final IGenericEnumerator<Segment> iterator() {
        return this.segments.iterator();
    }
}
