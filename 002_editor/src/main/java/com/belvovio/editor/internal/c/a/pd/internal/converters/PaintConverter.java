/*
 * Maps an AWT Paint onto the drawing layer's Brush2. A Color becomes a solid brush, and a
 * TexturePaint becomes a texture brush holding the image re-encoded as JPG through
 * ImageEncoder.encodeImage, plus a matrix built from the anchor rectangle. A LinearGradientPaint
 * becomes a PatternBrush, and any other Paint type throws NotSupportedException2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.converters;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrSolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrTextureBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.PatternBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.TexturePaintEx;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;

import java.awt.Color;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public class PaintConverter {
    /**
     * Converts a {@see Paint} to a {@see Brush2}.
     * @param p {@see Paint} to convert.
     * @return The converted {@see Brush2}.
     */
    public static Brush2 toDrawingPaint(Paint p) {
        if (p instanceof Color) {
            DrColor solidColor = ColorConverter.toDrColor((Color) p);
            return new DrSolidBrush(solidColor);
        }

        if (p instanceof TexturePaint) {
            // Only a TexturePaintEx passes this cast; any other TexturePaint throws
            // ClassCastException.
            TexturePaintEx jpaint = (TexturePaintEx) p;
            byte[] encoded = ImageEncoder.encodeImage(jpaint.getImage(), "JPG");

            DrTextureBrush texturePaint = new DrTextureBrush(encoded,
                    jpaint.getWrapMode());
            Rectangle2D bounds = jpaint.getAnchorRect();
            // Scale factors from anchor size to image size: a 200 by 100 anchor over a 50 by 50
            // image gives 4 and 2.
            float width = (float) bounds.getWidth() / jpaint.getImage().getWidth();
            float height = (float) bounds.getHeight() / jpaint.getImage().getHeight();

            if (jpaint.getTransform() != null) {
                double[] matrixElements = new double[6];
                jpaint.getTransform().getMatrix(matrixElements);

                // The scales replace the diagonal and the shear terms come from the paint's
                // transform. The x offset is the transform's x translation plus the anchor x (10
                // plus 5 gives 15), and the y offset is the anchor y alone.
                AffineTransform transformationMatrix = new AffineTransform(width, matrixElements[1],
                        matrixElements[2], height, matrixElements[4] + bounds.getX(), bounds.getY());

                Matrix2 drawingMatrix = toDrawingMatrix(transformationMatrix);
                texturePaint.setTransform(drawingMatrix);
            }
            return texturePaint;
        }

        if (p instanceof LinearGradientPaint) {
            LinearGradientPaint jpaint = (LinearGradientPaint) p;

            // Width and height of the vector from start to end point: start (10, 20) and end (110,
            // 70) give 100 and 50.
            float wid = (float) (jpaint.getEndPoint().getX() - jpaint.getStartPoint()
                    .getX());
            float hei = (float) (jpaint.getEndPoint().getY() - jpaint
                    .getStartPoint().getY());

            PointF2 startLocation = new PointF2((float) jpaint.getStartPoint().getX(), (float) jpaint.getStartPoint()
                    .getY());
            RectangleF2 axialRect = new RectangleF2(startLocation, new Size2(wid, hei));
            // The returned brush is built from an empty rectangle and the first gradient color,
            // passed for both color arguments.
            return new PatternBrush(new RectangleF2(), ColorConverter
                    .toDrColor(jpaint.getColors()[0]), ColorConverter
                    .toDrColor(jpaint.getColors()[0]));
        }
        // A null paint fails every instanceof test and throws NullPointerException here instead.
        throw new NotSupportedException2(p.getClass()
                .getName() + " is not supported.");
    }

    /**
     * AffineTransform.getMatrix fills m00, m10, m01, m11, m02, m12 in that order, and the six
     * values are passed in the same order, narrowed to float, to Matrix2.
     */
    private static Matrix2 toDrawingMatrix(AffineTransform transform) {
        Matrix2 matrix = null;
        double[] doubles = new double[6];
        transform.getMatrix(doubles);
        matrix = new Matrix2((float) doubles[0], (float) doubles[1],
                (float) doubles[2], (float) doubles[3], (float) doubles[4],
                (float) doubles[5]);

        return matrix;
    }
}
