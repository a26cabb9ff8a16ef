/*
 * Turns brush descriptions into drawing brushes. createBrush reads the description's kind and
 * hands it to one builder per kind: solid, hatch, texture, linear gradient or path gradient. Both
 * gradient builders use createColorBlend to turn gradient stops into a ColorBlend, and the linear
 * one first rounds its bounds and points through roundRectangle and roundPoint. Each gradient
 * builder keeps a flag set until its brush is fully configured, and its finally block disposes a
 * brush left half built by an exception. Separate static helpers build minimal default Blend and
 * ColorBlend values and validate blends supplied by callers.
 */
package com.belvovio.editor.internal.c.a.i.internal.brushbuild;

import com.belvovio.editor.internal.c.a.i.Blend;
import com.belvovio.editor.internal.c.a.i.Brush;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.ColorBlend;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ColorMap;
import com.belvovio.editor.internal.c.a.i.ColorMatrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.ImageAttributes;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.brushes.HatchBrush;
import com.belvovio.editor.internal.c.a.i.brushes.LinearMulticolorGradientBrush;
import com.belvovio.editor.internal.c.a.i.brushes.PathGradientBrush;
import com.belvovio.editor.internal.c.a.i.brushes.PathGradientBrushBase;
import com.belvovio.editor.internal.c.a.i.brushes.PathMulticolorGradientBrush;
import com.belvovio.editor.internal.c.a.i.brushes.SolidBrush;
import com.belvovio.editor.internal.c.a.i.brushes.TextureBrush;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.DrawingHelpers;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.svgexport.PathBuilder;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public final class BrushFactory
{
	/**
	 * Builds the smallest blend, one factor of 1 at position 1; validateBlend accepts it because
	 * its first-is-0 and last-is-1 checks only run for two or more positions.
	 */
	public static Blend createDefaultBlend()
	{
		Blend blend = new Blend();
		blend.setFactors(new float[] { 1 });
		blend.setPositions(new float[] { 1 });
		return blend;
	}

	/**
	 * Builds a two-stop black-to-white blend at positions 0 and 1, the smallest shape
	 * validateColorBlend accepts.
	 */
	public static ColorBlend createDefaultColorBlend()
	{
		ColorBlend blend = new ColorBlend();
		blend.setColors(new Color[] { Color.getBlack(), Color.getWhite() });
		blend.setPositions(new float[] { 0, 1 });
		return blend;
	}

	/**
	 * Throws on the first broken rule, in this order: null name, null blend, empty factors, empty
	 * positions, differing lengths, then the end positions. Floats are compared exactly, so a last
	 * position of 0.9999999 fails. Example: positions {0, 0.5, 1} with three factors pass, and a
	 * single position of any value passes.
	 */
	public static void validateBlend(Blend blend, String blendParameterName)
	{
		if (blendParameterName == null)
		{
			throw new ArgumentNullException("blendParameterName");
		}
		if (blend == null)
		{
			throw new ArgumentNullException("blend");
		}
		float[] factors = blend.getFactors();
		if (factors.length == 0)
		{
			throw new ArgumentException("Expected non empty Factors array.");
		}
		float[] positions = blend.getPositions();
		if (positions.length == 0)
		{
			throw new ArgumentException("Expected non empty Positions array.");
		}
		if (blend.getFactors().length != positions.length)
		{
			throw new ArgumentException("The Factors and Positions array should be equal in size.");
		}

		if (positions.length >= 2)
		{
			if (positions[0] != 0)
			{
				throw new ArgumentException("The first Positions array element should be 0.");
			}

			if (positions[(positions.length - 1)] != 1)
			{
				throw new ArgumentException("The last Positions array element should be 1.0.");
			}
		}
	}

	/**
	 * Needs at least two colors, the same number of positions, a first position of exactly 0 and a
	 * last of exactly 1. Example: colors {red, blue} with positions {0, 1} pass, while positions
	 * {0, 0.5} fail on the last-element check.
	 */
	public static void validateColorBlend(ColorBlend blend, String blendParameterName)
	{
		if (blendParameterName == null)
		{
			throw new ArgumentNullException("blendParameterName");
		}
		if (blend == null)
		{
			throw new ArgumentNullException("blend");
		}
		Color[] colors;
		float[] positions;

		colors = blend.getColors();
		int count = colors.length;
		if (count < 2)
		{
			throw new ArgumentException("The colors array should contain at least 2 elements.");
		}

		positions = blend.getPositions();
		if (positions.length < 2)
		{
			throw new ArgumentException("The positions array should contain at least 2 elements.");
		}

		if (positions.length != count)
		{
			throw new ArgumentException("The positions and colors arrays should contain the same number of elements.");
		}

		if (positions[0] != 0)
		{
			throw new ArgumentException("The first element in the positions array should be 0.");
		}

		if (positions[(positions.length - 1)] != 1)
		{
			throw new ArgumentException("The last element in the positions array should be 1.0.");
		}
	}

	/**
	 * Kinds 0 to 4 select solid, hatch, texture, linear gradient and path gradient, and any other
	 * kind ends in InvalidOperationException. Each cast assumes the description's runtime class
	 * matches its kind; otherwise a ClassCastException is thrown before any brush is built.
	 */
	public static Brush createBrush(Brush2 description)
	{
		switch (description.getKind())
		{
			case 0:
				return createSolidBrush((com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2) description);
			case 1:
				return createHatchBrush((com.belvovio.editor.internal.c.a.i.internal.drawing5.HatchBrush2) description);
			case 2:
				return createTextureBrush((com.belvovio.editor.internal.c.a.i.internal.drawing5.TextureBrush2) description);
			case 3:
				return createLinearGradientBrush((com.belvovio.editor.internal.c.a.i.internal.drawing5.CustomLineCapValue) description);
			case 4:
				return createPathGradientBrush((com.belvovio.editor.internal.c.a.i.internal.drawing5.PathGradientBrush2) description);
		}

		throw new InvalidOperationException("Unknown brush type.");
	}

	/**
	 * Replays the description's path into a PathBuilder. With stops it builds a multicolor brush
	 * from them; without stops it builds a brush with one center color and the surround colors.
	 * Transform, wrap mode and center point are then applied to whichever brush was built.
	 */
	private static Brush createPathGradientBrush(com.belvovio.editor.internal.c.a.i.internal.drawing5.PathGradientBrush2 source)
	{
		PathBuilder builder = new PathBuilder();
		{
			source.getPath().accept(builder);
		}
		PathGradientBrushBase win = null;
		// Stays set until the brush is fully configured, so a failure disposes it.
		boolean shouldFetchResult = true;
		try
		{
			if (source.getStops() != null)
			{
				PathMulticolorGradientBrush multicolorBrush = new PathMulticolorGradientBrush(builder.getPath());
				// Guards the multicolor brush on its own: if setting the color blend throws, the
				// brush is disposed here and win is cleared, so the outer finally does not dispose
				// it a second time.
				boolean disposeMulticolor = true;
				try
				{
					multicolorBrush.setInterpolationColors(createColorBlend(source, true));
					win = multicolorBrush;
					disposeMulticolor = false;
				}
				finally
				{
					if (disposeMulticolor)
					{
						multicolorBrush.dispose();
						win = null;
					}
				}
			}
			else
			{
				// Surround colors keep the descriptor order, one Color per Color2.
				Color2[] colorDescriptors = source.getSurroundColors();
				Color[] colors = new Color[colorDescriptors.length];
				for (int i = 0; i < colors.length; i++)
				{
					colors[i] = DrawingHelpers.toColor(colorDescriptors[i]);
				}
				win = new PathGradientBrush(builder.getPath());
				((PathGradientBrush)win).setCenterColor(DrawingHelpers.toColor(source.getCenterColor()));
				((PathGradientBrush)win).setSurroundColors(colors);
			}
			win.multiplyTransform(DrawingHelpers.toMatrix(source.getLayout()));
			win.setWrapMode(source.getMode());
			win.setCenterPoint(new PointF(source.getCenterPoint().getX(), source.getCenterPoint().getY()));
			shouldFetchResult = false;
		}
		finally
		{
			if (shouldFetchResult && win != null)
			{
				win.dispose();
			}
		}

		return win;
	}

	/**
	 * Rounds width, height, Y and X through MathUtils.round with roundDigits. It writes the
	 * results back into the given rectangle and returns that same instance, so the caller's object
	 * changes too.
	 */
	public static RectangleF2 roundRectangle(RectangleF2 rect)
	{
		rect.setWidth((float) MathUtils.round(rect.getWidth(), roundDigits));
		rect.setHeight((float) MathUtils.round(rect.getHeight(), roundDigits));
		rect.setY((float) MathUtils.round(rect.getY(), roundDigits));
		rect.setX((float) MathUtils.round(rect.getX(), roundDigits));
		return rect;
	}

	/**
	 * Works like roundRectangle for a point's X and Y; the given point is modified in place and
	 * returned.
	 */
	public static PointF2 roundPoint(PointF2 point)
	{
		point.setX((float) MathUtils.round(point.getX(), roundDigits));
		point.setY((float) MathUtils.round(point.getY(), roundDigits));
		return point;
	}

	/**
	 * Picks a constructor from the rounded geometry. If either point is empty, empty bounds give
	 * the no-argument brush and other bounds give the rectangle, angle and fill-state form; with
	 * both points present the start-to-end form is used. Interpolation colors are set only when
	 * stops exist.
	 */
	private static Brush createLinearGradientBrush(com.belvovio.editor.internal.c.a.i.internal.drawing5.CustomLineCapValue source)
	{
		LinearMulticolorGradientBrush win = null;
		// Stays set until the brush is fully configured, so a failure disposes it.
		boolean shouldFetchResult = true;
		try
		{
			// Rounding comes before the emptiness tests below, so those tests see the rounded
			// values.
			RectangleF2 rect = roundRectangle(source.getBounds());
			PointF2 start = roundPoint(source.getStartPoint());
			PointF2 end = roundPoint(source.getEndPoint());

			if ((start.isEmpty()) || (end.isEmpty()))
			{
				if (rect.isEmpty())
				{
					win = new LinearMulticolorGradientBrush();
				}
				else
				{
					win = new LinearMulticolorGradientBrush(DrawingHelpers.toRectangleF(rect), (float) source.getAngle(), source.isFillState());
				}
			}
			else
			{
				win = new LinearMulticolorGradientBrush(DrawingHelpers.toPointF(start), DrawingHelpers.toPointF(end));
			}

			win.multiplyTransform(DrawingHelpers.toMatrix(source.getLayout()));
			win.setWrapMode(source.getMode());
			if (source.getStops() != null)
			{
				win.setInterpolationColors(createColorBlend(source, false));
			}
			shouldFetchResult = false;
		}
		finally
		{
			if ((shouldFetchResult) && (win != null))
			{
				win.dispose();
			}
		}
		return win;
	}

	/**
	 * Copies each stop's color and position in order. Example: stops at 0 and 0.6 give positions
	 * {0, 0.6, 1} and colors {c0, c1, c1}, while stops that already end at 1 are copied unchanged.
	 */
	private static ColorBlend createColorBlend(com.belvovio.editor.internal.c.a.i.internal.drawing5.ColorBlendDescriptor descriptor, boolean useCtm)
	{
		com.belvovio.editor.internal.c.a.i.internal.drawing5.GradientStop[] stops = descriptor.getStops();
		{
			List colorsList = new List(stops.length);
			FloatList positions = new FloatList(stops.length);
			for (com.belvovio.editor.internal.c.a.i.internal.drawing5.GradientStop stop : stops)
			{
				colorsList.addItem(DrawingHelpers.toColor(stop.getColor()));
				positions.add(stop.getPosition());
			}
			// The blend has to end at position 1; repeat the last color there.
			if (positions.get((positions.size() - 1)) != 1)
			{
				positions.add(1.0F);
				colorsList.addItem(((Color)colorsList.get_Item(colorsList.size() - 1)).Clone());
			}
			ColorBlend win = new ColorBlend();
			win.setColors((Color[]) colorsList.toArray(new Color[0]));
			win.setPositions(positions.toArray());
			return win;
		}
	}
	
	/**
	 * Applies the color remap and then the opacity matrix to one ImageAttributes, decodes the
	 * image from the description's bytes, picks the source rectangle and builds the brush. Unlike
	 * the gradient builders, it assigns the layout with setTransform.
	 */
	private static Brush createTextureBrush(com.belvovio.editor.internal.c.a.i.internal.drawing5.TextureBrush2 source)
	{
		ImageAttributes attributes = new ImageAttributes();
		applyColorMap(source, attributes);
		applyColorMatrix(source, attributes);
		LoadOptions options = new LoadOptions();
		options.a(true);
		options.c(true);
		Image image = Image.c(new MemoryStream(source.getImageData()), options);
		RectangleF rect = getTextureRectangle(source, image);
		TextureBrush win = new TextureBrush(image, rect, attributes);
		win.setTransform(DrawingHelpers.toMatrix(source.getLayout()));
		win.setWrapMode(source.getMode());
		return win;
	}

	/**
	 * A null pattern array leaves the attributes without a remap table. Entry i maps patterns[2i]
	 * to patterns[2i+1], and there are length / 2 entries, so with five patterns two maps are
	 * built and the fifth pattern is not read.
	 */
	private static void applyColorMap(com.belvovio.editor.internal.c.a.i.internal.drawing5.TextureBrush2 source, ImageAttributes attributes)
	{
		// Pairs of old and new colors.
		Color2[] patterns = source.getPatterns();
		if (patterns == null)
		{
			return;
		}

		ColorMap[] map = new ColorMap[patterns.length / 2];
		for (int i = 0; i < map.length; i++)
		{
			ColorMap color = new ColorMap();
			color.setOldColor(DrawingHelpers.toColor(patterns[(i * 2)]));
			color.setNewColor(DrawingHelpers.toColor(patterns[((i * 2) + 1)]));
			map[i] = color;
		}

		attributes.setRemapTable(map);
	}
	private static void applyColorMatrix(com.belvovio.editor.internal.c.a.i.internal.drawing5.TextureBrush2 source, ImageAttributes attributes)
	{
		// The opacity is compared exactly against the negative of Float.MAX_VALUE, and only that
		// value skips the matrix.
		if (source.getOpacity() == -3.4028235E+38F)
		{
			return;
		}
		ColorMatrix matrix = new ColorMatrix();
		// The opacity goes into row 3, column 3 of a freshly constructed matrix.
		matrix.set_Item(3,3, source.getOpacity());
		attributes.setColorMatrix(matrix, 0, 1);
	}

	private static RectangleF getTextureRectangle(com.belvovio.editor.internal.c.a.i.internal.drawing5.TextureBrush2 source, Image image)
	{
		// An empty color-space rectangle selects the whole image, from 0,0 to its width and
		// height; any other rectangle is used as given. Example: an empty rectangle with a 64 by
		// 32 image gives 0, 0, 64, 32.
		return RectangleF.op_Equality(DrawingHelpers.toRectangleF(source.getColorSpace()), RectangleF.getEmpty()) ? new RectangleF(0,0, image.getWidth(), image.getHeight()) : DrawingHelpers.toRectangleF(source.getColorSpace());
	}

	private static Brush createHatchBrush(com.belvovio.editor.internal.c.a.i.internal.drawing5.HatchBrush2 source)
	{
		// Copies the hatch style and the foreground and background colors from the description
		// onto a fresh brush.
		HatchBrush win = new HatchBrush();
			win.setHatchStyle(source.getHatchStyle());
			win.setForegroundColor(DrawingHelpers.toColor(source.getForeColor()));
			win.setBackgroundColor(DrawingHelpers.toColor(source.getBackColor()));
		return win;
	}

	private static Brush createSolidBrush(com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2 source)
	{
		return new SolidBrush(DrawingHelpers.toColor(source.getColor()));
	}
	/**
	 * Digit count that roundRectangle and roundPoint pass to MathUtils.round.
	 */
	private static final int roundDigits = 5;
	/**
	 * Private, because the class is used only through its static methods.
	 */
	private BrushFactory()
	{
	}
}
