/*
 * Draws a string as outlined vector text: the glyphs become a GeometryPath, which is stroked with
 * a border pen and then filled with either a solid colour or a custom brush. The two setters
 * choose between those fill modes and set the border colour and width used by both draw methods;
 * the defaults are a solid fill and a width of 2. drawShapeWithPoints builds the same path but
 * measures it instead of drawing it, and reports a point shifted by the pen size through
 * one-element arrays.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.graphics.Shape2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.pdf.content.Canvas;
import com.belvovio.editor.internal.c.a.c.Color;

class TextLayouter implements ShapeDrawer3 {
    protected Color outlineColor;
    /**
     * Selects the fill in drawShape: true uses outlineColor, false uses borderStyle.
     */
    protected boolean isSolid = true;
    protected int lineWidth = 2;
    protected Brush2 borderStyle = null;
    protected Color borderColor;

    public TextLayouter() {}

    /**
     * The first colour fills the glyphs and borderColor strokes their outline; borderStyle is left
     * as it was.
     */
    public void setSolidBorder(Color color, Color borderColor, int lineWidth) {
        this.outlineColor = color;
        this.isSolid = true;
        this.borderColor = borderColor;
        this.lineWidth = lineWidth;
    }

    public void setStyledBorder(Brush2 brush2, Color borderColor, int lineWidth) {
        this.borderStyle = brush2;
        this.isSolid = false;
        this.borderColor = borderColor;
        this.lineWidth = lineWidth;
    }

    @Override // com.belvovio.editor.internal.shapes.ShapeDrawer3
    public boolean drawShape(DrawingCanvas drawingCanvas, Shape2 shape2, int i, int i1, String str, PathPoint pathPoint, RenderHints renderHints) {
        GeometryPath geometryPath = new GeometryPath();
        geometryPath.addString(str, shape2, i, i1, pathPoint, renderHints);
        Canvas canvas = new Canvas(this.borderColor, this.lineWidth);
        canvas.setLineJoin(2);
        // The outline is stroked first and the fill painted afterwards, so the fill is drawn over
        // the inside part of the stroke.
        drawingCanvas.drawPath(canvas, geometryPath);
        if (this.isSolid) {
            drawingCanvas.fillPath(new SolidBrush2(this.outlineColor), geometryPath);
        } else {
            drawingCanvas.fillPath(this.borderStyle, geometryPath);
        }
        return true;
    }

    @Override // com.belvovio.editor.internal.shapes.ShapeDrawer3
    public boolean drawShapeWithPoints(DrawingCanvas drawingCanvas, Shape2 shape2, int i, int i1, String str, PathPoint pathPoint, RenderHints renderHints, float[] outX, float[] outY) {
        GeometryPath geometryPath = new GeometryPath();
        geometryPath.addString(str, shape2, i, i1, pathPoint, renderHints);
        // The text origin seeds the output arrays, which need at least one element, before
        // measurePath may update them; if either measurement returns false the method returns
        // false, and the arrays may then hold partial values.
        outX[0] = pathPoint.getX();
        outY[0] = pathPoint.getY();
        if (!ShadowBounds.measurePath(drawingCanvas, geometryPath, outX, outY)) {
            return false;
        }
        float dx = 0.0f;
        float dy = 0.0f;
        float[] penOffsetX = {0.0f};
        float[] penOffsetY = {0.0f};
        if (!ShadowBounds.measurePen(drawingCanvas, this.lineWidth, 0.0f, penOffsetX, penOffsetY)) {
            return false;
        }
        float offsetX = penOffsetX[0];
        float offsetY = penOffsetY[0];
        // The pen offset measured for lineWidth is added to the X result.
        outX[0] = outX[0] + offsetX;
        outY[0] = penOffsetX[0] + outY[0];
        return true;
    }
}
