/*
 * Evaluates a stitching function that splits its one-dimensional input domain into segments, each
 * handled by a sub-function from the Functions array. The Functions, Bounds and Encode arrays are
 * read lazily from the dictionary and cached in fields. evaluate clamps the input and picks the
 * segment. It then maps the input onto that segment's Encode pair, runs the sub-function and clips
 * its output to the range.
 */
package com.belvovio.editor.internal.c.a.s.internal.functions;

import com.belvovio.editor.internal.function.PointPair;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class PiecewiseCurve extends FunctionBase {

    private PdfArray2 knots;
    private PdfArray2 extremes;
    private PdfArray2 segments;

    public PiecewiseCurve(PdfNull stream) {
        super(stream);
    }

    @Override
    public float[] evaluate(float[] args) {
        FunctionBase function = null;
        float x = args[0];
        PointPair domain = getDomainPair(0);
        float xFrom = domain.getX();
        float xTo = domain.getY();
        x = clamp(x, xFrom, xTo);

        PdfArray2 funcs = getDomainArray();
        if (funcs.size() != 1) {
            float[] bounds = getSegments().toFloatArray();
            // Domain start, inner bounds, domain end.
            float[] series = new float[bounds.length + 2];
            // series holds the domain start, each inner bound, then the domain end; with domain
            // [0,1] and Bounds [0.5] it is [0, 0.5, 1].
            int bob = series.length;
            series[0] = domain.getX();
            series[bob - 1] = domain.getY();
            ArrayHelper2.copy(ArrayHelper2.fromArray(bounds), 0, ArrayHelper2.fromArray(series), 1, bounds.length);

            for (int i = 0; i < series.length - 1; i++) {
                // Segments are half-open except the last, which also takes its upper end: in [0,
                // 0.5, 1], x=0.5 picks segment 1, and x=1 also picks segment 1.
                if (x >= series[i] && (x < series[i + 1] || i == series.length - 2 && x == series[i + 1])) {
                    function = FunctionBase.createFunction(funcs.getRaw(i));

                    PointPair rangePair = segmentAt(i);
                    float ve0 = rangePair.getX();
                    float ve1 = rangePair.getY();
                    x = interpolate(x, series[i], series[i + 1], ve0, ve1);
                    break;
                }
            }
        } else {
            // With a single function, Bounds are never read and the whole clamped domain maps onto
            // the first Encode pair.
            function = FunctionBase.createFunction(funcs.getRaw(0));

            PointPair rangePair = segmentAt(0);
            float ve0 = rangePair.getX();
            float ve1 = rangePair.getY();
            x = interpolate(x, xFrom, xTo, ve0, ve1);
        }

        return clipToRange(function.evaluate(new float[]{ x }));
    }

    /**
     * Returns the Functions array, looked up once and then cached in knots.
     */
    public final PdfArray2 getDomainArray() {
        if (knots == null) {
            knots = (PdfArray2)getDictionary().resolve(CosName.FUNCTIONS);
        }
        return knots;
    }

    public final PdfArray2 getSegments() {
        if (segments == null) {
            segments = (PdfArray2)getDictionary().resolve(CosName.BOUNDS);
        }
        return segments;
    }

    public final PdfArray2 getExtremes() {
        if (extremes == null) {
            extremes = (PdfArray2)getDictionary().resolve(CosName.ENCODE);
        }
        return extremes;
    }

    private PointPair segmentAt(int i) {
        PdfArray2 bounds = getExtremes();
        return new PointPair(bounds, i);
    }

}
