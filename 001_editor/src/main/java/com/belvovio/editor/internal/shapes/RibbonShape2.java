/*
 * Draws a ribbon shape as five paths built by buildCornerPath: a central band, two ends and two
 * folds, the folds filled with a darker brush. The band's vertical and horizontal insets come from
 * the shape's first two adjust values, or defaults when there are none. The band rectangle is
 * stored in bounds so applyBounds can draw the text inside it. getConnectionPoints is a static
 * helper placing four connection points from a rectangle and geometry.
 */
package com.belvovio.editor.internal.shapes;

class RibbonShape2 extends BaseShape 
{
	/**
	 * Both adjust fields are recomputed by every buildCornerPath call from the shape's own size,
	 * not kept between calls.
	 */
	private float horizontalAdjust = 0.0F;
	private float verticalAdjust = 0.0F; 
	/**
	 * Text rectangle; the constructor sets it to the whole shape and the corner 0 path narrows it
	 * to the band.
	 */
	private com.belvovio.editor.internal.graphics.RectF bounds = new com.belvovio.editor.internal.graphics.RectF();
	
	RibbonShape2(DrawingCanvas drawingCanvas, float x, float y, ShapeStyle shapeStyle) throws Exception
	{
		super(drawingCanvas, x, y, shapeStyle);
		bounds = new com.belvovio.editor.internal.graphics.RectF(x, y , shapeStyle.getBounds().getWidth(), shapeStyle.getBounds().getHeight());
		
		 // Orientation depends on the vertical flip flag.
		 if (!shape.isVerticalFlip())
         {
			 shape.setRotation(180);

         }
         else
         {
        	 shape.setRotation(0);
         }

	}
	
	 @Override
     void renderShape() throws Exception
     {
         float x = shape.getX();
         float y = shape.getY();
         float width = shape.getWidth();
         float height = shape.getHeight();

         com.belvovio.editor.internal.graphics.RectF rectF = new com.belvovio.editor.internal.graphics.RectF(x, y, width, height);
         
         com.belvovio.editor.internal.office.cells.core.platform.system.drawing.paths.GeometryPath path = new com.belvovio.editor.internal.office.cells.core.platform.system.drawing.paths.GeometryPath();
         path.addRectangle(rectF);
         
         // Both brushes come from the same fill over the shape's rectangle; the dark one fills
         // only the two folds.
         com.belvovio.editor.internal.office.cells.core.platform.system.drawing.Brush2 fillBrush = ImageFactory.createBrush(shape.getFill(), path);
         com.belvovio.editor.internal.office.cells.core.platform.system.drawing.Brush2 finalFillBrush = ImageFactory.createDarkBrush(shape.getFill(), path);
         com.belvovio.editor.internal.office.cells.core.support.drawing.Pen penBrush = ImageFactory.createPen(shape.getLine());

         // The corner 0 call must stay before applyBounds, as it is the one that rewrites bounds
         // to the band rectangle.
         com.belvovio.editor.internal.office.cells.core.platform.system.drawing.paths.GeometryPath gp = buildCornerPath(x, y, width,
             height, 0);
         com.belvovio.editor.internal.office.cells.core.platform.system.drawing.paths.GeometryPath gpTop = buildCornerPath(x, y, width,
             height, 1);
         com.belvovio.editor.internal.office.cells.core.platform.system.drawing.paths.GeometryPath gpBottom = buildCornerPath(x, y,
             width, height, 2);
         com.belvovio.editor.internal.office.cells.core.platform.system.drawing.paths.GeometryPath gpTopInner = buildCornerPath(x,
             y, width, height, 3);
         com.belvovio.editor.internal.office.cells.core.platform.system.drawing.paths.GeometryPath gpBottomInner = buildCornerPath(x,
             y, width, height, 4);

         // Fills go before outlines, so every outline lies over all fills, and the folds are
         // filled last among the paths.
         if (!shape.getFill().isNone())
         {
        	 canvas.fillPath(fillBrush, gp);
        	 canvas.fillPath(fillBrush, gpTop);
        	 canvas.fillPath(fillBrush, gpBottom);
        	 canvas.fillPath(finalFillBrush, gpTopInner);
        	 canvas.fillPath(finalFillBrush, gpBottomInner);
         }

         if (!shape.getLine().isNone())
         {
        	 canvas.drawPath(penBrush, gp);
        	 canvas.drawPath(penBrush, gpTop);
        	 canvas.drawPath(penBrush, gpBottom);
        	 canvas.drawPath(penBrush, gpTopInner);
        	 canvas.drawPath(penBrush, gpBottomInner);
         }
         
         this.applyBounds();
     }
    
