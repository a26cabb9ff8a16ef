/*
 * Draws the shape's text as a path filled with the shape fill and outlined in the line colour,
 * with an optional drop shadow. It saves the graphics state, turns smoothing on and configures a
 * TextPainter, then measures the text. Only when measuring succeeds does it rebuild the fill over
 * a rectangle of the measured size and draw; the saved state is restored at the end.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.shapes.DeferredValue;
import com.belvovio.editor.internal.cells.api.core.net.system.graphics.FontFamilyInfo;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.cells.api.core.net.system.graphics.paths.GraphicsState;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * 
 *  Paints the shape's text as a filled path, with an optional shadow.
 */
class TrendlinePainter extends BaseShape
{
	TrendlinePainter(Canvas canvas, float left, float right, ShapeStyle style) throws Exception
	{
		super(canvas, left, right, style);
	}
    
	@Override
	void renderShape() throws Exception 
	{
		int additionShadow;
		int alpha, offset;
		ShadowEffect shadow;
		TextPainter clonedShadow;
		TextSettings textSettings;
		Color color;
		RenderHints renderHints;
		FontFamilyInfo shape2;
		Border2 border;
		GraphicsState state;

		state = graphics.saveState();
		graphics.setSmoothing(4, true);
		shadow = this.shape.getShadow();
		textSettings = this.shape.getTextSettings();
		
		additionShadow = 0;
		// A style value of 2 is passed to computeBounds and draw when the text is italic, and 0
		// otherwise.
		if(textSettings.isItalic()) additionShadow = 2;
		
		// Opacity is scaled to 0–255 and truncated, so 0.5 gives 127.
		alpha = (int)(255.0*shadow.getOpacity()); 
		offset = (int)(shadow.getOffsetX() - shadow.getBlur());
		clonedShadow = new TextPainter();
		color = this.shape.getLine().getColor();
		
		// A zero-weight line keeps its colour but with alpha 0, so the outline is invisible.
		if(this.shape.getLine().getWeight() == 0f)
		{
			Color transparentColor = Color.withAlpha(0, color);
			color = transparentColor;			
		}

		clonedShadow.configureTwoColor(this.shape.getFill().getBrush(), color, (int)this.shape.getLine().getWeight());
		
		if(shadow.isVisible())
		{
			clonedShadow.setEnabled(true);
			clonedShadow.clearEffects();
			clonedShadow.configureShadow(Color.fromArgb(alpha, shadow.getColor().getR() & 0xff, shadow.getColor().getG() & 0xff, shadow.getColor().getB() & 0xff), offset, new PathPoint((int)shadow.getOffsetX(),(int)shadow.getOffsetY()));
		}
		else
		{
			clonedShadow.setEnabled(false);
		}
		
		border = new Border2(textSettings.getFontFamily(),textSettings.getFontSize());
		shape2 = new FontFamilyInfo(border.getFamilyName());
		renderHints = new RenderHints();
		float width = 0;
		float height = 0;
		
		// One-element arrays act as out parameters that computeBounds fills with the measured
		// width and height.
		float[] widthOut = new float[1];
		widthOut[0] = width;
		
		float[] heightOut = new float[1];
		heightOut[0] = height;

		// The size plus 12 and the (-10, 0) origin are repeated in draw, so the measured box
		// matches the drawn text.
		boolean result = clonedShadow.computeBounds(this.graphics, shape2, additionShadow, textSettings.getFontSize() + 12, textSettings.getFontName(), new PathPoint(-10, 0), renderHints, widthOut, heightOut);
		
		width = widthOut[0];
		height = heightOut[0];
		
		if(result) 
		{
			// The fill is rebuilt over a rectangle at the origin sized to the text, so it spans
			// the measured box.
			DeferredValue bounds = new DeferredValue(0, 0, width, height);
			GeometryPath path = new GeometryPath();
			path.addRectangle(bounds);			
			clonedShadow.configureTwoColor(ImageFactory.createFill(this.shape.getFill(), path), color, (int)this.shape.getLine().getWeight());
			clonedShadow.draw(this.graphics, shape2, additionShadow, textSettings.getFontSize() + 12, textSettings.getFontName(), new PathPoint(-10, 0), renderHints);		
		}
		this.graphics.restoreState(state);
	}
}
