/*
 * Turns shapes into flattened paths. Bezier and polyline shapes are mapped through the transform
 * and buffered as runs of points, while text shapes become paths right away. flushPoints joins all
 * buffered runs into one path. buildResult flushes the runs, then packages every collected path
 * with a scaled copy of the graphics state into a CadSection and clears the builder for reuse. The
 * two lists are the only state shared between calls, and a text path is added ahead of any point
 * runs still buffered at that moment.
 */
package com.belvovio.editor.internal.pd.internal.imaging.internal.pathflatten;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.FontFile2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metrics.FontScaling;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Point3D;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.CadSection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.ColorPattern;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.ScaledColor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

import java.util.Iterator;

public class CurveBuilder {
    /**
     * Buffered point runs, each from one bezier or polyline, waiting to be merged into a single
     * path by flushPoints.
     */
    private final ObjectList<Point3D[]> pointRuns = new ObjectList<>();
    // Paths
    private final ObjectList<PathSegment> paths = new ObjectList<>();

    // Collects path geometry
    public final void collectSegments(Shape2 shape, Matrix2 ctm, byte pointsCount) {
        // The three type checks are separate ifs, not else-ifs, so every branch that matches the
        // shape runs.
        if (TypeHelper.isInstanceOf(shape, BezierSegment3.class)) {
            BezierSegment2 bezier = ((BezierSegment3) shape).getPoints();
            // All four control points are transformed before sampling, so the curve is sampled in
            // transformed space.
            Point3D start = toPoint(ctm.transform(bezier.getStartPoint()));
            Point3D p1 = toPoint(ctm.transform(bezier.getControl1()));
            Point3D p2 = toPoint(ctm.transform(bezier.getControl2()));
            Point3D end = toPoint(ctm.transform(bezier.getEndPoint()));
            this.pointRuns.addItem(sampleBezier(pointsCount, start, p1, p2, end));
        }

        if (TypeHelper.isInstanceOf(shape, PolyLineSegment.class)) {
            PolyLineSegment polyline = (PolyLineSegment) shape;
            // Add polyline points to common point array
            ObjectList<Point3D> pts = new ObjectList<>();
            {
                Iterator<?> iterator = polyline.getPoints().iterator();
                try {
                    while (iterator.hasNext()) {
                        // Each element is cast to PointF2, so an element of any other type throws
                        // ClassCastException.
                        PointF2 p = (PointF2) iterator.next();
                        pts.addItem(toPoint(ctm.transform(p)));
                    }
                } finally {
                    // The iterator is disposed even when the loop throws part way through.
                    if (TypeHelper.implementsInterface(iterator, Disposable.class))
                        ((Disposable) iterator).dispose();
                }
            }
            // A polyline with no points still adds a run, but an empty one that contributes
            // nothing when flushed.
            this.pointRuns.addItem(pts.toArray(new Point3D[0]));
        }

        if (TypeHelper.isInstanceOf(shape, StyledText.class)) {
            StyledText text = (StyledText) shape;
            // Gives the text a new Matrix2 style when it has none, so the multiply below has a
            // target; this changes the caller's StyledText.
            if (text.getStyle() == null)
                text.setStyle(new Matrix2());
            // Length of the (m22, m21) part of the transform; for example a uniform scale of 2
            // with no rotation gives m22=2, m21=0, so scale is 2.
            double scaleX = ctm.getM22() * ctm.getM22() + ctm.getM21() * ctm.getM21();
            double scale = ExtendedMath.sqrt(scaleX);
            // Calls FontScaling.getFontScale, not the getFontScale method declared in this class.
            float fontScale = FontScaling.getFontScale(text.getFont().getFont(), text.getFont().getSize());
            // For example, fontScale 1.5, scale 2 and size 10 give a weight of 30.
            float baseWeight = (float) (fontScale * scale * text.getFont().getSize());
            // Update text style transform
            text.getStyle().multiply(ctm, 1);
            // Add it to path list
            PathSegment path = new PathSegment(null, false);
            path.setShape(text);
            path.setWeight(baseWeight);
            this.paths.addItem(path);
        }
    }

    // Computes the text scale of a font for the given size
    public static float getFontScale(FontFile2 font, double fontSize) {
        // The iso names are checked against the lower-cased family name, while the symbol and
        // Cordia names must match exactly, case included.
        final String[] isoFonts = { "isocp", "isocp2", "isocp3", "isocpeur", "geniso" };
        final String[] symbolFonts = { "Symath", "Symap", "Symeteo" };
        final String[] cordiaFonts = { "Cordia New" };

        FontMetrics2 fontMetrics = new FontMetrics2(1.0f, 0, font);

        // Scale:
        //   * 'isocp' fonts should be scaled by .9
        //   * Cordia New fonts keep the default ratio
        double scale = 1.38504159450531D;
        // Cordia fonts skip the metric checks and keep the default scale.
        boolean isCordia = ArrayUtils.indexOf(cordiaFonts, font.getFamilyName()) >= 0;
        if (!isCordia) {
            FontFile2 hhea = fontMetrics.getFont();
            int maxAdvance = hhea.getMaxGlyphIndex("AHLMN");
            boolean isSymbol = ArrayUtils.indexOf(symbolFonts, font.getFamilyName()) >= 0;
            // For example, 1000 units per em and a maxAdvance of 700 give a scale of about 1.4286.
            if (maxAdvance > 0 && !isSymbol)
                scale = (1.0D * hhea.getUnitsPerEm()) / maxAdvance;
            else {
                // Symbol fonts, or fonts where maxAdvance is not positive, divide by
                // getFontVersion instead; a zero value keeps the default and avoids dividing by
                // zero.
                if (hhea.getFontVersion() != 0)
                    scale = (double) hhea.getUnitsPerEm() / hhea.getFontVersion();
            }
        }
        double fontFactor = ArrayUtils.indexOf(isoFonts, StringUtils.toLowerCase(font.getFamilyName()))
                >= 0 ? 0.9F : 1.0F;
        // For example, size 10 with an iso factor of 0.9 and a scale of 1.4286 returns about
        // 12.857.
        return (float) (fontSize * fontFactor * scale);
    }

