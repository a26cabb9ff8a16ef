/*
 * Mutable set of public drawing fields: bounds, base point, clip, dash and line settings, current
 * and text positions, font size, spacing and extents. Several coordinates start at Long.MIN_VALUE
 * rather than zero.
 */
package com.belvovio.editor.internal.opentype;

class RenderState {
    public boolean hasBounds;
    public long minX;
    public long minY;
    public long maxX;
    public long maxY;
    public long baseX;
    public long baseY;

    public boolean clipped;
    public long clipId;

    public long defaultOffset = -100;
    public long defaultLimit = 50;

    public int pageIndex;

    public int precision = 2;

    /**
     * Null until assigned, unlike the other object fields, which start with instances.
     */
    public AffineMatrix2 transform = null;
    /**
     * Static, so every instance shares it; the diagonal entries are 0.001 and the rest are zero.
     */
    public static final AffineMatrix2 thousandthScale = new AffineMatrix2(new double[] {
        0.001d, 0d,
        0d, 0.001d,
        0d, 0d });

    public long lastPosition = Long.MIN_VALUE;
    public DoubleRect origin = new DoubleRect(0, 0, 0, 0);

    public long dashPhase;
    public double[] dashPattern = new double[0];
    public long lineWidth;
    public long miterLimit;


    public long lastMoveX = Long.MIN_VALUE;
    public long lastMoveY = Long.MIN_VALUE;
    public long curveStartX = Long.MIN_VALUE;
    public long curveStartY = Long.MIN_VALUE;
    public long currentX;
    public long currentY;
    public long textX;
    public long textY;
    public long subpathStartX = Long.MIN_VALUE;
    public long subpathStartY;

    public long fontSize;
    public long charSpacing;

    public long ascent = 8720;

    public long extentX = Long.MIN_VALUE;
    public long extentY = Long.MIN_VALUE;
    public long clipLeft = Long.MIN_VALUE;
    public long clipTop;
}
