/*
 * Draws a zoom object as a filled rectangle at its frame, then its picture stretched over that
 * rectangle, then an optional border. An SVG picture is first turned into an icon image and
 * resolved through the presentation's image collection, while other images are drawn as they are.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;

class ZoomFrameRenderer extends ShapeRenderer2
{
	public ZoomFrameRenderer(ZoomObject shape)
	{
		super(shape);
	}

	public final ZoomObject getZoomObject() 
	{
		return (ZoomObject)super.getShape();
	}

	/**
		Draws the zoom frame.
		*/
	
	@Override
	void renderTo(RenderContext3 renderContext, SlideRenderContext context, InterruptionToken interruptionToken)
	{
		// Interruption is checked before any drawing, so a cancelled render leaves the context
		// untouched.
		interruptionToken.throwIfInterruptionRequested();
		
        if (this.getShape().getHidden())
        {
            return;
        }
			
        ShapeFrame frame = this.getFrame();

        float x = frame.getX();
        float y = frame.getY();
        float width = frame.getWidth();
        float height = frame.getHeight();

		// A frame with any NaN coordinate draws nothing and returns before endRender is called.
		if (SingleUtils.isNaN(x) || SingleUtils.isNaN(y) || SingleUtils.isNaN(width) || SingleUtils.isNaN(height))
		{
			return;
		}

        renderContext.setTransform(new Matrix2());

        ShapeContext3 shapeContext = new ShapeContext3(frame.cloneT(), new Matrix2(), null, this.getSlide(), context);
        RectangleF2 rect = new RectangleF2(x, y, width, height);

        // The fill is drawn with a null line style, so the outline comes only from the border step
        // below.
        renderContext.drawRectangle(rect.copyRect(), null, ShapeFill.fromFillFormat(shapeContext, (FillFormat)this.getShape().getFillFormat()));

		if(getZoomObject().wm().getPicture().getImage() != null){
			if(getZoomObject().wm().getPicture().getImage().getSvgImage() != null){

				ISvgImage svgImage = getZoomObject().wm().getPicture().getImage().getSvgImage();
				SvgImage iSvgImage = (SvgImage)svgImage;
				PictureFrame pictureFrame = new PictureFrame(getZoomObject());

				ISvgImage imgIcon = iSvgImage.w9(pictureFrame);

				renderContext.drawImage(((ImageCollection)getZoomObject().getPresentation().getImages())
								.ky(imgIcon), rect.copyRect(), null);
			}
			else{
				renderContext.drawImage(getZoomObject().wm().getPicture().getImage(), rect.copyRect(), null);
			}
		}
        // render border
        
        if (!this.getShape().getLineFormat().isFormatNotDefined())
        {
            float lineWidth;

            // A NaN line width is treated as zero, so the border rectangle then equals the frame.
            if (DoubleUtils.isNaN(this.getShape().getLineFormat().getWidth()))
            {
                lineWidth = 0;
            }
            else
            {
                lineWidth = (float)this.getShape().getLineFormat().getWidth();
            }

            // The rectangle grows by half the line width on every side: with x 10, width 100 and
            // line width 4, it spans x 8 to 112.
            rect = new RectangleF2(x - lineWidth / 2, y - lineWidth / 2, width + lineWidth, height + lineWidth);

            renderContext.drawRectangle(rect, new LineStyle2(shapeContext, (LineFormat)this.getShape().getLineFormat()),null );
        }

        renderContext.endRender();
	}
}
