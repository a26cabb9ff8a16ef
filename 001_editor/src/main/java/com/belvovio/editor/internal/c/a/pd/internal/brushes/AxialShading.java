/*
 * Renders an axial shading into an RGB bitmap and adds it to the cache shared by all shadings,
 * paired with a path over the canvas. The domain, read as x-start, x-end, y-start, y-end, becomes
 * a rectangle mapped through the shading matrix, and the bounds of that rectangle give the pixel
 * grid. Each pixel position is mapped back into the domain with interpolate and passed to
 * evaluate, and the background color is used outside the scaled bounds. scaleX and scaleY must be
 * set before paint to take effect.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsStateWriter;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsHelper;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.TexturePaint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.image.ByteComponentBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.render.PatternContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p120.PathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.render.PdfDictionaryHandle;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

public class AxialShading extends Shading2 implements Cloneable
{
	/**
	 * Reference resolution; a scale equal to it leaves the evaluated bounds unchanged.
	 */
	private static final float DEFAULT_DPI = 72f;
	private float scaleX = DEFAULT_DPI;
	private float scaleY = DEFAULT_DPI;

	public AxialShading(
		ColorFunction colorFunction,
		Object [] nativeFunctions,
		Object nativeColorSpace, PatternContext bbox, Matrix2 matrix, double[] domain, Color2 background)
	{
		// Shading2 rejects a null function, functions array, color space, bbox or matrix before
		// the domain check below runs.
		super(colorFunction, nativeFunctions, nativeColorSpace, bbox, domain, background, matrix);
		// A null domain, or one whose length is not exactly four, is rejected, since paint and
		// buildDomainPath read entries 0 to 3.
		if (domain == null || domain.length != 4)
			throw new ArgumentNullException2("domain");
	}

	@Override
	public ShadingCache paint(GraphicsStateWriter canvas, boolean excludeCTM)
	{
		// Clearing first drops entries from any earlier paint call on any shading, because the
		// cache is static.
		getCache().clear();
		PatternContext area = this.buildDomainPath().getBounds();
		PatternContext ba = this.buildDomainPath().getBounds();

		// Scales the domain bounds by scale/72. With the default 72 the factor is 1, so bounds
		// equals area and every pixel is evaluated; a scale of 144 doubles both the origin and the
		// size of bounds.
		PatternContext bounds = GraphicsHelper.createRectangle(ba.getX() * this.getScaleX() / DEFAULT_DPI, ba.getY() * this.getScaleY() / DEFAULT_DPI, ba.getWidth() * this.getScaleX() / DEFAULT_DPI, ba.getHeight() * this.getScaleY() / DEFAULT_DPI, 0);

		int w = (int)area.getHeight();
		int h = (int)area.getWidth();

		// A domain that maps to less than one pixel in either direction returns the cleared cache
		// with no entry added.
		if (h == 0 || w == 0)
			return getCache();
		ByteComponentBitmap newbmp = new ByteComponentBitmap(h, w, 96, null, null, null, 1, 1);

		byte[] buf = new byte[3];
		newbmp.lockBuffer();
		try
		{
			// The outer loop runs over the area height (w) and the inner loop over the area width
			// (h), so x holds the row coordinate and y the column coordinate.
			for (int i = 0; i < w; i++)
			{
				newbmp.selectRow(i);
				try
				{
					for (int j = 0; j < h; j++)
					{
						float x = i + area.getY();
						float y = j + area.getX();

						// Edges are inclusive. Inside, the column is mapped onto
						// domain[0]..domain[1] and the row onto domain[2]..domain[3]; for bounds X
						// from 0 to 100 and a domain of 0 to 1, column 25 is evaluated at 0.25.
						if (!(x > bounds.getY() + bounds.getHeight()) && !(x < bounds.getY())
							&& !(y > bounds.getX() + bounds.getWidth()) && !(y < bounds.getX()))
						{
							com.belvovio.editor.internal.c.a.c.Color c = ((com.belvovio.editor.internal.c.a.c.Color)this.evaluate(
								interpolate(y, bounds.getX(), bounds.getX() + bounds.getWidth(), this.domain[0], this.domain[1]),
								interpolate(x, bounds.getY(), bounds.getY() + bounds.getHeight(), this.domain[2], this.domain[3]))
								.getNativeObject())
								.copy();

							buf[0] = c.getR();
							buf[1] = c.getG();
							buf[2] = c.getB();
							newbmp.setComponents(j, buf);
						}
						else
						{
							// outside the shading bounds the background color is used
							com.belvovio.editor.internal.c.a.c.Color c = ((com.belvovio.editor.internal.c.a.c.Color)this.background.getNativeObject()).copy();
							buf[0] = c.getR();
							buf[1] = c.getG();
							buf[2] = c.getB();
							newbmp.setComponents(j, buf);
						}
					}
				}
				finally
				{
					// Each row is released even if evaluate throws, and the buffer is unlocked
					// once all rows are done.
					newbmp.releaseRow();
				}
			}
		}
		finally
		{
			newbmp.unlockBuffer();
		}
		PdfDictionaryHandle im = GraphicsHelper.createImage(0, newbmp.getBuffer(), false);
		// The finished bitmap becomes a texture paint, keyed by a path covering the canvas
		// rectangle.
		cache.add((GeometryPath)this.buildBoundsPath(canvas).getNativeObject(), new TexturePaint((Bitmap2)im.getNativeObject()));

		return getCache();
	}

	public float getScaleX()
	{
		return this.scaleX;
	}

	public void setScaleX(float value)
	{
		this.scaleX = value;
	}

	public float getScaleY()
	{
		return this.scaleY;
	}

	public void setScaleY(float value)
	{
		this.scaleY = value;
	}

	private PathBuilder buildDomainPath()
	{
		// Domain {0,1,0,1} with a matrix scaling by 200 gives bounds of 0,0,200,200 after the
		// transform, so 200 by 200 pixels.
		PatternContext domain = GraphicsHelper.createRectangle((float)this.domain[0], (float)this.domain[2], (float)(this.domain[1] - this.domain[0]), (float)(this.domain[3] - this.domain[2]), 0);
		PathBuilder path = GraphicsHelper.createPath(0);
		path.moveTo(domain.getX(), domain.getY());
		path.lineTo(domain.getX() + domain.getWidth(), domain.getY());
		path.lineTo(domain.getX() + domain.getWidth(), domain.getY() + domain.getHeight());
		path.lineTo(domain.getX(), domain.getY() + domain.getHeight());
		path.closeFigure();
		path.transform(GraphicsHelper.convertMatrix(0, this.matrix));

		return path;
	}

	// maps v linearly from [min, max] onto [newMin, newMax]
	protected static double interpolate(double v, double min, double max, double newMin, double newMax)
	{
		// Example: v 25 on [0, 100] mapped onto [0, 1] gives 0 + 25 * 0.01 = 0.25.
		return newMin + (v - min) * ((newMax - newMin) / (max - min));
	}

	/**
	 Clone color represtend.
	 Preserves real class type
	 @return cloned color object
	 */
	@Override public Color2 cloneColor()
	{
		return (Color2)cloneShading();
	}

	protected Object cloneShading()
	{
		try
		{
			// Object.clone makes a shallow copy, so domain, functions and background are shared
			// with the original; because this class is Cloneable, the catch only wraps a checked
			// exception that is not thrown here.
			return this.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
