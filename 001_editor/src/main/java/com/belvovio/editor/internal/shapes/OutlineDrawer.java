/*
 * Renders a string as a path. One call fills a sheared, scaled and shifted copy of it, then
 * strokes the untransformed path with pens of increasing width, then fills it again. Fill comes
 * from a solid colour or a brush, depending on whether setColors or setImage ran last. Until one
 * of them runs, the transform fields are all zero. The measuring overload builds the same path,
 * lets ShadowBounds measure it and the outline, and shifts both results by the outline's x extent.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.graphics.Shape2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.graphics.drawing.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.pdf.content.Canvas;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Draws shape as a series of outline shadows about the edge outline.
 */
class OutlineDrawer implements ShapeDrawer3
{
	protected Color fillColor;
	protected Color outlineColor;
	protected int outlineCount;
	protected boolean useColor;
	protected Brush2 brush;
	private float shearX;
	private float shearY;
	private float scaleX;
	private float scaleY;
	private float offsetX;
	private float offsetY;
	
	public void setColors(Color foreColor, Color backColor, int size)
	{
		this.fillColor = foreColor;
		this.useColor = true;
		this.outlineColor = backColor;
		this.outlineCount = size;
		this.shearX = -1.5f;
		this.shearY = 0.0f;
		this.scaleX = 1.0f;
		this.scaleY = 0.5f;
		this.offsetX = 130.0f;
		this.offsetY = 88.0f;
	}
	
	public void setImage(Brush2 image, Color backColor, int size)
	{
		this.brush = image;
		this.useColor = false;
		this.outlineColor = backColor;
		this.outlineCount = size;
		this.shearX = -1.5f;
		this.shearY = 0.0f;
		this.scaleX = 1.0f;
		this.scaleY = 0.5f;
		this.offsetX = 50.0f;
		this.offsetY = 40.0f;
	}
	
	/** {@inheritDoc} */
	@Override
	public boolean drawShape(DrawingCanvas params, Shape2 shape, int x, int y, String someObject, PathPoint location, RenderHints hints)
	{
		GeometryPath graphicsPath = new GeometryPath();
		graphicsPath.addString(someObject, shape, x, y, location, hints);
		Matrix2 matrix = new Matrix2();	
		matrix.shear(this.shearX, this.shearY);
		matrix.scale(this.scaleX, this.scaleY);
		matrix.translate(this.offsetX, this.offsetY);
		// Save before setting the transform so only the offset copy is transformed; the strokes
		// and the final fill use the restored state.
		GraphicsState state = params.save();
		params.setTransform(matrix);
		if(this.useColor)
		{
			params.fillPath(new SolidBrush2(this.fillColor), graphicsPath);
		}
		else
		{
			params.fillPath(this.brush, graphicsPath);
		}
		params.restore(state);
		
		// One stroke is drawn per index from 1 to outlineCount, with the index as the pen's second
		// argument. For example, 3 gives three strokes, while 0 or less gives none.
		for(int index = 1; index <= this.outlineCount; index += 1)
		{
			Canvas otherParams = new Canvas(this.outlineColor, index);
			otherParams.setAlignment(2);
			params.drawPath(otherParams, graphicsPath);
		}
		// Filling again after the strokes keeps the text body painted over them.
		if(this.useColor)
		{
			params.fillPath(new SolidBrush2(this.fillColor), graphicsPath);
		}
		else
		{
			params.fillPath(this.brush, graphicsPath);
		}
		return true;		
	}
	
	/** {@inheritDoc} */
	@Override
	public boolean drawShape(DrawingCanvas params, Shape2 shape, int x, int y, String some_obj, PathPoint location,
			RenderHints hints, float[] pt1, float[] pt2)
	{
		GeometryPath graphicsPath = new GeometryPath();
		graphicsPath.addString(some_obj, shape, x, y, location, hints);
		// Seed the measure arrays with the location. ShadowBounds.measurePath then works on them,
		// and a false result ends the call with false.
		pt1[0] = location.getX();
		pt2[0] = location.getY();
		
		if(!ShadowBounds.measurePath(params, graphicsPath, pt1, pt2))
		{
			return false;
		}
		
		float L2 = 0f;
		float L1 = 0f;
		float[] refX = new float[] { 0f };
		float[] refY = new float[] { 0f };
		// Measures for outlineCount strokes. Only the x result is then added to both pt1[0] and
		// pt2[0].
		boolean flag = ShadowBounds.measureOutline(params, this.outlineCount, 0f, refX, refY);
		L2 = refX[0];
		L1 = refY[0];
		if(!flag)
		{
			return false;
		}
		pt1[0] += L2;
		pt2[0] += L2;
		return true;
	}
}
