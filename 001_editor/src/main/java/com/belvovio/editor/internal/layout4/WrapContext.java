/*
 * Carries the canvas given at construction, together with a wrap polygon and two bounds rectangles
 * that callers set and read.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeResult;

final class WrapContext
{
	// fields
	private ShapeResult canvas;
	private RectF bounds;
	
	private PolygonPath polygon;
	private RectF secondaryBounds;
	
	// constructors
	
	WrapContext(ShapeResult canvas)
	{
		this.canvas = canvas;
		
		// Both rectangles start empty instead of null, so the getters return a value before any
		// setter runs. The polygon stays null until setPolygon is called.
		this.bounds = RectF.empty();
		this.secondaryBounds = RectF.empty();
	}

	
	// properties
	
	final ShapeResult getCanvas()
	{
		return this.canvas;
	}
	
	final PolygonPath getPolygon()
	{
		return this.polygon;
	}
	
	final void setPolygon(PolygonPath value)
	{
		this.polygon = value;
	}
	
	final RectF getBounds()
	{
		return this.bounds;
	}
	
	final void setBounds(RectF value)
	{
		this.bounds = value;
	}
	
	final RectF getSecondaryBounds()
	{
		return this.secondaryBounds;
	}
	
	final void setSecondaryBounds(RectF value)
	{
		this.secondaryBounds = value;
	}
}
