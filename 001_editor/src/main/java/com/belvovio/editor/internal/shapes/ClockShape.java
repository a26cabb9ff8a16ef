/*
 * Draws a twelve-pointed star and places its text. createGeometry turns the bounds into 24 joined
 * line segments that alternate between outer points on the bounding ellipse and inner points on a
 * smaller ellipse, and the first adjustment value sets the inner ellipse's size. drawClock derives
 * an inner text rectangle from the shape's text rect and hands it to ImageFactory. buildTickPoints
 * returns twelve evenly spaced points on the ellipse inscribed in a rectangle.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.system.AdjustValueConverter;

class ClockShape extends BaseShape
{
  ClockShape(DrawingCanvas shape, float left, float top, ShapeStyle style) throws Exception
  {
    super(shape, left, top, style);
  }

  @Override
  GeometryPath createGeometry(RectF bounds)
  {
    float left = bounds.left();
    float top = bounds.top();
    float width = bounds.width();
    float height = bounds.height();

    float shift = 0.0F;
    float Dy;

    // Every branch gives Dy as height times the ratio over 100000, because when width > height the
    // min is height, and otherwise the max is height. With no adjustments, or an empty list, the
    // ratio is 38541.
    if ( shape.getAdjustments() != null )
    {
      if (shape.getAdjustments().values.size() > 0)
      {
        if (width > height)
          Dy = Math.min(width, height) * (AdjustValueConverter.toValue(shape.getAdjustments().values.get(0))) / 100000.0f;
        else
          Dy = Math.max(width, height) * (AdjustValueConverter.toValue(shape.getAdjustments().values.get(0))) / 100000.0f;
      }
      else
      {
        if (width > height)
          Dy = Math.min(width, height) * 38541 / 100000.0f;
        else
          Dy = Math.max(width, height) * 38541 / 100000.0f;
      }
    }
    else
    {
      if (width > height)
        Dy = Math.min(width, height) * 38541 / 100000.0f;
      else
        Dy = Math.max(width, height) * 38541 / 100000.0f;
    }


    // This reduces to innerHeight = 2 * Dy. Height 100 with the default ratio gives Dy 38.541 and
    // innerHeight 77.082, and innerWidth scales that by width/height so the inner ellipse keeps
    // the shape's aspect ratio.
    float innerHeight = height - 2 * (bounds.height() / 2 - Dy);

    float innerWidth = innerHeight * width / height;

    GeometryPath path = new GeometryPath();

    PointF2[] points = new PointF2[3];

    // Each step joins outer point i*30 degrees to the inner point at 15 + i*30 and then to outer
    // point (i+1)*30, so step 11 ends back at 0 degrees. The sine is negated because y grows
    // downward, so angles run counterclockwise on screen, and the int casts truncate coordinates
    // to whole units.
    for (int i = 0; i < 12; i++)
    {
      points[0] = new PointF2((int)(left + width / 2.0f + Math.cos(AngleMath.toRadians(i * 30)) * width / 2.0),
              (int)(top + height / 2.0f + -Math.sin(AngleMath.toRadians(i * 30)) * height / 2.0));

      points[2] = new PointF2((int)(left + width / 2.0f + Math.cos(AngleMath.toRadians((i + 1) * 30)) * width / 2.0),
              (int)(top + height / 2.0f + -Math.sin(AngleMath.toRadians((i + 1) * 30)) * height / 2.0));

      points[1] = new PointF2((int)(left + width / 2.0f + Math.cos(AngleMath.toRadians(15 + i * 30)) * innerWidth / 2.0),
              (int)(top + height / 2.0f + -Math.sin(AngleMath.toRadians(15 + i * 30)) * innerHeight / 2.0));

      path.addLine(points[0], points[1]);
      path.addLine(points[1], points[2]);
    }
    return path;
  }

  @Override
  void drawClock() throws Exception
  {
    // The text area is the middle of the text rect: it starts 26% in from the left and 27% down,
    // and is 48% of the rect's width and height.
    RectF shapeRect = new RectF(shape.getTextRect().left() + shape.getTextRect().width() * 0.26f,
            shape.getTextRect().top() + shape.getTextRect().height() * 0.27f,
            (shape.getTextRect().width() * 0.48f),
            (shape.getTextRect().height() * 0.48f));

    // When an outline is present, the rectangle moves up and left by half the outline width.
    if( !shape.getOutline().isEmpty())
      shapeRect.offset(-(shape.getOutline().getWidth() / 2.0f), -(shape.getOutline().getWidth() / 2.0f));

    float fontSize = ImageFactory.getSize(shape.getFont());

    // Alignments 7 and 9 pass left plus the font size to offsetX, and alignments 0 and 8 narrow
    // the rectangle by the font size instead.
    if (shape.getAlignment() == 7 || shape.getAlignment() == 9)
      shapeRect.offsetX(shapeRect.left() + fontSize);
    else if (shape.getAlignment() == 0 || shape.getAlignment() == 8)
      shapeRect.setWidth(shapeRect.width() - fontSize);

    shapeRect.offsetX(shapeRect.left() + (float) shape.getOffset().getX());
    shapeRect.offsetY(shapeRect.top() + (float) shape.getOffset().getY());

    // A text made of a single newline draws nothing.
    if (shape.getText().equals("\n"))
      return;

    ImageFactory.drawText(graphics, shape, shapeRect, shape.getText(), shape.getFontSettings(), shape.getFont(),
            shape.getFontColor(), shape.getAlignment(), shape.getTextRotation(), shape.getTextAnchor());
  }

  /**
   * Unlike createGeometry, this keeps float coordinates and adds the sine. With y growing
   * downward, the twelve points start at -30 degrees (upper right) and run clockwise in 30-degree
   * steps.
   */
  static PointF2[] buildTickPoints(RectF rect)
  {
    float width = rect.width();
    float height = rect.height();
    float dx1 = rect.left();
    float dy1 = rect.top();
    float dx2 = rect.left() + width;
    float dy2 = rect.top() + height;

    PointF2[] points = new PointF2[12];

    for (int i = 0; i < points.length; i++)
    {
      points[i] = new PointF2((float)(dx1 + width / 2.0f + Math.cos(AngleMath.toRadians(-30 + i * 30)) * width / 2.0),
              (float)(dy1 + height / 2.0f + Math.sin(AngleMath.toRadians(-30 + i * 30)) * height / 2.0));
    }

    return points;
  }
}