    // Converts collected points to path
    public final void flushPoints(boolean close) {
        // Does nothing when no runs are buffered. Otherwise the runs are joined in the order they
        // were added into one path, so separate curves become a single connected point sequence,
        // and close applies to the whole of it.
        if (this.pointRuns.size() > 0) {
            // Converts array of array of points to one dimentional array
            ObjectList<Point3D> pointsRun = new ObjectList<>();
            {
                Iterator<?> iterator = this.pointRuns.iterator();
                try {
                    while (iterator.hasNext()) {
                        Point3D[] p1 = (Point3D[]) iterator.next();
                        for (Point3D p2 : p1)
                            pointsRun.addItem(p2);
                    }
                } finally {
                    if (TypeHelper.implementsInterface(iterator, Disposable.class))
                        ((Disposable) iterator).dispose();
                }
            }
            PathSegment path = new PathSegment(pointsRun.toArray(new Point3D[0]), close);
            this.paths.addItem(path);

            // Clears buffer
            this.pointRuns.clear();
        }
    }

    // Creates path array
    public final CadSection buildResult(Matrix2 ctm, GraphicsState gs2, boolean isShallow) {
        // isShallow becomes the close flag for any points still buffered.
        flushPoints(isShallow);

        if (this.paths.size() > 0) {
            double a = ctm.getM11();
            double b = ctm.getM12();
            double c = ctm.getM21();
            double d = ctm.getM22();
            // Takes the smaller of the two transform axis lengths; for example a scale of 3 on x
            // and 2 on y gives 2.
            float scaleFactor = (float) ExtendedMath.min(ExtendedMath.sqrt(a * a + b * b), ExtendedMath.sqrt(d * d + c * c));

            // Create graphics state details
            ScaledColor color = gs2.getColor();
            // Builds a new ScaledColor instead of calling setScale, so the color in gs2 keeps its
            // scale; the components array is shared with it.
            if (color != null)
                color = new ScaledColor(color.getScale() * scaleFactor, color.getColorSpace(), color.getComponents());

            ColorPattern maskPattern = null;
            if (gs2.getPattern() != null)
                maskPattern = new ColorPattern(gs2.getPattern().getValue());

            GraphicsState graphicsState = new GraphicsState(color, maskPattern);

            // Create result from collected paths
            CadSection result = new CadSection(this.paths.toArray(new PathSegment[0]), graphicsState);

            // Clean collected paths
            this.paths.clear();
            // The builder is left empty, so the next shapes start a new result; with no paths the
            // method returns null and the builder is unchanged.
            return result;
        }

        return null;
    }

    // Converts cad PointF to common Point structure
    private static Point3D toPoint(PointF2 point) {
        return new Point3D(point.getX(), point.getY());
    }

    // Samples bezier curve to specified amount of points
    private static Point3D[] sampleBezier(byte numberSamples, Point3D p0, Point3D p1, Point3D p2, Point3D p3) {
        // The byte is read as unsigned, so -56 means 200 samples. At least 2 samples are needed:
        // with 1, the end point overwrites the start at index 0, and with 0, writing index 0
        // throws.
        Point3D[] samplePoints = new Point3D[numberSamples & 0xFF];
        samplePoints[0] = new Point3D(p0.getX(), p0.getY());
        samplePoints[samplePoints.length - 1] = new Point3D(p3.getX(), p3.getY());

        for (int i = 1; i < (numberSamples & 0xFF) - 1; i++) {
            // t runs evenly between the two endpoints; for example 5 samples give t = 0.25, 0.5
            // and 0.75 for i = 1 to 3.
            double t = i / (double) ((numberSamples & 0xFF) - 1);
            double nx = cubicBezier(t, p0.getX(), p1.getX(), p2.getX(), p3.getX());
            double ny = cubicBezier(t, p0.getY(), p1.getY(), p2.getY(), p3.getY());
            samplePoints[i] = new Point3D(nx, ny);
        }

        return samplePoints;
    }

    /**
     * Cubic Bernstein form; at t = 0.5 the four weights are 1/8, 3/8, 3/8 and 1/8.
     */
    private static double cubicBezier(double t, double p0, double p1, double p2, double p3) {
        return p0 * ((1 - t) * (1 - t) * (1 - t)) + p1 * (3 * ((1 - t) * (1 - t)) * t) + p2 * (3 * (1 - t) * (t * t))
                + p3 * (t * t * t);
    }
}
