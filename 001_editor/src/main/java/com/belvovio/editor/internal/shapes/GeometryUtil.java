/*
 * Turns a pen's fill settings into brushes for a rectangle, building either a gradient brush over
 * a rectangular path or a solid colour brush. drawFill creates the brush through createBrush,
 * paints the rectangle with it and disposes of it afterwards. createTintedBrush follows the same
 * route but scales the colour by a factor.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.bytestreams.util.SystemColorPalette;
import com.belvovio.editor.internal.c.a.c.Color;

final class GeometryUtil {

    public static void drawFill(Canvas canvas, RectF boundingRect, Pen3 pen)
            throws Exception {
      // A fill type of 0 means no brush is created and nothing is painted.
      if (pen.getFillType() != 0) {
        Brush2 brush = createBrush(pen, boundingRect);
        try {
          // The brush is disposed of in the finally block even when filling throws.
          canvas.fillRectangle(brush, boundingRect);
        } finally {
          if(brush!= null)
            brush.dispose();
        }
      }
    }

    public static Brush2 createBrush(Pen3 pen, RectF boundingRect)
            throws Exception {
        return GeometryUtil.createBrush(pen, boundingRect, false);
    }

    public static Brush2 createBrush(Pen3 pen, RectF boundingRect, boolean borderColor15ForSolidFill)
      throws Exception {
      Brush2 brush = null;
      if (pen.isGradient()) {
        GeometryPath path = new GeometryPath();
        path.addRectangle(boundingRect);
        // The gradient is laid over a path holding just the bounding rectangle, and the factor of
        // 1.0 leaves its colours unscaled.
        brush = pen.getGradientFill()
            .createBrush(path, borderColor15ForSolidFill, 1.0f);
      } else {
          if (borderColor15ForSolidFill)
            brush = new SolidBrush2(pen.getAlternateColor());
          else
            brush = new SolidBrush2(pen.getColor());
      }
      return brush;
    }

    public static Brush2 createTintedBrush(Pen3 pen, RectF boundingRect,
        float factor) throws Exception {
        Brush2 brush = null;
      if (pen.isGradient()) {
        GeometryPath path = new GeometryPath();
        path.addRectangle(boundingRect);
        brush = pen.getGradientFill()
            .createBrush(path, false, factor);
      } else {
        // Each channel is masked to 0–255 and then multiplied, so red 200 with factor 0.5 becomes
        // 100.
        Color color = Color.fromArgb(
            (int) ((SystemColorPalette.getRed(pen.getColor()) & 0xff) * factor),
            (int) ((SystemColorPalette.getGreen(pen.getColor()) & 0xff) * factor),
            (int) ((SystemColorPalette.getBlue(pen.getColor()) & 0xff) * factor));

        // An empty pen colour yields the empty colour rather than a scaled black.
        if (SystemColorPalette.isNullOrEmpty(pen.getColor())) {
          color = Color.getEmpty();
        }
        brush = new SolidBrush2(color);
      }
      return brush;
    }
  
}
