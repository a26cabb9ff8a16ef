/*
 * Makes a rectangle with one corner cut off diagonally, and shape.type picks which corner. Each
 * cut spans 20% of the width and of the height from that corner. The resulting five points are
 * added as one polygon. Text is always placed in the lower 80% of the rectangle, whichever corner
 * is cut.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class CornerClippedPath extends ShapeTransformer
{
	CornerClippedPath(DrawingCanvas ds, float l,float t, ShapeOptions style)
	{
		super(ds, l, t, style);
	}


	@Override
	GeometryPath createRegion(RectF rc) 
	{
		float left=rc.getX();
		float top=rc.getY();
		float w=rc.getWidth();
		float h=rc.getHeight();

		// If the type is outside 1 to 4, no case matches, and this array of five null entries is
		// what reaches addPolygon.
		PointF[] pts=new PointF[5];
		switch(shape.type) 
		{
		case 1:  //Top Left
		{
			// For a 100×50 rectangle at (0,0), the cut runs from (20,0) to (0,10), and the other
			// three points are the remaining corners.
			pts=new PointF[] {
					new PointF(left + 0.2f * w, top),
					new PointF(left + w, top),
					new PointF(left + w, top + h),
					new PointF(left, top + h),
					new PointF(left, top + 0.2f * h), };
		};break;

		case 2:  //Lower Left
		{
			pts=new PointF[] {
					new PointF(left, top),
					new PointF(left + w, top),
					new PointF(left + w, top + h),
					new PointF( left + 0.2f * w, top + h),
					new PointF(left, top + 0.8f * h), };
		};break;
		
		case 3: //Lower Right
		{
			pts=new PointF[] {
					new PointF(left, top),
					new PointF(left + w, top),
					new PointF(left + w, top + 0.8f * h),
					new PointF(left + 0.8f * w, top + h),
					new PointF(left, top + h), };
		}break;
		
		case 4://Top Right
		{
			pts=new PointF[] {
					new PointF(left, top),
					new PointF(left + 0.8f * w, top),
					new PointF(left + w, top + 0.2f * h),
					new PointF(left + w, top + h),
					new PointF(left, top + h), };
		}break;

		}

		GeometryPath gp=new GeometryPath();
		gp.addPolygon(pts);
		return gp;
	}
	
	@Override
	void drawText(RectF rc) throws Exception
	{
	    // The text goes into a new RectF, so the caller's rc is left unchanged.
	    super.drawText(cropTop(rc));
	}

	// drawText
	private RectF cropTop(RectF rc)
	{
		float left=rc.getX();
		float top=rc.getY() + rc.getHeight() * 0.2f;
		RectF rc2=new RectF(left,top, rc.getWidth(), rc.getHeight() * 0.8f);
		return rc2;
	}

}
