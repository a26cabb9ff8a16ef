/*
 * Holds the absolute position and size of a paragraph's layout box on a slide and exposes them as
 * primary and secondary layout points and as bounds.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.DelegateRegistry;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.ms.System.AsyncDelegate2;

class ShapeLayout extends ChangeNotifyingNode
{
  private PointF3 position = new PointF3();
  private PointF3 extent = new PointF3();
  private AsyncDelegate2<ChangeNotifyingNode> changeHandler2;
  /**
   * The initializer wires changeHandler2 to forward each notification to every delegate registered
   * in items, in order.
   */
  public final DelegateRegistry<AsyncDelegate2<ChangeNotifyingNode>> changedEvent = new DelegateRegistry<AsyncDelegate2<ChangeNotifyingNode>>()
  {
    {
      ShapeLayout.this.changeHandler2 = new AsyncDelegate2<ChangeNotifyingNode>()
      {
        public void invoke(ChangeNotifyingNode uu1)
        {
          for (AsyncDelegate2 w : items)
          {
            w.invoke(uu1);
          }
        }
      };
    }
  };
  /**
   * Offsets the paragraph's layout rectangle by the shape frame's position: a rectangle at (10, 5)
   * in a frame at (100, 200) gives position (110, 205). The rectangle's width and height become
   * the extent.
   */
  public ShapeLayout(Paragraph paragraph, Shape shape)
  {
    RectangleF2 o = paragraph.getLayoutRect().copyRect();
    IShapeFrame shapeFrameOfShape = shape.getFrame();
    o.setX(o.getX() + shapeFrameOfShape.getX());
    o.setY(o.getY() + shapeFrameOfShape.getY());

    this.position = new PointF3(o.getX(), o.getY());
    this.setExtent(new PointF3(o.getWidth(), o.getHeight()));
  }
  @Override
  public final PointF3 getPrimaryLayout()
  {
    // Returns the stored point itself, while getSecondaryLayout and getBounds hand out copies.
    return this.position;
  }
  @Override
  public final PointF3 getSecondaryLayout()
  {
    return this.extent.copy();
  }
  private void setExtent(PointF3 value)
  {
    this.extent = value.copy();
  }
  public final BoundsF getBounds()
  {
    return new BoundsF(this.position.copy(), this.getSecondaryLayout().copy());
  }

}
