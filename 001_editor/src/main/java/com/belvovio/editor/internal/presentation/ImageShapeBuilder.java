/*
 * Places the image held by a GraphicsState on the parent slide as a picture frame. applyLayout
 * adds the image bytes to the slide's image collection, creates the frame at the matrix position
 * with the offset's size, then swaps in a frame shifted right by 12; measure reads that frame, so
 * it must follow applyLayout.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.core.api.shared.internal.v3.CommonAttributesElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GraphicsState;
import com.belvovio.editor.internal.io2.MemoryStream2;

class  ImageShapeBuilder extends ChartElement2
{
	private final GraphicsState source;
	/**
	 * Null until applyLayout runs.
	 */
	private PictureFrame pictureFrame;
	
	
	public ImageShapeBuilder(GraphicsState graphicsState, SlideContext slideContext, CommonAttributesElement element) {
		
		super(slideContext, element);
		source = graphicsState;
	}
	    
	@Override
	public void applyLayout() {
		
		ImageCollection collection = (ImageCollection)getParent().getImages3();
		MemoryStream2 imageStream = new MemoryStream2(source.getData(), false);
		
		try {
			
			IPPImage image = collection.addImage(imageStream);
            SizeF2 size = source.getOffset().toSize();
            pictureFrame = (PictureFrame) getParent().getShapes3().addPictureFrame(0x05,
                    source.getMatrix().getX(), source.getMatrix().getY(),
                    size.getWidth(), size.getHeight(), image);
		} finally {
			
			// The stream is disposed in finally, so it is released even if adding the image or
			// frame throws.
			if (imageStream != null) {

				imageStream.dispose();
			}
		}
		
		pictureFrame.setFrame(createFrame());
	}

	@Override
	public float measure() {
		return pictureFrame.getHeight();
	}

	@Override
	public void render(PointF2 location) {
		throw new NotImplementedException();
	}

	private ShapeFrame createFrame() {
		// Example: matrix x 100 gives frame x 112; y, width and height are taken unchanged.
		return new ShapeFrame(source.getMatrix().getX() + 12, source.getMatrix().getY(),
                source.getOffset().getWidth(), source.getOffset().getHeight(), (byte)0, (byte)0, 0);
	}
}
