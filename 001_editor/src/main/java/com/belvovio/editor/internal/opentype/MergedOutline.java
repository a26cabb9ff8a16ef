/*
 * Merges the outlines of several segments into one BezierPath, with each segment's points moved by
 * that segment's own matrix. The merged path is built lazily on the first getSource call and then
 * kept, and setSource can replace it.
 */
package com.belvovio.editor.internal.opentype;

/**
 Represents набор контуров.
 */
public class MergedOutline extends GlyphOutline
{
    private GlyphCollection segments;
    /**
     * Set only after the merged path has been fully stored in source, so later calls skip the
     * rebuild.
     */
    private boolean computed = false;
    private Object lock = new Object();

    /**
     Создаёт экземпляр класса <see cref="MergedOutline"/>
     */
    public MergedOutline()
    {
        this.segments = new GlyphCollection();
    }

    /**
     * Returns a plain GlyphOutline, not a MergedOutline, so the segment list is not carried over.
     * Path entries and cached metrics are shared by reference.
     */
    public final GlyphOutline clone()
    {
        GlyphOutline copy = new GlyphOutline();

        // всё копируем ссылочно
        for(MutablePoint mp : (Iterable<MutablePoint>) getPaths().getState())
        {
        	copy.getPaths().getState().addTransform(mp);
        }

        copy.setCachedXMin(getCachedXMin());
        copy.setCachedYMin(getCachedYMin());
        copy.setBoundingBox(getBoundingBox());
        copy.setGlyphIndex(getGlyphIndex());
        copy.setOffsetX(getOffsetX());
        copy.setOffsetY(getOffsetY());

        return copy;
    }

    public final GlyphCollection getSegments()
    {
        return segments;
    }

    @Override
    public BinaryDecoderFactory getSource()
    {
        // The flag is checked again inside the lock, so two threads racing on the first call build
        // the path only once.
        if (!computed) synchronized(this.lock)
        {
            if(!computed)
            {
        		// The first pass only sums sizes, so every target array can be allocated once at
        		// its final length.
        		int pointCount = 0;
        		int bezierCount = 0;

                for(FontContext fc : (Iterable<FontContext>) getSegments())
                {
                    pointCount += ((BezierPath)fc.getFont().getSource()).pointCount;
                    bezierCount += ((BezierPath)fc.getFont().getSource()).count;
                }

                BezierPath target = BezierPath.create();

                target.xs = new double[pointCount];
                target.ys = new double[pointCount];
                target.onCurve = new byte[pointCount];
                target.smooth = new boolean[pointCount];
                target.closed = new boolean[pointCount];
                target.endIndices = new int[bezierCount];

                for(FontContext fc : (Iterable<FontContext>) getSegments())
                {
                    AffineMatrix2 combo = fc.getOutlines();

                    BezierPath bezier = (BezierPath)fc.getFont().getSource();

                    // Points from each segment go after those already merged, because
                    // target.pointCount grows only after the segment is done.
                    for (int p = 0; p < bezier.pointCount; p++)
                    {
                        double x = 0, y = 0;
                        // transformPoint returns its results through these one-element arrays,
                        // which are then copied back.
                        double[] x0a = { x }, y0a = { y };
                        combo.transformPoint(bezier.xs[p], bezier.ys[p], x0a, y0a);
                        x = x0a[0]; y = y0a[0];

                        target.xs[p + target.pointCount] = x;
                        target.ys[p + target.pointCount] = y;
                        target.onCurve[p + target.pointCount] = bezier.onCurve[p];
                        target.smooth[p + target.pointCount] = bezier.smooth[p];
                        target.closed[p + target.pointCount] = bezier.closed[p];
                    }

                    for (int e = 0; e < bezier.endIndices.length; e++)
                    {
                        // End indices are shifted by the points already merged and kept to 16
                        // bits. For example, if the first segment has 10 points, an end index of 4
                        // in the second segment becomes 14.
                        target.endIndices[e + target.count] = ((target.pointCount + (bezier.endIndices[e] & 0xFFFF)) & 0xFFFF);
                    }

                    target.pointCount += bezier.pointCount;
                    target.count += bezier.count;
                }

                this.source = target;

                computed = true;
            }
        }

        return this.source;
    }

    @Override
    public void setSource(BinaryDecoderFactory source)
    {
        this.source = source;
    }
}
