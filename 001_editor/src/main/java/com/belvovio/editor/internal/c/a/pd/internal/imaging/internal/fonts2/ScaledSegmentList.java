/*
 * Builds a list of contour points from relative coordinates. Each added offset is multiplied by
 * the scale, converted with UnitConverter and added to a running position, which each point
 * records alongside its offset. The setters can reset the running position, and iteration yields
 * points in insertion order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;

class ScaledSegmentList implements Iterable<ContourPoint> {
    private int currentX;
    private int currentY;

    private final ObjectList<ContourPoint> segments;
    private final float scale;

    public ScaledSegmentList() {
        this( 1.0f);
    }

    public ScaledSegmentList(float scale) {
        this.segments = new ObjectList<ContourPoint >();
        this.scale = scale;
    }

    public ContourPoint getSegment(int index) {
        if (index >= 0 && index < this.segments.size())
            return this.segments.get_Item(index);
        return null;
    }

    /**
     * If the converted deltas are (10, 0) and then (5, 5), the points store the positions (10, 0)
     * and (15, 5).
     */
    public void addSegment(int rawX, int rawY, boolean isOnCurve, boolean isEndOfContour) {
        int x = UnitConverter.pointsToTwentieths(rawX * this.scale);
        int y = UnitConverter.pointsToTwentieths(rawY * this.scale);

        this.currentX += x;
        this.currentY += y;

        ContourPoint segment = new ContourPoint(x, y, this.currentX, this.currentY, isOnCurve, isEndOfContour);
        // A second end-of-contour point in a row is dropped, but the running position has already
        // moved by its offset.
        if (this.getLastSegment() != null && this.getLastSegment().isEndOfContour() && segment.isEndOfContour())
            return;

        this.segments.addItem(segment);
    }

    public int getCount() {
        return this.segments.size();
    }

    private ContourPoint getLastSegment() {
        return this.getSegment(this.segments.size() - 1);
    }

    final void setCurrentX(int value) {
        this.currentX = value;
    }

    final void setCurrentY(int value) {
        this.currentY = value;
    }

    final float getScale() {
        return this.scale;
    }

    @Override
    public Iterator2<ContourPoint> iterator() {
        return this.segments.iterator();
    }
}
