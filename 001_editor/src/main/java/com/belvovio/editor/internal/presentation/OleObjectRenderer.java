/*
 * Draws an OLE object frame onto a render context: first the background fill, then the object's
 * picture or icon, then an outline. Rendering stops early for a hidden shape or for a frame with
 * any NaN coordinate or size; otherwise an identity transform is pushed and popped around all
 * drawing. A metafile or icon picture goes straight to SlideShapeRenderer.drawPPImageScaled when
 * the context is one that does not keep metafiles, and otherwise goes through a PictureFillBrush.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

final class OleObjectRenderer extends ShapeRenderer2
{
  /**
   * Casts the base shape back to OleObjectFrame; the constructor accepts only an OleObjectFrame,
   * so the cast holds.
   */
  public final OleObjectFrame measureShape()
  {
    return (OleObjectFrame)super.getShape();
  }
  
  public OleObjectRenderer(OleObjectFrame shapeFrame)
  {
    super(shapeFrame);

  }
  
  @Override
  void renderTo(RenderContext3 renderContext, SlideRenderContext slideRenderContext, InterruptionToken cancelToken)
  {
    if (this.getShape().getHidden())
    {
      return;
    }
    ShapeFrame shapeFrame = this.getFrame3();
    float x = shapeFrame.getX();
    float y = shapeFrame.getY();
    float width = shapeFrame.getWidth();
    float height = shapeFrame.getHeight();
    
    // Both early returns happen before pushTransform, so they leave no unmatched push on the
    // context.
    if (SingleUtils.isNaN(x) || SingleUtils.isNaN(y) || SingleUtils.isNaN(width) || SingleUtils.isNaN(height))
    {
      return;
    }
    renderContext.pushTransform(new Matrix2());
    
    ShapeFrame clone = shapeFrame.cloneT();
    ShapeContext3 shapeContext3 = new ShapeContext3(clone, new Matrix2(), null, this.getSlide3(), slideRenderContext);
    RectangleF2 rectangle = new RectangleF2(x, y, width, height);
    // Render background
    renderContext.drawRectangle(rectangle.copyRect(), null, ShapeFill.fromFillFormat(shapeContext3, (FillFormat)this.getShape().getFillFormat()));
    
    PictureFillFormat pictureFillFormat = this.measureShape().pictureFormat;
    if (pictureFillFormat.getPicture().getImage() != null)
    {
      if (!(((PPImage)pictureFillFormat.getPicture().getImage()).isMetafile()) && !this.measureShape().isObjectIcon())
      {
        // Not a metafile and not shown as an icon: fill with the picture
        renderContext.drawRectangle(rectangle.copyRect(), null, new PictureFillBrush(shapeContext3, pictureFillFormat));
      }
      else
      {
        // The icon picture format is rebuilt and stored on the frame on each render, and it
        // replaces the picture used by either draw call below.
        if (this.measureShape().isObjectIcon())
        {
          // Use the icon picture
          this.measureShape().iconPictureFormat = this.measureShape().createIconPictureFormat();
          pictureFillFormat = this.measureShape().iconPictureFormat;
        }
        SlideShapeRenderer slideShapeRenderer = TypeHelper.asType(renderContext, SlideShapeRenderer.class);
        if (slideShapeRenderer != null && !slideShapeRenderer.isKeepMetafiles())
        {
          // Metafiles are not kept, draw the image directly
          slideShapeRenderer.drawPPImageScaled(pictureFillFormat.getPicture().getImage(), rectangle.copyRect(), null);
        }
        else
        {
          renderContext.drawRectangle(rectangle.copyRect(), null, new PictureFillBrush(shapeContext3, pictureFillFormat));
        }
      }
    }

    ILineFormat lineFormat = this.getShape().getLineFormat();
    if (!lineFormat.isFormatNotDefined())
    {
      // A NaN line width counts as 0. The outline rectangle grows by half the width on each side:
      // x 10, width 100 and line width 4 give x 8 and width 104.
      float num = DoubleUtils.isNaN(lineFormat.getWidth()) ? 0.0f : (float)lineFormat.getWidth();
      // Outline is centered on the frame edge
      renderContext.drawRectangle(new RectangleF2(x - num / 2.0f, y - num / 2.0f, width + num, height + num), new LineStyle2(shapeContext3, (LineFormat)lineFormat), null);
    }
    // Matches the push above; every path past the NaN check reaches it.
    renderContext.popTransform();
  }
}
