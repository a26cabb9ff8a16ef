/*
 * Divides the page into a flat-colour band bounded by a line a*x + b*y + c = 0 through the end
 * point and by a fixed start edge, for use outside the two ends of a linear gradient. The
 * constructor stores the geometry, snaps near-zero slope coefficients to zero, keeps its own copy
 * of the colour and creates an empty path builder of the given type. draw then picks a vertical,
 * horizontal or sloped band, appends its outline to that path and, if asked, fills it into a
 * ShadingCache. The two points saved on the band's end edge are read afterwards by
 * LinearGradientBrush2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.PositionedTextOptions;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.PathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2;

public class GradientBand {
    public PathBuilder getPath() {
        return this.path;
    }
    /**
     * Returns the constant term c of the line a*x + b*y + c = 0 that passes through (x, y).
     */
    protected float lineValue(float x, float y, float a, float b)
    {
        return -(y * b + x * a);
    }

    /**
     * Selects the path builder kind via GraphicsHelper.createPath and, in draw, the fill call: 0
     * fills a GeometryPath with PositionedTextOptions, any other value fills a PathObject with a
     * SolidBrush2.
     */
    private int type;

    public GradientBand(float startX, float startY, float endX, float endY, float coefA, float coefB,
                        Color2 color, int type) {
        this.color = new Color2();

        this.type = type;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        // Snapping to exact +0.0F is needed because draw compares raw bits, which match only
        // positive zero; for example -0.005F or -0.0F both become 0.0F here and so reach the
        // axis-aligned branches.
        if (MathUtil.abs(coefA) < 0.01F) {
            this.coefA = 0.0F;
        } else {
            this.coefA = coefA;
        }
        if (MathUtil.abs(coefB) < 0.01F) {
            this.coefB = 0.0F;
        } else {
            this.coefB = coefB;
        }
        color.copyInto(this.color);
        this.path = GraphicsHelper.createPath(type);
    }

    /**
     * Appends to the shared path without resetting it, so it should run once per band; with
     * applyContinue false the outline and points are still built but nothing is filled.
     */
    public void draw(ShadingCache cache, float maxX, float maxY, boolean applyContinue) {
        // B of zero makes the boundary vertical at x = endX, so the band is the rectangle from
        // startX to endX over the full height 0..maxY.
        if (Float.floatToRawIntBits(this.coefB) == 0) {
            this.points[0] = new PointF2(this.endX, 0.0F);
            this.points[1] = new PointF2(this.endX, maxY);
            this.path.moveTo(this.endX, 0.0F);
            this.path.lineTo(this.endX, maxY);
            this.path.lineTo(this.startX, maxY);
            this.path.lineTo(this.startX, 0.0F);
        } else if (Float.floatToRawIntBits(this.coefA) == 0) {
            this.points[0] = new PointF2(0.0F, this.endY);
            this.points[1] = new PointF2(maxX, this.endY);
            this.path.moveTo(0.0F, this.endY);
            this.path.lineTo(maxX, this.endY);
            this.path.lineTo(maxX, this.startY);
            this.path.lineTo(0.0F, this.startY);
        } else {
            // Solves the line for y at x = 0 and x = maxX; e.g. end (10,20), a = b = 1, maxX = 100
            // gives c = -30, y1 = 30, y2 = -70.
            float endLineValue = lineValue(this.endX, this.endY, this.coefA, this.coefB);
            float y1 = -endLineValue / this.coefB;
            float y2 = -(endLineValue + maxX * this.coefA) / this.coefB;
            this.points[0] = new PointF2(0.0F, (float)MathUtil.round(y1));
            this.points[1] = new PointF2(maxX, (float)MathUtil.round(y2));
            // Pushes the edge one unit or more past the exact line so the band overlaps the
            // gradient area; in the example above |30 - (-70)| / 2000 = 0.05, which is raised to
            // 1.
            float delta = MathUtil.abs(this.points[0].getY() - this.points[1].getY()) / 2000.0F;
            if (delta < 1.0F) {
                delta = 1.0F;
            }
            // A start edge at y = 0 means the band lies above the line, so the edge shifts down by
            // +delta; otherwise it shifts up by -delta.
            if (Float.floatToRawIntBits(this.startY) == 0) {
                this.path.moveTo(0.0F, y1 + delta);
                this.path.lineTo(maxX, y2 + delta);
                this.path.lineTo(maxX, this.startY);
                this.path.lineTo(0.0F, this.startY);
            } else {
                this.path.moveTo(0.0F, y1 - delta);
                this.path.lineTo(maxX, y2 - delta);
                this.path.lineTo(maxX, this.startY);
                this.path.lineTo(0.0F, this.startY);
            }
        }
        if (applyContinue)
            if (this.type == 0) {
                cache.fillPath((GeometryPath) this.path.build(), new PositionedTextOptions(this.color.toSystemColor()));
            } else {
                cache.fillPath((PathObject) this.path.build(), new SolidBrush2(
                        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.fromSystemColor(this.color
                                .toSystemColor())));
            }
    }

    protected float startX;

    protected float startY;

    protected float endX;

    protected float endY;

    protected float coefA;

    protected float coefB;

    protected Color2 color;

    protected static final float EPSILON = 0.01F;

    protected PathBuilder path;
    /**
     * Holds the two ends of the band's boundary line; LinearGradientBrush2 joins the start and end
     * bands' pairs into the gradient region when no bounding box is set.
     */
    PointF2[] points = (PointF2[]) Array2.cast(Array2.createOneDim(TypeHelper.typeOf(PointF2.class), 2));
}