     // corner: 0 = main band, 1 and 2 = left and right ends, 3 and 4 = left and right folds.
     public com.belvovio.editor.internal.office.cells.core.platform.system.drawing.paths.GeometryPath buildCornerPath(float x, float y, float width, float height, int corner)
     {
    	 com.belvovio.editor.internal.office.cells.core.platform.system.drawing.paths.GeometryPath path = new com.belvovio.editor.internal.office.cells.core.platform.system.drawing.paths.GeometryPath();
         
    	 // Adjust values are divided by 100000: the first scales the shape height, the second half
    	 // the shape width. Without them 16667 and 50000 are used; a 200×120 shape gets
    	 // verticalAdjust ≈ 20.0 and horizontalAdjust 50.
    	 if (shape.getAdjustments() != null)
         {
             if (shape.getAdjustments().values.size() > 0)
             {
            	 verticalAdjust = shape.getHeight() * com.belvovio.editor.internal.office.cells.core.platform.system.AdjustValueConverter.toFloat(shape.getAdjustments().values.get(0)) / 100000.0F;
            	 horizontalAdjust = shape.getWidth() / 2.0F * com.belvovio.editor.internal.office.cells.core.platform.system.AdjustValueConverter.toFloat(shape.getAdjustments().values.get(1)) / 100000.0F;
             }
             else
             {
            	 verticalAdjust = shape.getHeight() * 16667.0F / 100000.0F;
            	 horizontalAdjust = shape.getWidth() / 2.0F * 50000.0F / 100000.0F;
             }
         }
         else
         {
        	 verticalAdjust = shape.getHeight() * 16667.0F / 100000.0F;
        	 horizontalAdjust = shape.getWidth() / 2.0F * 50000.0F / 100000.0F;
         }

         // halfWidth is the band's inset from each side, and bottomHeight equals verticalAdjust up
         // to float rounding; for 200×120 that is halfWidth 50, topHeight ≈ 100, bottomHeight ≈
         // 20. The adjusts use the shape's size, the rest the width and height passed in, which
         // renderShape keeps equal.
         float halfWidth = width / 2.0F - horizontalAdjust;
         float topHeight = height - verticalAdjust;
         float bottomHeight = height - topHeight;

         if (corner == 0)
         {
        	 // Band outline: rounded corners as arcs of 0.0555·width by half of bottomHeight,
        	 // joined by straight edges that start 0.0277·width, about half an arc width, in from
        	 // the band edges.
        	 path.addArc(x + halfWidth, y + bottomHeight / 2.0F, 0.0555F * width, bottomHeight / 2.0F,
                 180.0F, -90.0F);
        	 path.addLine(x + halfWidth + 0.0277F * width, y + bottomHeight, x + width - 0.0277F * width - halfWidth,
        			 y + bottomHeight);

        	 path.addArc(x + 0.9445F * width - halfWidth, y + bottomHeight / 2.0F, 0.0555F * width, bottomHeight / 2.0F,
                 90.0F, -90.0F);
        	 path.addLine(x + width - halfWidth, y + 3.0F * bottomHeight / 4.0F, x + width - halfWidth,
        			 y + height - bottomHeight / 4.0F);
        	 path.addArc(x + width - 0.0555F * width - halfWidth, y + height - bottomHeight / 2.0F,
        			 0.0555F * width, bottomHeight / 2.0F, 0.0F, 90.0F);
        	 path.addLine(x + width - halfWidth - 0.0277F * width, y + height, x + halfWidth + 0.0277F * width,
                 y + height);
        	 path.addArc(x + halfWidth, y + height - bottomHeight / 2.0F, 0.0555F * width, bottomHeight / 2.0F,
                 90.0F, 90.0F);
        	 path.closeFigure();

             // For 200×120 at the origin this gives a text area of (50, 20, 100, ≈100).
             bounds = new com.belvovio.editor.internal.graphics.RectF(x + halfWidth, y + bottomHeight, width - 2.0F * halfWidth, topHeight);
         }
         else if (corner == 1)
         {
        	 // Left end: from the left edge along the band's lower line to the band, up past the
        	 // fold arcs, back along the top to x, then to the notch point at 0.125·width and half
        	 // of topHeight before closing.
        	 path.addLine(x, y + height - bottomHeight, x + halfWidth, y + height - bottomHeight);
        	 path.addLine(x + halfWidth, y + height - bottomHeight, x + halfWidth, y + 3.0F * bottomHeight / 4.0F);
        	 path.addArc(x + halfWidth, y + bottomHeight / 2.0F, 0.0555F * width, bottomHeight / 2.0F, 180.0F, 90.0F);
        	 path.addLine(x + halfWidth + 0.0277F * width, y + bottomHeight / 2.0F, x + halfWidth + 0.1F * width,
        			 y + bottomHeight / 2.0F);
        	 path.addArc(x + halfWidth + 0.07225F * width, y, 0.0555F * width, bottomHeight / 2.0F, 90.0F, -180.0F);
        	 path.addLine(x + halfWidth + 0.1F * width, y, x, y);
        	 path.addLine(x, y, x + 0.125F * width, y + topHeight / 2.0F);
        	 path.closeFigure();
         }
         else if (corner == 2)
         {
        	 // Right end mirrors corner 1, with fractions measured from the right edge (0.875 for
        	 // the notch).
        	 path.addLine(x + width, y + height - bottomHeight, x + width - halfWidth, y + height - bottomHeight);
        	 path.addLine(x + width - halfWidth, y + height - bottomHeight, x + width - halfWidth, y + 3.0F * bottomHeight / 4.0F);
        	 path.addArc(x + 0.9445F * width - halfWidth, y + bottomHeight / 2.0F, 0.0555F * width,
        			 bottomHeight / 2.0F, 0.0F, -90.0F);
        	 path.addLine(x + 0.97225F * width - halfWidth, y + bottomHeight / 2.0F, x + 0.89995F * width - halfWidth,
        			 y + bottomHeight / 2.0F);
        	 path.addArc(x + 0.8722F * width - halfWidth, y, 0.0555F * width, bottomHeight / 2.0F, 90.0F, 180.0F);
        	 path.addLine(x + 0.89995F * width - halfWidth, y, x + width, y);
        	 path.addLine(x + width, y, x + 0.875F * width, y + topHeight / 2.0F);
        	 path.closeFigure();
         }
         else if (corner == 3)
         {
        	 // Left fold: two arcs closed by a vertical edge at 0.12775·width past the band edge,
        	 // reaching down to bottomHeight.
        	 path.addArc(x + halfWidth, y + bottomHeight / 2.0F, 0.0555F * width, bottomHeight / 2.0F,
                 90.0F, 180.0F);
        	 path.addLine(x + halfWidth + 0.0277F * width, y + bottomHeight / 2.0F, x + halfWidth + 0.1F * width,
        			 y + bottomHeight / 2.0F);
        	 path.addArc(x + halfWidth + 0.07225F * width, y, 0.0555F * width, bottomHeight / 2.0F, 90.0F, -90.0F);
        	 path.addLine(x + halfWidth + 0.12775F * width, y + bottomHeight / 4.0F,
        			 x + halfWidth + 0.12775F * width, y + bottomHeight);
        	 path.closeFigure();
         }
         else
         {
        	 // Any corner value other than 0 to 3 builds the right fold, the mirror of corner 3.
        	 path.addArc(x + 0.9445F * width - halfWidth, y + bottomHeight / 2.0F, 0.0555F * width, bottomHeight / 2.0F,
                 90.0F, -180.0F);
        	 path.addLine(x + 0.97225F * width - halfWidth, y + bottomHeight / 2.0F, x + 0.89995F * width - halfWidth,
        			 y + bottomHeight / 2.0F);
        	 path.addArc(x + 0.8722F * width - halfWidth, y, 0.0555F * width, bottomHeight / 2.0F, 90.0F, 90.0F);
        	 path.addLine(x + 0.8722F * width - halfWidth, y + bottomHeight / 4.0F,
        			 x + 0.8722F * width - halfWidth, y + bottomHeight);
        	 path.closeFigure();
         }

         return path;
     }
     
