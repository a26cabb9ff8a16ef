package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;

/** 
 Node that draws a bar with its series format and a darker line across it.
*/
class ShadowedTextRenderer extends ShapeNode
{
	/** 
	 The owning series adapter.
	*/
	private ChartSeriesAdapter owner;
	
	/** 
	 The vertical offset of the line from the top of the node.
	*/
	private float offsetY;
	
	/** 
	 Creates the node for the given series adapter.
	 
	 @param owner The series adapter that owns this node.
	*/
	ShadowedTextRenderer(ChartSeriesAdapter owner)
	{
		// activate reads the chart and series through this owner, so it must not be null by the
		// time the node is drawn.
		this.owner = owner;
	}
	
	/** 
	 Takes the node size from the given size.
	 
	 @param anchorFrame The size that the node must occupy.
	*/
	@Override
	protected void onStateChanged(NodeSize anchorFrame)
	{
		this.setWidth(anchorFrame.getWidth());
		this.setHeight(anchorFrame.getHeight());
	}
	
	/** 
	 Draws the bar and its line.
	*/
	@Override
	protected void activate()
	{
		// Nothing to draw without a size.
		if (this.getWidth() == 0 || this.getHeight() == 0)
		{
			return;
		}
		RenderingInfo chart = this.owner.getChart();
		// Uses the parent's absolute bounds, so the node must be attached to a parent before it is
		// activated.
		RectangleF2 parentSize = new RectangleF2(this.getParent().getAbsoluteX(), this.getParent().getAbsoluteY(), 					
			this.getParent().getWidth(), this.getParent().getHeight());
		PathTransformState state = new PathTransformState(chart);
		state.setTransform(parentSize.copyRect());
		// The transform state is restored in finally, so the chart's drawing state is put back
		// even if drawing throws.
		try
		{
			Color2 pointColor;
			Color2 shadowColor;
			RectangleF2 bound = new RectangleF2(this.getAbsoluteX(), this.getAbsoluteY(), this.getWidth(), this.getHeight());
			
			// Draw the bar itself
			pointColor = this.owner.getSeries().po().ds();
			SenderPhoneWorkField.drawFillEffects(pointColor.copy(), this.owner.getChart(), bound.copyRect(), (FillFormat)this.owner.getSeries().getFormat().getFill(), this.owner.getSeries().getFormat().getEffect());
			
			// Line color: the series color darkened and made opaque.
			shadowColor = ChartPaletteBuilder.darken(this.owner.getSeries().po().ds(), 0.25).copy();
			// Forces alpha to 255 on the darkened color; copyTo writes the result back into
			// shadowColor.
			Color2.withAlpha(255, shadowColor.copy()).copyTo(shadowColor);
			// The series format is drawn with the darkened color before the line is added on top.
			SenderPhoneWorkField.drawFormat(shadowColor.copy(), Color2.ArgbConstants.copy(), this.owner.getChart(), bound.copyRect(), (Format)this.owner.getSeries().getFormat());
			
			// Now draw the line in this color.
			drawShadowText(shadowColor.copy());
		}
		finally
		{
			state.restore();
		}
	}
	
	/** 
	 Draws a horizontal line across the node at the vertical offset.
	 
	 @param color The color to draw the line.
	*/
	private void drawShadowText(Color2 color)
	{
		LineStyle2 pen = new LineStyle2(color.copy(), 0.1F);
		pen.setCapStyle((byte)2);
		GraphicsPath2 path = new GraphicsPath2();
		try
		{
			// The line spans the full node width at offsetY below the node top; offsetY is 0 until
			// setOffsetY is called, which puts the line on the top edge.
			path.addLine(new PointF2(this.getAbsoluteX(), this.getAbsoluteY() + this.offsetY), new PointF2(this.getAbsoluteX() + this.getWidth(), this.getAbsoluteY() + this.offsetY));
			// The clone is handed to drawPath; only the original path is disposed in finally.
			GraphicsPath2 newPath = (GraphicsPath2)path.deepClone();
			this.owner.getChart().getRenderParams().drawPath(newPath, pen, new ShapeFill(Color2.ArgbConstants.copy()));
		}
		finally
		{
			if (path != null)
			{
				path.dispose();
			}
		}
	}
	
	/** 
	 Sets the vertical offset of the line.
	 
	 @param value The offset.
	*/
	final void setOffsetY(float value)
	{
		// Not clamped: a value above the node height draws the line outside the node.
		this.offsetY = value;
	}
}
