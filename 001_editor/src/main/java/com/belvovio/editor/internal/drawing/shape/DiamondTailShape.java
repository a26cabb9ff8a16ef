package com.belvovio.editor.internal.drawing.shape;

import com.belvovio.editor.internal.geompath.PathSink;
import com.belvovio.editor.internal.geompath.StrokeSettings;
import com.belvovio.editor.internal.stroke.StrokeScaleCalculator;

import java.awt.geom.AffineTransform;

/**
 * Draws the diamond tail shape.
 */
public class DiamondTailShape extends PointEndDrawer {
    /**
     * The stretcher calculator.
     */
    private final StrokeScaleCalculator stretcher;

    /**
     * Initializes a new instance of the <see cref="DiamondTailShape"/> class.
     * @param matrix the matrix.
     * @param strokeSettings the stroke settings.
     */
    public DiamondTailShape(AffineTransform matrix, StrokeSettings strokeSettings) {
        this.stretcher = new StrokeScaleCalculator(matrix, strokeSettings, false);
    }

    /**
     * Draw a shape.
     * @param pathSink the path sink.
     * @param x the x coordinate.
     * @param y the y coordinate.
     * @param dx the dx-apparent x.
     * @param dy the dy-apparent y.
     * @param ex the ex.
     * @param ey the ey.
     */
    @Override
    protected void drawShape(PathSink pathSink, float x, float y, float dx, float dy, float ex, float ey) {
        // The scale is read on every call, so the size follows the stroke settings and matrix
        // given at construction.
        float arrowWidth = this.stretcher.computeWidth(1);

        // The vertices go in order around (x, y): one perpendicular side, along (dx, dy), the
        // other perpendicular side, then along (ex, ey). This order keeps the outline from
        // crossing itself. Each offset is scaled by arrowWidth.
        pathSink.moveTo(x - arrowWidth * dy, y + arrowWidth * dx);
        pathSink.lineTo2(x + arrowWidth * dx, y + arrowWidth * dy);
        pathSink.lineTo2(x + arrowWidth * dy, y - arrowWidth * dx);
        pathSink.lineTo2(x + arrowWidth * ex, y + arrowWidth * ey);
        pathSink.closePath2();
    }
}