     /**
      * Unlike buildCornerPath, the first adjust value is used here directly as a fraction of the
      * height, with no division by 100000. Left and right points share the y halfway down the part
      * below adj1: with height 120 and no adjust values, adj1 ≈ 20.0 and that y is y + 50.0.
      */
     static com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] getConnectionPoints(com.belvovio.editor.internal.graphics.RectF rect, Geometry geometry)
     {
         float width = rect.getWidth();
         float height = rect.getHeight();
         float x = rect.getX();
         float y = rect.getY();

         float right = rect.getX() + width;
         float bottom = rect.getY() + height;
         float middleX = x + width / 2;
         float middleY = y + height / 2;
         // Vertical offset of the top point, taken from the first adjust value when there is one.
         float adj1 = height * 0.16667f;
         if (geometry != null && geometry.getShapeAdjustValues().getCount() > 0)
         {
             adj1 = height * (float)geometry.getShapeAdjustValues().get(0).getValue();
         }
         com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] points = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[4];
         // Top
         points[0] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(middleX, y + adj1);
         // Left
         points[1] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(x + 0.1277f * width, y + (height - adj1) / 2);
         // Bottom
         points[2] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(middleX, bottom);
         // Right
         points[3] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(right - (0.1277f * width), points[1].getY());
         return points;
     }
     
     /**
      * After renderShape, bounds is the band rectangle from the corner 0 path, so the text is
      * drawn inside the band.
      */
     @Override
     void applyBounds() throws Exception
     {
         super.drawText(this.bounds);
     }
     
}
