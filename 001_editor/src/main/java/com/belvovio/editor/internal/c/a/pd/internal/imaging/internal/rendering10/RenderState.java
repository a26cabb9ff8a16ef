package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering10;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.QuantizationTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics.RasterImage2;

/**
 * Load options carrying points, segments and a count. The setters keep the caller's arrays by
 * reference, and count is not checked against either array.
 */
public class RenderState extends ImageLoadOptions {
    private RasterImage2[] points;
    private QuantizationTable[] segments;
    private int count;

    public RasterImage2[] getPoints() {
        return points;
    }

    public void setPoints(RasterImage2[] points) {
        this.points = points;
    }

    public QuantizationTable[] getSegments() {
        return segments;
    }

    public void setSegments(QuantizationTable[] segments) {
        this.segments = segments;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
