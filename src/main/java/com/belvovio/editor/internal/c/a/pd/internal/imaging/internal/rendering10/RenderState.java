package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering10;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.QuantizationTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanResult;

/**
 * Load options carrying points, segments and a count. The setters keep the caller's arrays by
 * reference, and count is not checked against either array.
 */
public class RenderState extends ImageLoadOptions {
    private ScanResult[] points;
    private QuantizationTable[] segments;
    private int count;

    public ScanResult[] getPoints() {
        return points;
    }

    public void setPoints(ScanResult[] points) {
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
