/*
 * Base for shadings used as colors: it validates and keeps the color function, functions, color
 * space, bounding box, matrix, domain and background, and evaluate delegates a point lookup to the
 * color function. Subclasses implement paint and draw on buildMatrix, buildBoundsPath and the
 * static cache shared by every instance. clearCache sets that cache to null, and getCache creates
 * a new one on next use.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsStateWriter;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.render.PatternContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p120.PathBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

public abstract class Shading2 implements Color2
{
	protected ColorFunction colorFunction;
	protected Object[] nativeFunctions;
	protected Object nativeColorSpace;
	protected PatternContext bbox;
	protected Matrix2 matrix;
	protected double[] domain;
	protected Color2 background;

	/**
	 * Static, so all shadings write to and clear the same cache.
	 */
	static ShadingCache cache = new ShadingCache();

	protected static ShadingCache getCache()
	{
		// Recreates the cache after clearCache has dropped it.
		if (cache == null)
			cache = new ShadingCache();
		return cache;
	}

	public Shading2(ColorFunction colorFunction,
		Object [] nativeFunctions,
		Object nativeColorSpace, PatternContext bbox, double[] domain,
		Color2 background, Matrix2 matrix)
	{
		if (colorFunction == null)
			throw new ArgumentNullException2("colorFunction");
		if (nativeFunctions == null)
			throw new ArgumentNullException2("nativeFunctions");
		if (matrix == null)
			throw new ArgumentNullException2("matrix");
		if (bbox == null)
			throw new ArgumentNullException2("bbox");
		if (nativeColorSpace == null)
			throw new ArgumentNullException2("nativeColorSpace");

		this.colorFunction = colorFunction;
		this.nativeFunctions = nativeFunctions;
		this.nativeColorSpace = nativeColorSpace;
		this.bbox = bbox;
		this.matrix = matrix;
		// domain and background are not checked here; subclasses validate what they need, as
		// AxialShading does for domain.
		this.domain = domain;
		this.background = background;
	}

	/**
	 Get color at specified position
	 @param x X position
	 @param y Y posiiton
	 @return color at specified position
	 */
	public Color2 evaluate(double x, double y)
	{
		return this.colorFunction.evaluate(x, y, this.nativeFunctions, this.nativeColorSpace);
	}

	protected Matrix2 buildMatrix(GraphicsStateWriter canvas, boolean excludeCTM)
	{
		Matrix2 m = null;
		// Render mode 0 builds on the PageRenderer device matrix; other modes start from identity.
		if (canvas.getRenderMode() == 0)
		{
			Matrix2 ctm = canvas.getState().getTransform().copy();
			// Outside nested states with excludeCTM, the result is device times page times shading
			// matrix. Otherwise it is device times either the graphics transform (when excludeCTM)
			// or a copy of the state CTM, followed by the shading matrix.
			if (excludeCTM && !canvas.getState().isNested())
			{
				m = Operators.as(canvas, PageRenderer.class).deviceMatrix.copy();
				m.multiply(Operators.as(canvas, PageRenderer.class).pageMatrix);
				m.multiply(this.matrix);
			}
			else
			{
				m = Operators.as(canvas, PageRenderer.class).deviceMatrix.copy();
				if (excludeCTM)
				{
					m.multiply(((Matrix2)Operators.as(canvas, PageRenderer.class).getGraphics().getTransform()));
				}
				else
				{
					m.multiply(ctm);
				}
				m.multiply(this.matrix);
			}
		}
		else
		{
			Matrix2 ctm = canvas.getState().getTransform();
			// Starts from identity; the copied CTM is included only when excludeCTM is false, and
			// the shading matrix follows.
			Matrix2 copyctm = GraphicsHelper.createMatrix(ctm.getM11(), ctm.getM12(), ctm.getM21(), ctm.getM22(), ctm.getDx(), ctm.getDy(), 0);
			m = GraphicsHelper.createMatrix(1, 0, 0, 1, 0, 0, 0);
			if (!excludeCTM)
			{
				m.multiplyWithOrder(copyctm, 1);
			}
			m.multiply(this.matrix);
		}
		return m;
	}

	protected PathBuilder buildBoundsPath(GraphicsStateWriter canvas)
	{
		// Traces the canvas rectangle from the origin through (0, height), (width, height) and
		// (width, 0).
		PathBuilder path = GraphicsHelper.createPath(0);
		path.moveTo(0, 0);
		path.lineTo(0, canvas.getHeight());
		path.lineTo(canvas.getWidth(), canvas.getHeight());
		path.lineTo(canvas.getWidth(), 0);
		return path;
	}

	public abstract ShadingCache paint(GraphicsStateWriter canvas, boolean excludeCTM);

	/**
	 * Alpha is kept in this field, separate from the color function and background.
	 */
	private byte alpha;

	@Override
	public byte getAlpha()
	{
		return this.alpha;
	}

	@Override
	public void setAlpha(byte value)
	{
		this.alpha = value;
	}

	/**
	 Clone color represtend.
	 Preserves real class type
	 @return cloned color object
	 */
	@Override
	public abstract Color2 cloneColor();

	/**
	 Get color for platform specific object
	 */
	@Override
	public Object getNativeObject()
	{
		// Returns the shading itself rather than a platform color object.
		return this;
	}

	public static void clearCache()
	{
		cache = null;
	}
}
