/*
 * Samples a color function along a line and keeps the colors with their sample positions. The
 * constructor fixes the range from the domain, builds 21 positions, passes them to ColorSampler,
 * and stores the colors as segments and the positions as lengths. transform later moves only the
 * two end points.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics3;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.functions.FunctionBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;

public class BezierCurve {
    private PointF2 startPoint = new PointF2();

    public final PointF2 getStartPoint() {
        return startPoint.copy();
    }

    private void setStartPoint(PointF2 value) {
        startPoint = value.copy();
    }

    private PointF2 endPoint = new PointF2();

    public final PointF2 getEndPoint() {
        return endPoint.copy();
    }

    private void setEndPoint(PointF2 value) {
        endPoint = value.copy();
    }

    private Color2[] segments;

    public final Color2[] getSegments() {
        return segments;
    }

    private void setSegments(Color2[] value) {
        segments = value;
    }

    private float[] lengths;

    public final float[] getLengths() {
        return lengths;
    }

    private void setLengths(float[] value) {
        lengths = value;
    }

    public BezierCurve(PointF2 start, PointF2 end, FunctionBase function, PdfArray2 domain) {
        // Without a domain the range is 0 to 1. A given domain must hold at least two numbers, and
        // only the first two are read.
        float p1 = 0f, p2 = 1f;
        if (domain != null) {
            float[] domainArray = domain.toFloatArray();
            p1 = domainArray[0];
            p2 = domainArray[1];
        }

        // samples the function at 21 evenly spaced positions
        float interval = (p2 - p1) / 20f;
        // Twenty intervals give 21 positions with both ends included. For the default range the
        // interval is 0.05, so x runs 0, 0.05, …, 1.0.
        float[] x = new float[21];
        for (int i = 0; i < 21; i++) {
            x[i] = i * interval;
        }

        List<Color2> y = ColorSampler.sample(x, function);

        setStartPoint(start.copy());
        setEndPoint(end.copy());
        setSegments(y.toArray(new Color2[0])); // interpolated color segments
        // The same array object becomes lengths, so getLengths exposes it directly.
        setLengths(x); // x - position on line
    }

    public final void transform(Matrix2 transformMatrix) {
        PointF2[] pp = {getStartPoint(), getEndPoint()};
        // Whatever pp holds after transform8 is stored back as the new end points. Segments and
        // lengths are left untouched.
        transformMatrix.transform8(pp);
        setStartPoint(pp[0].copy());
        setEndPoint(pp[1].copy());
    }
}
