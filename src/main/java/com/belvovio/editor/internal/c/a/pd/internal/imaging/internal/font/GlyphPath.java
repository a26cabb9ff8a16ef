/*
 * Builds a glyph outline from relative moves: each delta is scaled, converted by
 * UnitConverter.pointsToRoundedTwips and added to a running position, and the new GlyphPoint keeps
 * both the converted step and that absolute position. setPosition moves the running position
 * without adding a point, and iteration walks the points in insertion order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.imaging.internal.fonts.UnitConverter;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

public class GlyphPath implements Iterable<GlyphPoint> {
    private final ObjectList<GlyphPoint> points = new ObjectList<GlyphPoint>();
    private final float scale;
    private int currentX;
    private int currentY;

    public GlyphPath()
    {
        this(1f);
    }

    public GlyphPath(float scale)
    {
        this.scale = scale;
    }

    public final GlyphPoint getPoint(int index)
    {
        // An index outside the list, including -1 on an empty path, gives null instead of
        // throwing.
        return (index >= 0 && index < points.size()) ? points.get_Item(index) : null;
    }

    public final void addPoint(int deltaX, int deltaY, boolean curve, boolean closing)
    {
        // Conversion is applied to each step, so the absolute position is the sum of converted
        // steps rather than the conversion of summed raw deltas.
        int dx = UnitConverter.pointsToRoundedTwips(deltaX * scale);
        int dy = UnitConverter.pointsToRoundedTwips(deltaY * scale);
        // The running position advances before the closing check, so a dropped closing point still
        // moves it.
        currentX += dx;
        currentY += dy;
        GlyphPoint point = new GlyphPoint(dx, dy, currentX, currentY, curve, closing);

        // Skip a closing point that directly follows another closing point.
        GlyphPoint lastPoint = getLastPoint();
        // On an empty path the last point is null, so the first point is always kept.
        if( (lastPoint != null) &&
            (lastPoint.isClosing() && point.isClosing()) )
            return;

        points.addItem(point);
    }

    public final int getPointCount()
    {
        return points.size();
    }

    private GlyphPoint getLastPoint()
    {
        return getPoint(points.size() - 1);
    }

    public final void setPosition(int x, int y)
    {
        currentX = x;
        currentY = y;
    }

    @Override
    public final Iterator2<GlyphPoint> iterator() {
        // The list's own enumerator is not an Iterator2; hand its steps on.
        final IGenericEnumerator<GlyphPoint> source = points.iterator();
        return new Iterator2<GlyphPoint>() {
            public boolean hasNext() { return source.hasNext(); }
            public GlyphPoint next() { return source.next(); }
            public void reset() { source.reset(); }
            public void dispose() { source.dispose(); }
        };
    }
}
