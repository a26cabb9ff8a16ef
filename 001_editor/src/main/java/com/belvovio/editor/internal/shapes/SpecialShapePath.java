/*
 * Builds one of four reflected versions of an eleven-point outline, chosen by shape.type, and
 * returns it as a closed polygon. Each point is a fraction of the width and height measured from
 * startX/startY; the passed rectangle supplies only the size. Type 1 is the base form. Types 2, 3
 * and 4 are its reflections top to bottom, on both axes, and left to right.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class SpecialShapePath extends ShapeTransformer
{

	SpecialShapePath(DrawingCanvas ds, float x,float y, ShapeOptions style)
	{
		super(ds, x, y, style);
	}

	@Override
	GeometryPath createRegion(RectF rc) 
	{
	
		GeometryPath gp=new GeometryPath();
		// The origin comes from startX/startY, and rc supplies only the width and height.
		float left=startX;
		float top=startY;
		float w=rc.getWidth();
		float h=rc.getHeight();

		// the four orientations are mirror images of the same outline
		PointF[] pts=new PointF[11];
		switch(shape.type) 
		{
		// Runs from (0, 0.18h) out to the far corner (w, h). For w=h=100, the first points are
		// (0,18), (40,0) and (60,28).
		case 1:
		{
			 pts=new PointF[] {
					new PointF(left, top + 0.18f * h),
					new PointF(left + 0.4f * w, top),
					new PointF(left + 0.6f * w, top + 0.28f * h),
					new PointF(left + 0.51f * w, top + 0.32f * h),
					new PointF(left + 0.77f * w, top + 0.56f * h),
					new PointF(left + 0.7f * w, top + 0.6f * h),
					new PointF(left + w, top + h),
					new PointF(left + 0.47f * w, top + 0.7f * h),
					new PointF(left + 0.59f * w, top + 0.65f * h),
					new PointF(left + 0.24f * w, top + 0.46f * h),
					new PointF(left + 0.35f * w, top + 0.4f * h),
					};
		}break;
		
		// Each y fraction f becomes 1-f, so type 1's (0.4, 0) appears here as (0.4, 1) and (0,
		// 0.18) as (0, 0.82).
		case 2:
		{
			pts=new PointF[] {
					new PointF(left + w, top),
					new PointF(left + 0.7f * w, top + 0.4f * h),
					new PointF(left + 0.77f * w, top + 0.44f * h),
					new PointF(left + 0.51f * w, top + 0.68f * h),
					new PointF(left + 0.6f * w, top + 0.72f * h),
					new PointF(left + 0.4f * w, top + h),
					new PointF(left, top + 0.82f * h),
					new PointF(left + 0.35f * w, top + 0.6f * h),
					new PointF(left + 0.24f * w, top + 0.54f * h),
					new PointF(left + 0.59f * w, top + 0.35f * h),
					new PointF(left + 0.47f * w, top + 0.3f * h),
					};
			
			
		}break;
		
		// Both fractions are flipped, so type 1's far corner (w, h) becomes (0, 0) and its (0.4,
		// 0) becomes (0.6, 1).
		case 3:
		{
			pts=new PointF[] {
					new PointF(left, top),
					new PointF(left + 0.3f * w, top + 0.4f * h),
					new PointF(left + 0.23f * w, top + 0.44f * h),
					new PointF(left + 0.49f * w, top + 0.68f * h),
					new PointF(left + 0.4f * w, top + 0.72f * h),
					new PointF(left + 0.6f * w, top + h),
					new PointF(left + w, top + 0.82f * h),
					new PointF(left + 0.65f * w, top + 0.6f * h),
					new PointF(left + 0.76f * w, top + 0.54f * h),
					new PointF(left + 0.41f * w, top + 0.35f * h),
					new PointF(left + 0.53f * w, top + 0.3f * h),
					};
			
		}break;
		
		// Each x fraction f becomes 1-f, so type 1's (0, 0.18h) becomes (w, 0.18h).
		case 4:
		{
				pts=new PointF[] {
						new PointF(left + w, top + 0.18f * h),
						new PointF(left + 0.6f * w, top),
						new PointF(left + 0.4f * w, top + 0.28f * h),
						new PointF(left + 0.49f * w, top + 0.32f * h),
						new PointF(left + 0.23f * w, top + 0.56f * h),
						new PointF(left + 0.3f * w, top + 0.6f * h),
						new PointF(left, top + h),
						new PointF(left + 0.53f * w, top + 0.7f * h),
						new PointF(left + 0.41f * w, top + 0.65f * h),
						new PointF(left + 0.76f * w, top + 0.46f * h),
						new PointF(left + 0.65f * w, top + 0.4f * h),
						};
		
		}break;
		}

		gp.addPolygon(pts);
		gp.closeFigure();
		
		return gp;
	}
}
