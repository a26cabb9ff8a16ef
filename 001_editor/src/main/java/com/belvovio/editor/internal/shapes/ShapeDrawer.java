/*
 * Draws one auto shape from a fixed geometry with a 21600 by 21600 extent, using eight guide
 * values with ids 327 to 334. The guide values default to the numbers in guideValues and are
 * overridden by any shape adjustments with those ids. draw saves the graphics state, turns on
 * smoothing and builds the geometry from the static tables. It then colours an empty fill white,
 * draws the shape with its line colour, line weight, fill colour and rotation, lets the base class
 * draw the content, and restores the state.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.office.cells.shapes.port.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.office.cells.shapes.port.system.drawing.drawing2d.GraphicsState;
import com.belvovio.editor.internal.c.a.c.Color;

class ShapeDrawer extends ShapeTransformer
{

	static final PathPoint[] rectPoints = {new PathPoint(0, 0), 
		new PathPoint( 21600, 0 ),
		new PathPoint( 21600, 21600 ), 
		new PathPoint( 0, 21600 ),
	    new PathPoint(0, 0),
	    new PathPoint(Integer.MIN_VALUE, -2147483647), 
	    new PathPoint(-2147483646, -2147483645),
	    new PathPoint(-2147483644, -2147483643), 
	    new PathPoint(-2147483642, -2147483641)
	}
;
	static final int[] rectPathTypes = 
		{ 4,
                24576,
                32768,
                3,
                43520,
                32768 };

	static final PathPoint[] diamondPoints = {
	    new PathPoint( 10800, 0 ),
	    new PathPoint(0, 10800), 
	    new PathPoint( 10800, 21600 ),
	    new PathPoint(21600, 10800), 
	    new PathPoint(Integer.MIN_VALUE, -2147483647)}
	; 

	static final ShapeGuide[] guideList = {
		new ShapeGuide(8192, 327, 0, 0), 
		new ShapeGuide(8192, 328, 0, 0),
	    new ShapeGuide(8192, 329, 0, 0), 
	    new ShapeGuide(8192, 330, 0, 0), 
	    new ShapeGuide(8192, 331, 0, 0),
	    new ShapeGuide(8192, 332, 0, 0), 
	    new ShapeGuide(8192, 333, 0, 0), 
	    new ShapeGuide(8192, 334, 0, 0)};

	/**
	 * Held per instance. draw replaces the whole array only when the shape has adjustments;
	 * otherwise the previous values stay.
	 */
	private int[] guideValues = { 23400, 24400, 25200, 21600, 25200, 4050, 23400, 4050 };
    
	static final ChartPointPair[] textRectList= {new ChartPointPair( 0, 0, 21600, 21600 )};
	
    ShapeDrawer(DrawingCanvas canvas,float x,float y, ShapeOptions shape) {
		super(canvas, x, y, shape);
	}

	
	@Override
	void draw() throws Exception {
		// Position and size are truncated to whole units, so a left of 10.7 becomes 10.
		int x = (int)this.shape.getLeft();
		int y = (int)this.shape.getTop();
		int width = (int)this.shape.getWidth();
		int height = (int)this.shape.getHeight();
		
		RectF bounds = new RectF(x, y, width, height); 
		// The state is saved before the smoothing change and handed back only after the content is
		// drawn, so both the outline and the content are drawn with smoothing mode 4.
		GraphicsState gs = this.graphics.saveState();
		this.graphics.setSmoothingMode(4, true);
		
		// These match the defaults in guideValues. When adjustments exist, any id missing from
		// them falls back to these locals rather than to the earlier array. For example, if only
		// 329 is present, the result is the defaults with the third slot replaced.
		int adj0 = 23400;
		int adj1 = 24400;
		int adj2 = 25200;
		int adj3 = 21600;
		int adj4 = 25200;
		int adj5 = 4050;
		int adj6 = 23400;
		int adj7 = 4050;
        
		 if ( shape.adjustments.values.size() > 0 )
         {
		for (ShapeAdjustment adjust : (Iterable<ShapeAdjustment>) shape.adjustments.values)
            {
         // Each id is tested on its own, so if an id repeats, the last adjustment with that id
         // wins.
         if (adjust.getId() == 327)
            {
            	adj0 = AdjustValueConverter.toInt( adjust.getValue());
            }
         if (adjust.getId() == 328)
            {
            	adj1 = AdjustValueConverter.toInt( adjust.getValue());
            }
         if (adjust.getId() == 329)
            {
            	adj2 = AdjustValueConverter.toInt( adjust.getValue());
            }
         if (adjust.getId() == 330)
            {
            	adj3 = AdjustValueConverter.toInt( adjust.getValue());
            }
         if (adjust.getId() == 331)
            {
            	adj4 = AdjustValueConverter.toInt( adjust.getValue());
            }
         if (adjust.getId() == 332)
            {
            	adj5 = AdjustValueConverter.toInt( adjust.getValue());
            }
         if (adjust.getId() == 333)
            {
            	adj6 = AdjustValueConverter.toInt( adjust.getValue());
            }
         if (adjust.getId() == 334)
            {
            	adj7 = AdjustValueConverter.toInt( adjust.getValue());
            }
            } 
            this.guideValues = new int[] { adj0, adj1, adj2, adj3, adj4, adj5, adj6, adj7 };
         
		}
		

        // The point, path-type, guide and text-rectangle tables are static and shared by every
        // instance; only the guide values come from this shape.
        ShapeGeometry2 geometry = new ShapeGeometry2(ShapeDrawer.rectPoints, ShapeDrawer.rectPathTypes,
            ShapeDrawer.guideList, this.guideValues,
        		ShapeDrawer.textRectList,
            21600,
            21600,
                Integer.MIN_VALUE,
                Integer.MIN_VALUE, ShapeDrawer.diamondPoints );

        // An empty fill is given white before its colour is read, so such a shape is filled white.
        if (this.shape.getFill().isEmpty())
            {
            this.shape.getFill().setColor(Color.getWhite());
            } 
         
            AutoShape2 shape1 = new AutoShape2(49,
            		x, y, width, height,
                this.shape.getLine().getColor(),
                this.shape.getLine().getWeight(),
                this.shape.getFill().getColor(),
                geometry );
         shape1.setRotation(this.shape.getRotation());
         shape1.draw(this.graphics, this.shape, bounds); 

     // The content is drawn after the outline and before the graphics state is restored.
     super.drawContent(); 

         this.graphics.restoreState(gs);
	}

	 
}
