/*
 * Turns a Color2 into something drawable: an RgbColor becomes a solid paint carrying the requested
 * opacity, a PatternColor becomes a texture paint, and, only in the three-argument constructor, a
 * Shading2 is rendered into a ShadingCache. Any other color type throws NotSupportedException3.
 * dispose releases the paint and clears the shading cache.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.PositionedTextOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.TexturePaint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state.GraphicsStateWriter;
import com.belvovio.editor.internal.c.a.pd.internal.render.Brush;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

/**
 Brush built from a color, a pattern or a shading
 */
public class PaintBrush implements Brush
{
	private BasePaint paint;
	private Color2 color;
	/**
	 * Set only for Shading2 input; null otherwise.
	 */
	private ShadingCache shadingCache;

	public ShadingCache getShadingCache()
	{
		return this.shadingCache;
	}

	public PaintBrush(Color2 c, double opacity)
	{
		this.color = c;

		if (c instanceof RgbColor)
		{
			com.belvovio.editor.internal.c.a.c.Color color = ((com.belvovio.editor.internal.c.a.c.Color)c.getNativeObject()).copy();
			// Opacity is scaled to an alpha byte by truncation, so 0.5 gives (int)127.5 = 127; the
			// original color's alpha is replaced.
			color = com.belvovio.editor.internal.c.a.c.Color.fromArgb((int)(opacity * 255), (int)color.getR() & 0xFF, (int)color.getG() & 0xFF, (int)color.getB() & 0xFF).copy();
			this.paint = new PositionedTextOptions(color.copy());
		}
		else if (c instanceof PatternColor)
		{
			// Unlike the three-argument constructor, this one does not apply the pattern's matrix
			// to the texture.
			TexturePaint mpaint = new TexturePaint((Bitmap2)c.getNativeObject(), 0, false);
			this.paint = mpaint;
		}
		else
		{
			throw new NotSupportedException3();
		}
	}

	/**
	 brush from any form paint
	 @param c color to paint
	 @param opacity opacity from 0 to 1
	 @param state graphics state used to paint shadings
	 */
	public PaintBrush(Color2 c, double opacity, GraphicsStateWriter state)
	{
		this.color = c;

		if (c instanceof RgbColor)
		{
			com.belvovio.editor.internal.c.a.c.Color color =
				((com.belvovio.editor.internal.c.a.c.Color)c.getNativeObject()).copy();

			color = com.belvovio.editor.internal.c.a.c.Color.fromArgb(
				(int)(opacity * 255), (int)color.getR() & 0xFF, (int)color.getG() & 0xFF, (int)color.getB() & 0xFF).copy();
			this.paint = new PositionedTextOptions(color.copy());
		}
		else if (c instanceof PatternColor)
		{
			TexturePaint mpaint = new TexturePaint((Bitmap2)c.getNativeObject(), 0, false);
			mpaint.setTransform((Matrix)((PatternColor)c).getMatrix().getNativeObject());
			this.paint = mpaint;
		}
		else if (c instanceof Shading2)
		{
			// For a shading, paint stays null, so getNativeObject returns null and callers must
			// use getShadingCache instead; excludeCTM is always true here.
			this.shadingCache = ((Shading2)c).paint(state, true);
		}
		else
		{
			throw new NotSupportedException3();
		}

	}

	@Override
	public Object getNativeObject()
	{
		return this.paint;
	}

	public void setPaint(Object value)
	{
		this.paint = (BasePaint)value;
	}

	@Override
	public Color2 getColor()
	{
		return this.color;
	}

	@Override
	public void dispose()
	{
		if (this.paint != null)
		{
			this.paint.dispose();
			this.paint = null;
		}
		if (this.shadingCache != null)
		{
			// For AxialShading, the cache returned by paint is the one static cache shared by all
			// shadings, so clearing it empties it for every holder.
			this.shadingCache.clear();
		}
	}
}
