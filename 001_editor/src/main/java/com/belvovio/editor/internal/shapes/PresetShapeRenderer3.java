/*
 * Draws one preset shape. renderShape reads up to three adjust values, using defaults when there
 * are none, and passes them with fixed guide, range, connection-site and path tables to
 * PresetShapeGeometry4. It then fills and strokes the resulting paths between a graphics save and
 * restore, with BaseShape.draw running before the restore. computeVertices is a separate static
 * helper that derives five points directly from a rectangle and optional adjust values, without
 * using that geometry.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.rendering.drawing.shapes.graphics.common.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.rendering.drawing.shapes.graphics.common.geometry.paths.GraphicsState;
import com.belvovio.editor.internal.rendering.drawing.shapes.imaging.lines.Canvas;

/**
 * Uses the graphics, currentX, currentY and shape fields inherited from BaseShape; the constructor
 * only forwards its arguments to the superclass.
 */
class PresetShapeRenderer3 extends BaseShape {
	
	PresetShapeRenderer3(DrawingCanvas graphics, float currentX, float currentY, ShapeStyle shape) throws Exception {        
		super(graphics, currentX, currentY, shape);
	}

	/**
	 * The order of steps is fixed: the geometry is built and evaluated against the bounds before
	 * any drawing. The state saved before smoothing is turned on is restored only after
	 * super.draw, so the smoothing change, fills, strokes and base drawing all happen between save
	 * and restore.
	 */
	@Override
	void renderShape() throws Exception {
		// These defaults are used when the shape has no geometry or an empty value list; adj2
		// defaults to twice adj1 and adj3.
		final long adj1_def = 25000 ;
		final long adj2_def = 50000 ;
		final long adj3_def = 25000 ; 
		
		// When the geometry holds any values, entries 0, 1 and 2 are read by position and
		// converted with AdjustValueConverter.toLong; otherwise the matching default applies.
		long adj1 = shape.getGeometry() != null && shape.getGeometry().values.size() > 0 ? AdjustValueConverter.toLong(shape.getGeometry().values.get(0)) : adj1_def;
		long adj2 = shape.getGeometry() != null && shape.getGeometry().values.size() > 0 ? AdjustValueConverter.toLong(shape.getGeometry().values.get(1)) : adj2_def;
		long adj3 = shape.getGeometry() != null && shape.getGeometry().values.size() > 0 ? AdjustValueConverter.toLong(shape.getGeometry().values.get(2)) : adj3_def;
		
		// The three adjust values are wrapped as named entries ahead of fixed tables. Each guide
		// entry has a name, a byte code, three long operands and a flag, and only the last five
		// (hd2, cd2, cd3, cd4, 3cd4) pass true. There are five range references, three connection
		// sites, three path builders and two connection infos.
		PresetShapeGeometry4 geometry = new PresetShapeGeometry4(new TimedName[] {
	                new TimedName("adj1", adj1), 
	                new TimedName("adj2", adj2), 
	                new TimedName("adj3", adj3) 
			},
			new GuideDefinition[] {
	                new GuideDefinition("maxAdj2", (byte) 0, 50000, -27273042329603L, -27273042329604L, false),
	                new GuideDefinition("a2", (byte) 11, 0, 27273042316902L, -27273042329612L, false),
	                new GuideDefinition("a1", (byte) 11, 0, 27273042316901L, -27273042329613L, false),
	                new GuideDefinition("th", (byte) 0, -27273042329604L, -27273042329614L, 100000, false),
	                new GuideDefinition("aw", (byte) 0, -27273042329604L, -27273042329613L, 100000, false),
	                new GuideDefinition("q1", (byte) 2, -27273042329615L, -27273042329616L, 4, false),
	                new GuideDefinition("hR", (byte) 1, -27273042329652L, 0, -27273042329617L, false),
	                new GuideDefinition("q7", (byte) 0, -27273042329618L, 2L, 1, false),
	                new GuideDefinition("q8", (byte) 0, -27273042329619L, -27273042329619L, 1, false),
	                new GuideDefinition("q9", (byte) 0, -27273042329615L, -27273042329615L, 1, false),
	                new GuideDefinition("q10", (byte) 1, -27273042329620L, 0, -27273042329621L, false),
	                new GuideDefinition("q11", (byte) 14, -27273042329622L, 0, 0, false),
	                new GuideDefinition("idx", (byte) 0, -27273042329623L, -27273042329602L, -27273042329619L, false),
	                new GuideDefinition("maxAdj3", (byte) 0, 100000, -27273042329624L, -27273042329604L, false),
	                new GuideDefinition("a3", (byte) 11, 0, 27273042316903L, -27273042329625L, false),
	                new GuideDefinition("ah", (byte) 0, -27273042329604L, -27273042329626L, 100000, false),
	                new GuideDefinition("y3", (byte) 1, -27273042329618L, -27273042329615L, 0, false),
	                new GuideDefinition("q2", (byte) 0, -27273042329602L, -27273042329602L, 1, false),
	                new GuideDefinition("q3", (byte) 0, -27273042329627L, -27273042329627L, 1, false),
	                new GuideDefinition("q4", (byte) 1, -27273042329629L, 0, -27273042329630L, false),
	                new GuideDefinition("q5", (byte) 14, -27273042329631L, 0, 0, false),
	                new GuideDefinition("dy", (byte) 0, -27273042329632L, -27273042329618L, -27273042329602L, false),
	                new GuideDefinition("y5", (byte) 1, -27273042329618L, -27273042329633L, 0, false),
	                new GuideDefinition("y7", (byte) 1, -27273042329628L, -27273042329633L, 0, false),
	                new GuideDefinition("q6", (byte) 1, -27273042329616L, 0, -27273042329615L, false),
	                new GuideDefinition("dh", (byte) 0, -27273042329636L, 1L, 2L, false),
	                new GuideDefinition("y4", (byte) 1, -27273042329634L, 0, -27273042329637L, false),
	                new GuideDefinition("y8", (byte) 1, -27273042329635L, -27273042329637L, 0, false),
	                new GuideDefinition("aw2", (byte) 0, -27273042329616L, 1L, 2L, false),
	                new GuideDefinition("y6", (byte) 1, -27273042329611L, 0, -27273042329640L, false),
	                new GuideDefinition("x1", (byte) 1, -27273042329608L, -27273042329627L, 0, false),
	                new GuideDefinition("swAng", (byte) 5, -27273042329627L, -27273042329633L, 0, false),
	                new GuideDefinition("mswAng", (byte) 1, 0, 0, -27273042329643L, false),
	                new GuideDefinition("ix", (byte) 1, -27273042329608L, -27273042329624L, 0, false),
	                new GuideDefinition("iy", (byte) 2, -27273042329618L, -27273042329628L, 2L, false),
	                new GuideDefinition("q12", (byte) 0, -27273042329615L, 1L, 2L, false),
	                new GuideDefinition("dang2", (byte) 5, -27273042329624L, -27273042329647L, 0, false),
	                new GuideDefinition("swAng2", (byte) 1, -27273042329648L, 0, -27273042329643L, false),
	                new GuideDefinition("swAng3", (byte) 1, -27273042329643L, -27273042329648L, 0, false),
	                new GuideDefinition("stAng3", (byte) 1, 0, 0, -27273042329648L, false),
	                new GuideDefinition("hd2", (byte) 0, -27273042329603L, 1L, 2L, true),
	                new GuideDefinition("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
	                new GuideDefinition("cd3", (byte) 0, -27273042329601L, 1L, 3L, true),
	                new GuideDefinition("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
	                new GuideDefinition("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true) 
			},
			new RangeRef[] {
	                new RangeRef(-27273042329608L, -27273042329647L, -27273042329653L),
	                new RangeRef(-27273042329642L, -27273042329638L, -27273042329653L),
	                new RangeRef(-27273042329608L, -27273042329641L, -27273042329654L),
	                new RangeRef(-27273042329642L, -27273042329639L, -27273042329655L),
	                new RangeRef(-27273042329610L, -27273042329646L, 0L) 
			},
			new ConnectionSite[] {
	                new ConnectionSite(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0, -27273042329613L, -27273042329642L, -27273042329634L),
	                new ConnectionSite(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, 0, -27273042329612L, -27273042329610L, -27273042329638L),
	                new ConnectionSite(false, 27273042316903L, 0, -27273042329625L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329642L, -27273042329611L) 
			},
			new PathBuilder[] {
	                new PathBuilder(new byte[] { 1, 2, 2, 3, 3, 2, 0 },
	                		new long[] { -27273042329608L, -27273042329641L, -27273042329642L, -27273042329638L, -27273042329642L, -27273042329634L, -27273042329602L, -27273042329618L, -27273042329643L, -27273042329649L, -27273042329602L, -27273042329618L, -27273042329651L, -27273042329650L, -27273042329642L, -27273042329639L },
	                		0, 0, (byte) 1, false, false), 
	                new PathBuilder(new byte[] { 1, 3, 2, 3, 0 },
	                		new long[] { -27273042329610L, -27273042329628L, -27273042329602L, -27273042329618L, 0, -5400000L, -27273042329608L, -27273042329609L, -27273042329602L, -27273042329618L, -27273042329656L, -27273042329655L },
	                		0, 0, (byte) 5, false, false), 
	                new PathBuilder(new byte[] { 1, 3, 2, 3, 2, 3, 2, 2, 2, 2, 3 },
	                		new long[] { -27273042329610L, -27273042329628L, -27273042329602L, -27273042329618L, 0, -5400000L, -27273042329608L, -27273042329609L, -27273042329602L, -27273042329618L, -27273042329656L, -27273042329655L, -27273042329610L, -27273042329628L, -27273042329602L, -27273042329618L, 0, -27273042329643L, -27273042329642L, -27273042329639L, -27273042329608L, -27273042329641L, -27273042329642L, -27273042329638L, -27273042329642L, -27273042329634L, -27273042329602L, -27273042329618L, -27273042329643L, -27273042329649L },
	                		0, 0, (byte) 0, true, false) 
			},
			new ConnectionInfo(-27273042329608L, -27273042329609L), new ConnectionInfo(
					-27273042329610L, -27273042329611L)
		);
		
		geometry.setShapeType(0);
		
		// The rectangle starts at the renderer's current position, not at the origin of the
		// shape's bounds; only the width and height come from the shape.
		RectF bounds = new RectF(this.currentX, this.currentY, shape.getBounds().getWidth(), shape.getBounds().getHeight());		
		GraphicsState state = graphics.save();
		
		// Smoothing
		graphics.setSmoothing(4, true);
		
		// init vars for rendering
		Canvas pathPen = ImageFactory.createCanvas(shape.getLine()); 		
		Brush2 brush = null;
		
		// Paths are computed from this rectangle's left, top, width and height, so every guide and
		// path in the tables scales with the shape's size.
		GeometryPath[] gpl = geometry.computePaths(bounds.getLeft(), bounds.getTop(), bounds.getWidth(), bounds.getHeight());
		int gplCount = gpl.length;
		// With no paths, nothing is filled or stroked and super.draw is not called.
		if (gplCount == 0)
		    return;
		
		 // (last path is skipped)
	    for (int index = gplCount - 1 - 1; index >= 0; index--) 
	    {
	        // Paths are visited from the second-to-last down to the first. For example, with three
	        // paths the index runs 1 and then 0. Fill is checked separately for each path.
	        if (!shape.getFill().isEmpty()) 
	        {
	        	// A new brush is created for every path because createBrush takes the path as an
	        	// argument.
	        	brush = ImageFactory.createBrush(shape.getFill(), gpl[index]);
	        	
	            // Every visited path except index 0 has default ShapeStrokeOptions applied to its
	            // brush; path 0 is filled with the brush exactly as created.
	            if (index != 0) 
	            	ImageFactory.setStrokeOptions(brush, new ShapeStrokeOptions());			            	
	
	            graphics.fill(brush, gpl[index]);
	        }
	        // Stroking reuses the single pen built from the line before the loop, and it runs
	        // after the fill, so the outline is drawn on top of that path's fill.
	        if (!shape.getLine().isEmpty()) 
	        {	        	
	        	graphics.stroke(pathPen, gpl[index]);
	        }
	    }			    
	    
	    // The base drawing runs while the saved state and the smoothing setting are still in
	    // effect.
	    super.draw();
	    
	    graphics.restore(state);						
	}
	
	  /**
	   * Works in float units. Each adjust value is treated as a fraction and multiplied by the
	   * smaller side. renderShape works differently, passing long values to the geometry.
	   */
	  static PointF2[] computeVertices(RectF bounds, Geometry aGeometry) {

	        float left = bounds.getLeft();
	        float top = bounds.getTop();
	        float right = bounds.getLeft() + bounds.getWidth();
	        float bottom = bounds.getTop() + bounds.getHeight();
	        float centerX = left + bounds.getWidth() / 2f;
	        float centerY = top + bounds.getHeight() / 2f;

	        float width = bounds.getWidth();
	        float height = bounds.getHeight();
	        // All adjust offsets scale with the smaller side. For a 200 by 100 rectangle, minValue
	        // is 100, which gives defaults of 25, 50 and 25.
	        float minValue = Math.min(width, height);


	        float adj1 = 0.25f * minValue;
	        float adj2 = 0.5f * minValue;
	        float adj3 = 0.25f * minValue;

	        // When any adjust values exist, entries 0, 1 and 2 replace the defaults, each computed
	        // as its value times minValue.
	        if (aGeometry != null && aGeometry.getShapeAdjustValues().getCount() > 0) {
	            adj1 = minValue * (float) aGeometry.getShapeAdjustValues().get(0).getValue();
	            adj2 = minValue * (float) aGeometry.getShapeAdjustValues().get(1).getValue();
	            adj3 = minValue * (float) aGeometry.getShapeAdjustValues().get(2).getValue();
	        }

	        // Continuing the 200 by 100 example: adjs = (50 - 25) / 2 = 12.5 and adjs2 = (100 - 25
	        // - 12.5) / 2 = 31.25.
	        float adjs = (adj2 - adj1) / 2f;
	        float adjs2 = (height - adj1 - adjs) / 2f;

	        PointF2[] vertices = new PointF2[5];

	        // Starting sample point
	        vertices[0] = new PointF2(left, top + adj1 / 2f);
	        // adjs2 is scaled by sqrt(1 - (adj3/width)^2). With adj3 = 25 and width 200, that
	        // factor is sqrt(0.984375), about 0.992, so y is bottom - 81.25 + 31.0, about bottom -
	        // 50.2. If adj3 is larger than width, the root's argument is negative and y becomes
	        // NaN.
	        vertices[1] = new PointF2(left + adj3, bottom - adj2 - adjs2 + adjs2 * (float) Math.sqrt(1 - (adj3 * adj3) / (width * width)));
	        vertices[2] = new PointF2(left, bottom - adj2 / 2f);
	        // Lies directly below vertex 1, offset down by adj2.
	        vertices[3] = new PointF2(vertices[1].getX(), vertices[1].getY() + adj2);
	        // On the right edge. In the example, y is top + (100 - 12.5) / 2 = top + 43.75.
	        vertices[4] = new PointF2(right, top + (height - adjs) / 2f);
	        return vertices;
	    }
}
