/*
 * Draws a shape made of a triangular head and a rectangular stem, with an inner rectangle used as
 * the text area. buildPaths turns the bounds and the geometry's adjust values into a seven-point
 * outline and that inner rectangle. createGeometry returns the outline and, as a side effect,
 * stores the inner rectangle's bounds in textBounds. renderShape fills and strokes the outline
 * inside a saved graphics state, then calls applyTextTransform, which turns the text for preset
 * types 2 and 3 and draws it in textBounds. The text area therefore depends on createGeometry
 * having run first.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.common.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.graphics.drawing.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.render.Pen;

class ShapeOutline2 extends BaseShape
{
  /**
   * Text area: it starts as the outer shape bounds and is replaced by the inner rectangle's bounds
   * whenever createGeometry runs.
   */
  private RectF textBounds = new RectF();
  
  ShapeOutline2(DrawingCanvas canvas, float shapeX, float shapeY, ShapeStyle shape) throws Exception
  {
    super(canvas, shapeX, shapeY, shape);
    textBounds = new RectF(shapeX, shapeY, shape.getSize().getWidth(), shape.getSize().getHeight());
  }
  
  @Override
  GeometryPath createGeometry(RectF outerBounds)
  {
    GeometryPath[] shapePaths = buildPaths(this.shape, outerBounds, false);
    GeometryPath shapePath = shapePaths[0];
    // An identity matrix, so getBounds reports the inner rectangle untransformed.
    Matrix2 mx = new Matrix2();
    // The inner path's bounds become the text area
    RectF innerBounds = shapePaths[1].getBounds(mx);
    textBounds = innerBounds;
    return shapePath;
  }
  
  /**
   * Returns the outline at index 0 and the inner text rectangle at index 1. baseWidth is the stem
   * width, and arcHeight is the stem's vertical length, with the rest of the height going to the
   * head.
   */
  static GeometryPath[] buildPaths(ShapeStyle shape, RectF bounds, boolean nullIfEmpty)
  {
    float arcHeight = 0;
    float baseWidth = 0;
    float aspcetRatio = 1;
    
    //if bottom greater than right, then aspect ratio will be bounds.Height/bounds.Width
    //if right greater than bottom, then aspect ratio will be 1
    PointF2[] points = new PointF2[7];    
    GeometryPath borderPath = new GeometryPath();
    GeometryPath innerPath = new GeometryPath();
    
    if(shape.getGeometry() != null)
    {
      if(shape.getGeometry().values.size() > 0)
      {
        // Adjust value 0 scales the stem width and adjust value 1 the head height, both out of
        // 100000. For a box taller than wide, the head share is divided by the height-to-width
        // ratio.
        baseWidth = bounds.getWidth() * AdjustValueConverter.toFraction(shape.getGeometry().values.get(0)) / 100000F;
        aspcetRatio = bounds.getHeight() > bounds.getWidth() ? bounds.getHeight() / bounds.getWidth() : (float) 1.0;
        arcHeight = bounds.getHeight() * (float)(1 - AdjustValueConverter.toFraction(shape.getGeometry().values.get(1)) / (100000 * aspcetRatio));
      }
      else
      {
        // Without adjust values, the stem is half the width and the head takes half the height
        // divided by the ratio. For example, 100 wide by 200 high gives baseWidth 50, ratio 2, val
        // 0.25 and arcHeight 150, so the head is 50 high.
        baseWidth = bounds.getWidth() * 0.5f;
        aspcetRatio = bounds.getHeight() > bounds.getWidth() ? bounds.getHeight() / bounds.getWidth() : (float) 1.0;
        float val = (float) (50000F / (100000F * aspcetRatio));
        arcHeight = bounds.getHeight() * (1 - val);
      }
    }
    else
    {
      baseWidth = bounds.getWidth() * 0.5f;
      aspcetRatio = bounds.getHeight() > bounds.getWidth() ? bounds.getHeight() / bounds.getWidth() : (float) 1.0;
      float val = (float) (50000F / (100000F * aspcetRatio));
      arcHeight = bounds.getHeight() * (1 - val);
    }
    
    // With no stem width and no head height, return null if asked; otherwise draw the top edge
    // split at its midpoint plus a line from that midpoint down to the bottom.
    if(baseWidth <= 0 && arcHeight == bounds.getHeight())
    {
      if(nullIfEmpty)
      {
        return null;
      }
      points[0] = new PointF2(bounds.getX(), bounds.getY());
      points[1] = new PointF2(bounds.getX() + bounds.getWidth() / 2, bounds.getY());
      points[2] = new PointF2(bounds.getX() + bounds.getWidth(), bounds.getY());
      points[3] = new PointF2(bounds.getX() + bounds.getWidth() / 2, bounds.getHeight() + bounds.getY());
      
      borderPath.addLine(points[0], points[1]);
      borderPath.addLine(points[1], points[2]);
      borderPath.addLine(points[1], points[3]);
    }
    else if(arcHeight <= 0)
    {
      points[0] = new PointF2(bounds.getX() + bounds.getWidth() / 2, bounds.getY());
      points[1] = new PointF2(bounds.getX() + bounds.getWidth(), bounds.getHeight() + bounds.getY());
      points[2] = new PointF2(bounds.getX(), bounds.getHeight() + bounds.getY());
      
      borderPath.addLine(points[0], points[1]);
      borderPath.addLine(points[1], points[2]);
      borderPath.addLine(points[2], points[0]);
    }
    else
    {
      switch(shape.presetType)
      {
        // Head on top: points 0 to 2 are the head's left corner, apex and right corner. Points 3
        // to 6 run from the stem's top right corner down, across and up to its top left.
        case 1:
            {
              points[0] = new PointF2(bounds.getX(), bounds.getHeight() - arcHeight + bounds.getY());
              points[1] = new PointF2(bounds.getWidth() / 2 + bounds.getX(), bounds.getY());
              points[2] = new PointF2(bounds.getWidth() + bounds.getX(), bounds.getHeight() - arcHeight + bounds.getY());
              points[3] = new PointF2((bounds.getWidth() - baseWidth) / 2 + baseWidth + bounds.getX(), bounds.getHeight() - arcHeight + bounds.getY());
              points[4] = new PointF2((bounds.getWidth() - baseWidth) / 2 + baseWidth + bounds.getX(), bounds.getHeight() + bounds.getY());
              points[5] = new PointF2((bounds.getWidth() - baseWidth) / 2 + bounds.getX(), bounds.getHeight() + bounds.getY());
              points[6] = new PointF2((bounds.getWidth() - baseWidth) / 2 + bounds.getX(), bounds.getHeight() - arcHeight + bounds.getY());

              PointF2 result = new PointF2();
              PointF2[] inputPoints = new PointF2[] { points[0], points[1] };
              PointF2[] outputPoints = new PointF2[] { result };
              // Extending the head's left edge and the stem's left side as lines gives a crossing
              // on the sloped edge above the stem. The text rectangle therefore runs from there to
              // the stem's bottom right, reaching into the head. Without a crossing, the stem's
              // top left corner is used instead.
              boolean lineIntersect = ImageFactory.intersectLines(inputPoints, new PointF2[] { points[5], points[6] }, outputPoints);
                 
              result = outputPoints[0];
              if (lineIntersect==false)
                result = points[6];
                    
              innerPath.addRectangle(new RectF(result, new SizeF2(points[4].getX() - result.getX(), points[4].getY() - result.getY())));
              break;
            }
          // Head at the bottom: points 0 and 1 are the stem's top corners, 2 and 6 are where the
          // stem meets the head, 3 and 5 are the head's corners, and 4 is the apex at bottom
          // center.
          case 2:
          case 3:
            {
              points[0] = new PointF2(bounds.getX() + (bounds.getWidth() - baseWidth) / 2, bounds.getY());
              points[1] = new PointF2(bounds.getX() + (bounds.getWidth() - baseWidth) / 2 + baseWidth, bounds.getY());
              points[2] = new PointF2(bounds.getX() + (bounds.getWidth() - baseWidth) / 2 + baseWidth, arcHeight + bounds.getY());
              points[3] = new PointF2(bounds.getX() + bounds.getWidth(), arcHeight + bounds.getY());
              points[4] = new PointF2(bounds.getX() + bounds.getWidth() / 2, bounds.getHeight() + bounds.getY());
              points[5] = new PointF2(bounds.getX(), arcHeight + bounds.getY());
              points[6] = new PointF2(bounds.getX() + (bounds.getWidth() - baseWidth) / 2, arcHeight + bounds.getY());

              PointF2 result = new PointF2();
              PointF2[] inputPoints = new PointF2[] { points[1], points[2] };
              PointF2[] outputPoints = new PointF2[] { result };
              // The stem's right side, extended down, meets the head's right edge below the head's
              // base. The text rectangle from the stem's top left therefore reaches into the head;
              // without a crossing it stops at point 2.
              boolean lineIntersect = ImageFactory.intersectLines(inputPoints, new PointF2[] { points[3], points[4] }, outputPoints);
                 
              result = outputPoints[0];
              if (lineIntersect==false)
                result = points[2];
      
              innerPath.addRectangle(new RectF(points[0], new SizeF2(result.getX() - points[0].getX(), result.getY() - points[0].getY())));
              break;
            }
          // Builds the same points and text rectangle as type 1.
          case 4:
            {
              points[0] = new PointF2(bounds.getX(), bounds.getHeight() - arcHeight + bounds.getY());
              points[1] = new PointF2(bounds.getX() + bounds.getWidth() / 2, bounds.getY());
              points[2] = new PointF2(bounds.getX() + bounds.getWidth(), bounds.getHeight() - arcHeight + bounds.getY());
              points[3] = new PointF2(bounds.getX() + (bounds.getWidth() - baseWidth) / 2 + baseWidth, bounds.getHeight() - arcHeight + bounds.getY());
              points[4] = new PointF2(bounds.getX() + (bounds.getWidth() - baseWidth) / 2 + baseWidth, bounds.getHeight() + bounds.getY());
              points[5] = new PointF2(bounds.getX() + (bounds.getWidth() - baseWidth) / 2, bounds.getHeight() + bounds.getY());
              points[6] = new PointF2(bounds.getX() + (bounds.getWidth() - baseWidth) / 2, bounds.getHeight() - arcHeight + bounds.getY());

              PointF2 result = new PointF2();
              PointF2[] inputPoints = new PointF2[] { points[0], points[1] };
              PointF2[] outputPoints = new PointF2[] { result };
              boolean lineIntersect = ImageFactory.intersectLines(inputPoints, new PointF2[] { points[5], points[6] }, outputPoints);
                 
              result = outputPoints[0];
              if (lineIntersect==false)
                result = points[6];
      
              innerPath.addRectangle(new RectF(result, new SizeF2(points[4].getX() - result.getX(), points[4].getY() - result.getY())));
              break;
            }
          default:
              break;
      }
                
      borderPath.addLine(points[0], points[1]);
      borderPath.addLine(points[1], points[2]);
      borderPath.addLine(points[2], points[3]);
      borderPath.addLine(points[3], points[4]);
      borderPath.addLine(points[4], points[5]);
      borderPath.addLine(points[5], points[6]);
      borderPath.addLine(points[6], points[0]);
      borderPath.close();      
    }

    GeometryPath[] geometryPaths = new GeometryPath[2];
    geometryPaths[0] = borderPath;
    geometryPaths[1] = innerPath;
    
    return geometryPaths;
  }
  
  @Override
  void applyTextTransform() throws Exception
  {
    switch(shape.presetType)
    {
      case 2:
      case 3:
        {   
          // Rotate the text by 180 degrees around its center
          float centerXCoord = textBounds.getX() + (textBounds.getWidth() / 2);
          float centerYCoord = textBounds.getY() + (textBounds.getHeight() / 2);
          // Maps (x, y) to (2cx - x, 2cy - y), a half turn about the text center; e.g. with center
          // (50, 30), the point (60, 30) goes to (40, 30). It runs after renderShape has restored
          // the graphics state, so the fill and line are not turned.
          Matrix2 matrix = new Matrix2(-1, 0, 0, -1, centerXCoord * 2, centerYCoord * 2);
          graphics.transform(matrix);
          break;
        }
      default:
        break;
    }
    super.drawText(textBounds);
  }
  
  @Override
  RectF resolveTextBounds(RectF outerBounds)
  {
      return outerBounds;
  }

  @Override
  void renderShape() throws Exception
  {
    RectF outerBounds = new RectF(shapeX, shapeY, shape.getSize().getWidth(), shape.getSize().getHeight());
    
    GraphicsState state = graphics.save();
    
    graphics.setOption(4, true);

    if (!shape.getFill().isNone())
    {
      // Each createGeometry call rebuilds the paths and resets textBounds, so the fill and line
      // passes draw the same outline.
      GeometryPath geometry = createGeometry(outerBounds);
      if (geometry != null)
      {
        boolean subtract = false;
        // For a non-auto color of format type 0, a transformed shape fills with the color value
        // lowered by the line width, e.g. 10 with width 2 gives 8. The saved value is put back
        // after the fill.
        if (!shape.getFill().isNone() && shape.getFill().getFormat().getType() == 0 && shape.getFill().getFormat().getColor().isAuto() == false)
          subtract = true;

        float color = shape.getFill().getFormat().getColor().getValue();
        if (transformed && subtract)
          shape.getFill().getFormat().getColor().setValue(shape.getFill().getFormat().getColor().getValue() - shape.getLineWidth());

        Brush2 brush = ImageFactory.createFill(shape.getFill(), geometry);
        graphics.fillPath(brush, geometry);

        if (transformed && subtract)
          shape.getFill().getFormat().getColor().setValue(color);
      }
    }

    if (!shape.getLine().isNone())
    {
      GeometryPath geometry = createGeometry(outerBounds);
      Pen pen = ImageFactory.createLineCanvas(shape.getLine());
      graphics.drawPath(pen, geometry);
    }

    // If both fill and line are none, createGeometry never ran, so the text is drawn in the outer
    // bounds set by the constructor.
    graphics.restore(state);
    
    applyTextTransform();
  }
  
  /**
   * Gives four points: top center, the left and right edges at innerWidth below the top, and
   * bottom center. innerWidth is half the smaller side, or that side times adjust value 1 when the
   * path has adjust values. For example, 100 by 200 with no values puts the side points 50 below
   * the top.
   */
  static PointF2[] computeAnchorPoints(RectF outerBounds, Geometry path)
  {
    float leftX = outerBounds.getX();
    float topY = outerBounds.getY();
    float rightX = outerBounds.getX() + outerBounds.getWidth();
    float bottomY = outerBounds.getY() + outerBounds.getHeight();
    float midX = outerBounds.getX() + outerBounds.getWidth() / 2;
    float midY = outerBounds.getY() + outerBounds.getHeight() / 2;

    float outerWidth = outerBounds.getWidth();
    float outerHeight = outerBounds.getHeight();
    float innerWidth = Math.min(outerWidth, outerHeight) * 0.5f;

    if (path != null && path.getShapeAdjustValues().getCount() > 0)
    {
      innerWidth = Math.min(outerWidth, outerHeight) * (float) path.getShapeAdjustValues().get(1).getValue();
    }

    PointF2[] points = new PointF2[4];
    points[0] = new PointF2(midX, topY);
    points[1] = new PointF2(leftX, topY + innerWidth);
    points[2] = new PointF2(midX, bottomY);
    points[3] = new PointF2(rightX, topY + innerWidth);
    return points;
  }
}
