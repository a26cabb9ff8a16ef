/*
 * Draws a closed figure pointed at its left and right edges, with an arched slot and a fold at the
 * centre, all scaled from the shape's bounds. The figure is filled with the shape's fill. The fold
 * is filled with an 85% darkened copy of that fill taken from an off-screen bitmap. When an
 * outline is present it is stroked over both paths and a short vertical crease. The graphics state
 * is saved first and restored last, so the smoothing change stays inside this method.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.graphics.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.TextureBrush;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.graphics.drawing.GraphicsState;
import com.belvovio.editor.internal.pdf.content.Canvas;
import com.belvovio.editor.internal.pdf.content.ImageBrush;
import com.belvovio.editor.internal.system.ObjectCasts;
import com.belvovio.editor.internal.c.a.c.Color;

class PlateShape extends BaseShape
{
  PlateShape(DrawingCanvas shape, float span, float left, ShapeStyle right) throws Exception
  {
    super(shape, span, left, right);
  }

  @Override
  void renderShape() throws Exception
  {
    float x = shapeX;
    float y = shapeY;
    float width = shape.getBounds().width();
    float height = shape.getBounds().height();
    float centerX = x + width / 2.0F;
    // For a 200 x 100 shape: plateHeight 84, band 16.8, inset 50.4, slotWidth 12 and centerX = x +
    // 100.
    float plateHeight = height * 0.84F;
    float band = plateHeight * 0.2F;
    float inset = plateHeight * 0.6F;
    float slotWidth = width * 0.06F;
    PointF2 p1 = new PointF2(x, y + plateHeight / 2.0F);
    PointF2 p2 = new PointF2(x + inset, y);
    PointF2 p3 = new PointF2(x + inset, y + band);
    PointF2 p4 = new PointF2(centerX, y + band);
    PointF2 p5 = new PointF2(centerX + slotWidth / 2.0F, y + 1.25F * band);
    PointF2 p6 = new PointF2(centerX + slotWidth / 2.0F, y + 2.0F * band);
    PointF2 p7 = new PointF2(x + width - inset, y + 2.0F * band);
    PointF2 p8 = new PointF2(x + width - inset, y + height - plateHeight);
    PointF2 p9 = new PointF2(x + width, y + height - plateHeight / 2.0F);
    PointF2 p10 = new PointF2(x + width - inset, y + height);
    PointF2 p11 = new PointF2(x + width - inset, y + height - band);
    PointF2 p12 = new PointF2(centerX, y + height - band);
    PointF2 p13 = new PointF2(centerX - slotWidth / 2.0F, y + height - 1.5F * band);
    PointF2 p14 = new PointF2(centerX - slotWidth / 2.0F, y + plateHeight - band);
    PointF2 p15 = new PointF2(x + inset, y + plateHeight - band);
    PointF2 p16 = new PointF2(x + inset, y + plateHeight);
    // Each slot arc is slotWidth wide and half a band tall. topArc and middleArc sit one under the
    // other just below y + band, and bottomArc starts 1.5 bands above the bottom.
    RectF topArc = new RectF(centerX - slotWidth / 2.0F, y + band, slotWidth, band / 2.0F);
    RectF middleArc = new RectF(centerX - slotWidth / 2.0F, y + band + band / 2.0F, slotWidth, band / 2.0F);
    RectF bottomArc = new RectF(centerX - slotWidth / 2.0F, y + height - 1.5F * band, slotWidth, band / 2.0F);
    GraphicsState state = graphics.save();
    graphics.setSmoothing(4, true);
    GeometryPath path = new GeometryPath();
    // The outline alternates polylines and quarter arcs. topArc sweeps 90 degrees from -90 to link
    // p4 to p5, and bottomArc sweeps 90 degrees from 90 to link p12 to p13.
    path.addPolyline(new PointF2[]{p1, p2, p3, p4});
    path.addArc(topArc, -90.0F, 90.0F);
    path.addPolyline(new PointF2[]{p5, p6, p7, p8, p9, p10, p11, p12});
    path.addArc(bottomArc, 90.0F, 90.0F);
    path.addPolyline(new PointF2[]{p13, p14, p15, p16});
    path.closeFigure();
    Brush2 fill = ImageFactory.createFill(shape.getFill(), path);
    graphics.fillPath(fill, path);
    // The fold is a separate closed path: the other quarter of topArc, a reverse 180-degree sweep
    // of middleArc, then a curve to p6.
    GeometryPath foldPath = new GeometryPath();
    foldPath.addArc(topArc, 0.0F, 90.0F);
    foldPath.addArc(middleArc, -90.0F, -180.0F);
    foldPath.curveTo(centerX, p6.getY(), p6.getX(), p6.getY());
    foldPath.closeFigure();
    RectF pathBounds = PathBounds.getBounds(path);
    RectF foldBounds = PathBounds.getBounds(foldPath);
    // The bitmap is sized to the right and bottom of the path bounds, not their width and height,
    // so its pixels line up with drawing coordinates and the fold can be read at its own position.
    // Adding 0.5 before the cast rounds positive values to the nearest pixel.
    Bitmap2 pathBitmap = new Bitmap2((int) (pathBounds.getRight() + 0.5), (int) (pathBounds.getBottom() + 0.5));

    // The nested finally blocks release the drawing context and both bitmaps even when drawing
    // throws.
    try
    {
      Bitmap2 foldBitmap = new Bitmap2((int) (foldBounds.width() + 0.5), (int) (foldBounds.height() + 0.5));

      try
      {
        GraphicsContext2 bitmapGraphics = GraphicsContext2.fromImage(pathBitmap);

        try
        {
          ImageBrush imageBrush = ObjectCasts.cast(fill, ImageBrush.class);
          // The whole bounding rectangle is painted, not just the path, so every fold pixel lands
          // on fill. An ImageBrush contributes its inner brush.
          bitmapGraphics.fillRectangle(imageBrush != null ? imageBrush.getBrush() : fill, pathBounds);
        }
        finally
        {
          if (bitmapGraphics != null)
          {
            bitmapGraphics.dispose();
          }

        }

        int startX = (int) (foldBounds.left() + 0.5);
        int startY = (int) (foldBounds.top() + 0.5);

        // Copy the fill under the fold into the fold texture, darkened to 85%.
        for (int px = startX; px < startX + foldBitmap.getWidth(); ++px)
        {
          for (int py = startY; py < startY + foldBitmap.getHeight(); ++py)
          {
            // Alpha is kept, and each colour channel is scaled to 85%, so red 200 becomes 170.
            Color color = pathBitmap.getPixel(px, py);
            foldBitmap.setPixel(px - startX, py - startY, Color.fromArgb(color.getA() & 255, (int) ((color.getR() & 255) * 0.85), (int) ((color.getG() & 255) * 0.85), (int) ((color.getB() & 255) * 0.85)));
          }
        }

        TextureBrush foldBrush = new TextureBrush(foldBitmap);
        graphics.fillPath(foldBrush, foldPath);
      }
      finally
      {
        if (foldBitmap != null)
        {
          foldBitmap.dispose();
        }

      }
    }
    finally
    {
      if (pathBitmap != null)
      {
        pathBitmap.dispose();
      }

    }

    if (!shape.getOutline().isEmpty())
    {
      Canvas outline = ImageFactory.createCanvas(shape.getOutline());
      graphics.drawPath(outline, path);
      graphics.drawPath(outline, foldPath);
      // The crease runs along p14's x from a quarter band above p6 down to p14.
      graphics.drawLine(outline, p14.getX(), p6.getY() - band / 4.0F, p14.getX(), p14.getY());
    }

    graphics.restore(state);
  }
}
