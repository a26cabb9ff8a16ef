package com.belvovio.editor.internal.thirdparty.graphics.core.internal.paint;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GradientBrush;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * Implements {@link Paint} interface to fill a path with a gradient brush
 * 
 */
class GradientPaint2 implements Paint
{

	/**
	 * Brush to be used to fill the path
	 */
	private GradientBrush brush;
	
	/**
	 * Path to be filled with the brush
	 */
	private GraphicsPath2 path;

	/**
	 * Initializes instance of the {@link GradientPaint2} structure with
	 * specified 'brush' and 'path'
	 * 
	 * @param brush
	 *          Brush to be used to fill  path
	 * @param path
	 *          Path to be filled with 'brush'
	 */
	GradientPaint2(GradientBrush brush, GraphicsPath2 path)
	{
		this.brush = brush;
		this.path = path;
	}

	/**
	 * Returns the {@link PaintContext} used to generate a color pattern. 
	 * For information about color rendering see <seealso cref="PaintContext"> class description.
	 * 
	 * @param cm
	 *          The <seealso cref="ColorModel"> that receives the Paint data.
	 *          This is used only as a hint.
	 * @param deviceBounds
	 *          The device space {@link Rectangle} that will be rendered.
	 * @param userBounds
	 *          The user space {@link Rectangle2D} that will be rendered.
	 * @param xform
	 *          The {@link AffineTransform} from user space into device space.
	 * @param hints
	 *          The hints that the context object uses to choose between
	 *          rendering alternatives.
	 * @return fill path paint context
	 */
	@Override
	public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
									  AffineTransform xform, RenderingHints hints)
	{
		// The color model, bounds, transform and hints are ignored. An identity matrix is used, so
		// the path must already be flattened and in device coordinates. This does not go through
		// PaintContextFactory, so tiling never nests.
		return new GradientPaintContext(this.brush, this.path, new Matrix2(), this.path);
	}

	@Override
	public int getTransparency()
	{
		// Translucent because points outside all segments come back fully transparent, and the
		// mapped colors carry alpha.
		return Transparency.TRANSLUCENT;
	}
}
