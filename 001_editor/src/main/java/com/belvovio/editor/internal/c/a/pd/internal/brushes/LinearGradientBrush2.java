/*
 * Paints an axial shading by splitting the page into three pieces: a flat band before the start of
 * the axis, a flat band after its end, and a sampled gradient between them. paint transforms the
 * axis coordinates into device space, takes the colours at the two domain ends from evaluate, and
 * builds two GradientBand objects whose fills depend on the extend flags. It then fills either the
 * transformed bounding box or the quad between the bands' edge points with a gradient brush of 101
 * colour samples. Every fill goes into the cache from getCache, which paint clears first and
 * returns at the end.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes;

import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.LinearGradientBrush;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PathBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.PathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.PatternContext;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.Shading;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsHelper;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsStateWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.GradientBrush;
import com.belvovio.editor.internal.layout4.GradientStop;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LinearGradientBrush2 extends Shading2 implements Cloneable {
    private static final Logger logger = DebugUtil.createLogger(LinearGradientBrush2.class.getName());

    /**
     * Axis as x0, y0, x1, y1, read by index 0 to 3.
     */
    private double[] coords;

    /**
     * Index 0 controls filling the start band and index 1 the end band.
     */
    private boolean[] extend;

    public LinearGradientBrush2(ColorFunction type, Object[] nativeFunctions, Object nativeShading,
                                PatternContext function, double[] coords, boolean[] extend, double[] domain,
                                Shading baseShading,
                                com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 matrix) {
        // The base class is given domain before it is checked here, and nativeFunctions must be
        // non-empty; a domain of any length other than two is rejected.
        super(type, nativeFunctions, nativeShading, function, domain, baseShading, matrix);
        if (coords == null)
            throw new ArgumentNullException2("Coords");
        if (extend == null)
            throw new ArgumentNullException2("Extend");
        if (domain == null || domain.length != 2)
            throw new ArgumentNullException2("Domain");
        if (nativeFunctions.length == 0) throw new ArgumentNullException2("nativeFunctions");
        this.coords = coords;
        this.extend = extend;
    }

    @Override
    public ShadingCache paint(GraphicsStateWriter gsState, boolean mask) {
        // Clearing makes each call's output hold only this paint's fills, since the bands and the
        // gradient all write into the same cache.
        getCache().clear();
        float x1, y1, x2, y2;
        float t0 = (float) this.domain[0];
        float t1 = (float) this.domain[1];
        // The axis ends are carried as opposite corners of a rectangle so they pass through the
        // same transform; corner 0 is (c0, c1) and corner 2 is (c2, c3).
        PathBuilder path1 = GraphicsHelper.createPath(0);
        path1.moveTo((float) this.coords[0], (float) this.coords[1]);
        path1.lineTo((float) this.coords[0], (float) this.coords[3]);
        path1.lineTo((float) this.coords[2], (float) this.coords[3]);
        path1.lineTo((float) this.coords[2], (float) this.coords[1]);
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 transform = createMatrix(gsState, mask);
        path1.transform(transform);
        PointF2[] points = ((GeometryPath) path1.build()).getPoints();
        x1 = points[0].getX();
        y1 = points[0].getY();
        x2 = points[2].getX();
        y2 = points[2].getY();
        RgbColor color1 = (RgbColor) evaluate(t0, 0.0D);
        RgbColor color2 = (RgbColor) evaluate(t1, 0.0D);
        // The RGB getters return signed bytes, so masking with 0xFF turns a value such as -1 into
        // 255 before building the colour.
        Color2 start = Color2.fromRgb(color1.getRed() & 0xFF, color1.getGreen() & 0xFF, color1
                .getBlue() & 0xFF).toSystemColor();
        Color2 end = Color2.fromRgb(color2.getRed() & 0xFF, color2.getGreen() & 0xFF, color2
                .getBlue() & 0xFF).toSystemColor();
        float cx = x2 - x1;
        float cy = y2 - y1;
        // An axis shorter than 0.01 in both directions has no direction, so nothing is drawn and
        // the empty cache is returned.
        if (MathUtil.abs(cy) < 0.01 &&
                MathUtil.abs(cx) < 0.01)
            return getCache();
        // Components under one unit are zeroed so the bands become axis-aligned; e.g. cx = 0.4, cy
        // = 80 makes coefA zero, giving horizontal band edges.
        if (MathUtil.abs(cx) < 1.0F)
            cx = 0.0F;
        if (MathUtil.abs(cy) < 1.0F)
            cy = 0.0F;
        // The start band runs from the side the axis points away from up to the start point; e.g.
        // x1 = 50, x2 = 150 with cy = 0 gives a band from x = 0 to 50. getSaveDepth and
        // getSegmentCount are the far x and y passed as maxX and maxY.
        float startBandX = (cx > 0.0F) ? 0.0F : gsState.getSaveDepth();
        float startBandY = (cy > 0.0F) ? 0.0F : gsState.getSegmentCount();
        GradientBand startBand = new GradientBand(startBandX, startBandY, x1, y1, cx, cy, start
                .toSystemColor(), gsState.getTextRenderMode());
        startBand.draw(getCache(), gsState.getSaveDepth(), gsState.getSegmentCount(), this.extend[0]);
        // The end band mirrors this, from the end point out to the opposite side.
        float endBandX = (cx < 0.0F) ? 0.0F : gsState.getSaveDepth();
        float endBandY = (cy < 0.0F) ? 0.0F : gsState.getSegmentCount();
        GradientBand endBand = new GradientBand(endBandX, endBandY, x2, y2, cx, cy, end
                .toSystemColor(), gsState.getTextRenderMode());
        endBand.draw(getCache(), gsState.getSaveDepth(), gsState.getSegmentCount(), this.extend[1]);
        PathBuilder path = GraphicsHelper.createPath(gsState.getTextRenderMode());
        // A bounding box with zero width or height is treated as absent, and the region falls back
        // to the quad formed by the inner edges of the two bands.
        if (Float.floatToRawIntBits(this.bbox.getWidth()) != 0 &&
                Float.floatToRawIntBits(this.bbox.getHeight()) != 0) {
            path.moveTo(this.bbox.getX(), this.bbox.getY());
            path.lineTo(this.bbox.getX() + this.bbox.getWidth(), this
                    .bbox.getY());
            path.lineTo(this.bbox.getX() + this.bbox.getWidth(), this
                    .bbox.getY() + this.bbox.getHeight());
            path.lineTo(this.bbox.getX(), this.bbox.getY() +
                    this.bbox.getHeight());
            path.transform(transform);
        } else {
            path.moveTo(startBand.points[0].getX(), startBand.points[0].getY());
            path.lineTo(startBand.points[1].getX(), startBand.points[1].getY());
            path.lineTo(endBand.points[1].getX(), endBand.points[1].getY());
            path.lineTo(endBand.points[0].getX(), endBand.points[0].getY());
        }
        LinearGradientBrush linearGradientBrush;
        // An OutOfMemoryError while building the brush is logged and rethrown as SystemException2.
        try {
            linearGradientBrush = new LinearGradientBrush(new PointF2(x1, y1),
                    new PointF2(x2, y2), start.toSystemColor(), end
                    .toSystemColor());
        } catch (OutOfMemoryError ex) {
            logger.log(Level.INFO, "Exception occur", ex);
            throw new SystemException2("LinearGradientBrush");
        }
        // Samples 101 colours with step (t1 - t0) / 100; for domain [0, 1] this gives t = 0, 0.01,
        // ... 1.0, each stored with its position t.
        int steps = 100;
        if (gsState.getTextRenderMode() == 0) {
            PathBuffer pathBuffer = new PathBuffer(steps + 1);
            float step = (t1 - t0) / steps;
            for (int i = 0; i <= steps; i++) {
                float t = i * step;
                RgbColor rgb = (RgbColor) evaluate(t, 0.0D);
                Color2.fromRgb(rgb.getRed() & 0xFF, rgb
                        .getGreen() & 0xFF, rgb.getBlue() & 0xFF).copyInto(pathBuffer.getSegments()[i]);
                pathBuffer.getValues()[i] = t;
            }
            linearGradientBrush.setInterpolationColors(pathBuffer);
            fill((GeometryPath) path.build(), linearGradientBrush, 0);
        } else {
            GradientBrush gradient = new GradientBrush(new PointF2(x1, y1),
                    new PointF2(x2, y2), com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromSystemColor(
                    start.toSystemColor()), com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromSystemColor
                        (end.toSystemColor()));
            GenericList<GradientStop> stops = new GenericList<>();
            gradient.setRectangle(linearGradientBrush.getRectangle().getBounds());
            float step = (t1 - t0) / steps;
            for (int i = 0; i <= steps; i++) {
                float t = i * step;
                RgbColor rgb = (RgbColor) evaluate(t, 0.0D);
                stops.addItem(new GradientStop(com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromRgb(TypeHelper.toInt(Byte.valueOf(rgb.getRed()), 6),
                        TypeHelper.toInt(Byte.valueOf(rgb.getGreen()), 6), TypeHelper.toInt(Byte.valueOf(rgb.getBlue()), 6)), t));
            }
            gradient.setStops((GradientStop[]) stops.toArray(new GradientStop[0]));
            fill((PathObject) path.build(), gradient, 0);
        }
        return getCache();
    }

    @Override
    public Shading getShading() {
        // Returns a clone rather than this instance.
        return (Shading) copy();
    }

    protected Object copy() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            // A CloneNotSupportedException is turned into an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
