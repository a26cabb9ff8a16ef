/*
 * Wraps another Renderer and passes each call through to it. measureBounds and every createText
 * overload first set styles read from the RenderContext. The context is only read, never changed,
 * and dispose is passed through to the inner renderer.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.shapes.system.runtime.drawing.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * Forwards all calls to an inner renderer, applying the context's styles first.
 */
class ForwardingRenderer implements Renderer 
{
	private Renderer inner;
	private RenderContext context;
	
	public ForwardingRenderer(RenderContext context, Renderer inner) 
	{
		this.context = context;
		this.inner  = inner;
	}
	
	@Override
	public void setStyle(int value)
	{
		inner.setStyle(value);
	}
	
	@Override
	public void setPaint(Matrix2 value)
	{
		inner.setPaint(value);
	}
	
	@Override
	public RectF measureBounds(GraphicsState gs)
	{
		// Both styles are set in turn, so the text style is the one in force when bounds are
		// measured.
		inner.setStyle(context.getDrawingStyle());
		inner.setStyle(context.getTextStyle());
		return inner.measureBounds(gs);
	}
	
	@Override
	public boolean isEmpty(GraphicsState graphicsState)
	{
		return inner.isEmpty(graphicsState);
	}	
	
	@Override
	public float measureWidth(Border2 value)
	{
		return inner.measureWidth(value);
	}
	
	@Override
	public SizeF2 createText(String text, Border2 color) 
	{
		// The text style is set again on every call, replacing any style a caller passed to
		// setStyle earlier.
		inner.setStyle(context.getTextStyle());		
		return inner.createText(text, color);
	}
	
	@Override
	public SizeF2 createText(String text, Border2 size, PointF2 point, RenderHints hints)
	{
		inner.setStyle(context.getTextStyle());		
		return inner.createText(text, size, point, hints);
	}
	
	@Override
	public SizeF2 createText(String text, Border2 color, SizeF2 point, RenderHints size) 
	{
		inner.setStyle(context.getTextStyle());		
		return inner.createText(text, color, point, size);
	}

	@Override
	public SizeF2 createText(String text, Border2 color, int width, RenderHints height) 
	{
		inner.setStyle(context.getTextStyle());		
		return inner.createText(text, color, width, height);
	}

	@Override
	public void dispose() throws Exception
	{	
		// Only the inner renderer is disposed; the context is left as it is.
		inner.dispose();
	}
}
