package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.binary.UnitConverter;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * List of glyph outline points with running absolute coordinates.
 */
class OutlinePointList implements IGenericEnumerable<OutlinePoint>
{
    
    private final List<OutlinePoint> points;
    private final float scale;
    private int currentX;
    private int currentY;
    
    /**
     * Initializes a new instance of the {@link OutlinePointList} class.
     */
    public OutlinePointList()
    {
        this(1.0F);
    }
    
    /**
     * Initializes a new instance of the {@link OutlinePointList} class.
     *
     * @param scale Scale factor of the point list.
     */
    public OutlinePointList(float scale)
    {
        this.points = new List<OutlinePoint>();
        this.scale = scale;
    }
    
    /**
     * Gets the point by index.
     *
     * @param index Point index.
     * @return Point object or null for invalid index.
     */
    public OutlinePoint getPoint(int index)
    {
        return ((index >= 0) && (index < this.points.size()))
                   ? this.points.get_Item(index)
                   : null;
    }
    
    /**
     * Adds a point to the list.
     *
     * @param deltaX X coordinate delta, relative to the last point.
     * @param deltaY Y coordinate delta, relative to the last point.
     * @param onCurve Whether the point is on curve.
     * @param contourEnd Whether the point is the end of contour.
     */
    public void addPoint(int deltaX, int deltaY, boolean onCurve,
                         boolean contourEnd)
    {
        int dx = UnitConverter.pointsToTwips(this.scale * (float) deltaX);
        int dy = UnitConverter.pointsToTwips(this.scale * (float) deltaY);
        this.currentX += dx;
        this.currentY += dy;
        OutlinePoint point = new OutlinePoint(
            dx, dy, this.currentX, this.currentY, onCurve, contourEnd);
        // a contour end directly after another contour end is not added
        if ((this.getLastPoint() != null) && this.getLastPoint().isContourEnd()
                && point.isContourEnd())
        {
            return;
        }
        this.points.addItem(point);
    }
    
    /**
     * Gets the point count.
     *
     * @return Count of points.
     */
    public int getPointCount()
    {
        return this.points.size();
    }
    
    @Override
    public IGenericEnumerator<OutlinePoint> iterator()
    {
        return this.points.iterator();
    }
    
    private OutlinePoint getLastPoint()
    {
        return this.getPoint(this.points.size() - 1);
    }
    
    final void setCurrentX(int value)
    {
        this.currentX = value;
    }
    
    final void setCurrentY(int value)
    {
        this.currentY = value;
    }
    
    final float getScale()
    {
        return scale;
    }
}
