/*
 * Static helpers for unit conversion, gamma adjustment, transform building, shape simplification
 * and font-name lookup, backed by lazily filled static caches for screen DPI, screen size,
 * headless state and two scale factors read from a 1×1 bitmap's render context. Every conversion
 * goes through convertUnits, which moves a value into unit 4 and then out to the target unit.
 * convertDouble, convertRectangle, convertFloat and both transform builders pass getScaleY() as
 * both DPIs. Shape rounding first tries to collapse a four-point path into a Rectangle2D and only
 * then rounds coordinates to two decimals.
 */
package com.belvovio.editor.internal.drawing5;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.Field;

public class GraphicsHelper
{
	/**
	 * Both scale caches are filled together by getScaleX or getScaleY; zero means not read yet.
	 */
	private static float 			cachedScaleX 		= 0.0f;
	private static float 			cachedScaleY 		= 0.0f;
	/**
	 * Zero means not queried yet; getScreenDpi fills it once.
	 */
	private static int				cachedScreenDpi		= 0;
	private static Size2			cachedScreenSize	= null;
	/**
	 * Starts at 0 so the first isHeadless call probes the environment.
	 */
	private static int				headlessState		= 0;

	/**
	 * Units 0, 1 and 2 are the ones convertUnits scales by DPI; codes 3 to 6 are reported invalid
	 * here even though convertUnits accepts them.
	 */
	public static boolean isValidUnit(int unit)
	{
		return unit == 1 || unit == 2 || unit == 0;
	}

	public static int getScreenDpi() 
	{
		if (cachedScreenDpi == 0)
		{
			// Without a display the toolkit is not asked, and 96 is cached instead.
			cachedScreenDpi = isHeadless() ? 96 : Toolkit.getDefaultToolkit().getScreenResolution();
		}
		return cachedScreenDpi;
	}

	public static Size2 getScreenSize2() 
	{
		if (cachedScreenSize == null) 
		{
			// Headless runs get a fixed 800×600 size instead of querying the toolkit.
			if (isHeadless())
				cachedScreenSize = new Size2(800, 600);
			else {
				Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
				cachedScreenSize = new Size2(dim.width, dim.height);
			}
		}

		return cachedScreenSize;
	}

	/// <summary>
	/// Return true if Toolkit is not accessible. The result is cached after
	/// the first call.
	/// </summary>
	public static boolean isHeadless()
	{
		// 0 = unknown, 1 = not really headless, 2 = really headless.
		if (headlessState == 0)
		{
			// When the environment reports a display, creating the default toolkit serves as a
			// second check, and the run counts as headless if that throws the caught exception
			// type.
			boolean really = GraphicsEnvironment.isHeadless();
			if (really == false)
			{
				try
				{
					@SuppressWarnings("unused")
					Toolkit tk = Toolkit.getDefaultToolkit();
				}
				catch (com.belvovio.editor.internal.c.a.s.exceptions.Exception ex)
				{
					really = true;
				}
			}
			headlessState = really ? 2 : 1;
		}

		return headlessState > 1;
	}

	public static double convertUnits(int unitFrom, int unitTo, 
			double value, float sourceDpi, float targetDpi)
	{
		// Two DPI-based units at equal DPI need no arithmetic, e.g. unit 0 to unit 2 at 96 and 96.
		// Codes 3 to 6 never take this shortcut, even when converting to themselves.
		if (isValidUnit(unitFrom) 
			&& isValidUnit(unitTo) 
			&& sourceDpi == targetDpi)
		{
			return value;
		}

		double result = 1.0;
		// The first switch divides by the source unit's factor to reach unit 4, and the second
		// multiplies by the target's factor. Example: 72 in unit 3 becomes 1, then 25.4 in unit 6.
		// At 96 DPI, 96 in unit 0 becomes 1, then 72 in unit 3.
		switch (unitFrom)
		{
			case 1:
			case 2:
			case 0:
				result = value / sourceDpi;
				break;
			case 3:
				result = value / 72.0;
				break;
			case 4:
				result = value;
				break;
			case 5:
				result = value / 300.0;
				break;
			case 6:
				result = value / 25.4f;
				break;
			default:
				throw new ArgumentException("Invalid GraphicsUnit");
		}
		switch (unitTo)
		{
			case 1:
			case 2:
			case 0:
				result *= targetDpi;
				break;
			case 3:
				result *= 72.0;
				break;
			case 4:
				break;
			case 5:
				result *= 300.0;
				break;
			case 6:
				result *= 25.4f;
				break;
			default:
				throw new ArgumentException("Invalid GraphicsUnit");
		}
		return result;
	}

	public static double convertDouble(int fromUnit, int toUnit, double value)
	{
		// The same scale goes in as both DPIs, so convertUnits returns values between units 0–2
		// unchanged, and only codes 3–6 rescale.
		return convertUnits(fromUnit, toUnit, value, getScaleY(), getScaleY());
	}

	public static RectangleF2 convertRectangle(int fromUnit, int toUnit,
			RectangleF2 source)
	{
		// Width and height are converted like coordinates, which holds because convertUnits only
		// multiplies and divides.
		return new RectangleF2(
			(float) convertDouble(fromUnit, toUnit, source.getX()),
			(float) convertDouble(fromUnit, toUnit, source.getY()),
			(float) convertDouble(fromUnit, toUnit, source.getWidth()),
			(float) convertDouble(fromUnit, toUnit, source.getHeight()));
	}

	public static float convertFloat(int fromUnit, int toUnit, float source)
	{
		double result = 1;
		// Same unit other than 2, with a source different from the Y scale, divides the source by
		// that scale. Different units outside the 1↔2 pair multiply the source by one fromUnit
		// expressed in unit 4, ignoring toUnit. For example, 10 from unit 3 to unit 5 gives 10/72
		// ≈ 0.139. Every other case yields 1.
		if (fromUnit == toUnit && source != getScaleY() && toUnit != 2)
		{
			result = source / getScaleY();
		}
		else if ((fromUnit != toUnit && (fromUnit != 1 || toUnit != 2)) 
			&& (toUnit != 1 || fromUnit != 2))
		{
			result = convertDouble(fromUnit, 4, result) * source;
		}
		return (float) result;
	}

	public static float getScaleX()
	{
		if (cachedScaleX == 0) 
		{
		    // The probe context is built on a throwaway 1×1 bitmap. cachedScaleX takes its
		    // getOpacity() and cachedScaleY its getScale().
		    RasterBitmap bitmap = new RasterBitmap(1, 1);
		    RenderContext2 renderContext = RenderContext2.forImage(bitmap);

		    cachedScaleX = renderContext.getOpacity();
		    cachedScaleY = renderContext.getScale();
		}

		return cachedScaleX;
	}

	public static float getScaleY()
	{
		if (cachedScaleY == 0)
		{
			RasterBitmap bitmap = new RasterBitmap(1, 1);
			RenderContext2 renderContext = RenderContext2.forImage(bitmap);

			cachedScaleX = renderContext.getOpacity();
			cachedScaleY = renderContext.getScale();
		}
		return cachedScaleY;
	}

	public static AffineTransform scaleTransform(AffineTransform transform,
			int targetUnit, float targetOpacity)
	{
		AffineTransform scaleTransform = null;
		// For unit 1 no scale is added, and the caller's transform object itself is returned.
		if (targetUnit != 1)
		{
			// The factor is targetOpacity expressed in unit 2; a factor of 1 adds no scale.
			double scale = convertDouble(targetUnit, 2, targetOpacity);
			if (Math.abs(scale - 1.0) > Float.MIN_VALUE)
				scaleTransform = AffineTransform.getScaleInstance(scale, scale);
		}

		// concatenate applies the given transform to points first and the scale second.
		if (scaleTransform != null)
			scaleTransform.concatenate(transform);
		else
			scaleTransform = transform;

		return scaleTransform;
	}

	/**
	 * Masking with 255 undoes byte sign extension, so 128–255 stay positive. The component is
	 * normalized, raised to gamma and rescaled: 128 with gamma 2.2 gives about 0.2195·255, which
	 * rounds to 56.
	 */
	public static int gammaEncode(byte bComponent, double gamma)
	{
		return (int)(
			Math.round(255 * Math.pow((double)(bComponent & 255) / 255, gamma)) & 0xffL);
	}

	public static int toDefaultGamma(int color) 
	{
		return GraphicsHelper.applyGamma(color, -1.0);
	}

	public static int applyGamma(int rgbColorValue, double gamma) 
	{
		// -1.0 is the marker toDefaultGamma passes to request the exponent 2.2.
		if (gamma == -1.0) 
		{
			gamma = 2.2;
		}

		// All four channels, alpha included, pass through the same curve and are packed back in
		// ARGB order.
		int iAlpha = GraphicsHelper.gammaEncode((byte)(rgbColorValue >> 24 & 0xff), gamma);
		int iRed = GraphicsHelper.gammaEncode((byte)(rgbColorValue >> 16 & 0xff), gamma);
		int iGreen = GraphicsHelper.gammaEncode((byte)(rgbColorValue >> 8 & 0xff), gamma);
		int iBlue = GraphicsHelper.gammaEncode((byte)(rgbColorValue >> 0 & 0xff), gamma);

		return iBlue | iGreen << 8 | iRed << 16 | iAlpha << 24;
	}

	public static AffineTransform createScaleTransform(RenderContext2 renderContext2)
	{
		// scaleX starts as one origin-X unit converted to unit 1. That is 1 for units 0–2 and
		// getScaleY()/72 for unit 3.
		float scaleX = (float) convertDouble(renderContext2.getOriginX(), 1, 1);
		// Any unit other than 1 also multiplies in the context's thickness.
		if (renderContext2.getOriginX() != 1) 
		{
			scaleX *= renderContext2.getThickness();
		}

		float scaleY = scaleX;
		// Only codes outside 0–2 get separate X and Y factors, namely the ratios of the context's
		// opacity and scale to the cached probe values.
		if (!isValidUnit(renderContext2.getOriginX()) 
			&& (renderContext2.getOpacity() != getScaleX() 
			|| renderContext2.getScale() != getScaleY())) 
		{
			scaleX *= renderContext2.getOpacity() / getScaleX();
			scaleY *= renderContext2.getScale() / getScaleY();
		}

		return AffineTransform.getScaleInstance(scaleX, scaleY);
	}

	public static Shape simplifyToRectangle(Shape shape)
	{
		if (shape == null)
		{
			return null;
		}

		double[] coords = new double[6];

		// get four corners of the shape; if there are curves or more than 4
		// points, return the original shape
		Point2D.Double[] pts = { null, null, null, null };
		int count = 0;
		boolean complex = false;

		// get the PathIterator
		PathIterator iter = shape.getPathIterator(null);

		// empty shape?
		if (iter.isDone()) 
		{
			return shape;
		}

		// iterate over the shape
		while (!iter.isDone()) 
		{
			// get segment
			byte segType = (byte)iter.currentSegment(coords);
			switch (segType)
			{
				// Once four points are stored, count stays at 4 and count % 4 is 0. Any further
				// moveto or lineto must therefore repeat the first point, as a segment that
				// returns to the start does.
				case PathIterator.SEG_MOVETO:
					// repeated moveto must match same point
					if (count < 4) 
					{
						pts[count++] = new Point2D.Double(coords[0], coords[1]);
					}
					else if (!new Point2D.Double(coords[0], coords[1]).equals(
						pts[count % pts.length]))
						complex = true;
					break;
				case PathIterator.SEG_LINETO:
					if (count < 4) 
					{
						pts[count++] = new Point2D.Double(coords[0], coords[1]);
					}
					else if (!new Point2D.Double(coords[0], coords[1]).equals(
						pts[count % pts.length]))
						complex = true;
					break;
				case PathIterator.SEG_CLOSE:
					// Closing before four points means a line or triangle, never a rectangle.
					if (count < 4) 
						complex = true;
					break;
				case PathIterator.SEG_CUBICTO:
				case PathIterator.SEG_QUADTO:
					complex = true;
					break;
			}

			// is shape too complex?
			if (complex) 
			{
				return shape;
			}

			// next
			iter.next();
		}

		double x;
		double y;
		double w;
		double h;

		// check points
		x = pts[0].getX();
		y = pts[0].getY();
		w = h = 0;
		// The tolerance lets nearly equal coordinates still move the origin corner.
		double maxDiff = 1e-7;

		// move towards the corner with the smallest coordinates
		for (int i = 0; i < 4; i++)
		{
			// This keeps the corner whose X and Y are both no greater than the current ones plus
			// the tolerance, which ends at the smallest-coordinate corner.
			if (pts[i].getX() - x <= maxDiff
				&& pts[i].getY() - y <= maxDiff)
			{
				x = pts[i].getX();
				y = pts[i].getY();
			}
		}

		// Width and height measure pts[1] against both of its neighbours, so either winding order
		// works.
		w = Math.max(
			Math.abs(pts[1].getX() - pts[0].getX()),
			Math.abs(pts[1].getX() - pts[2].getX()));
		h = Math.max(
			Math.abs(pts[1].getY() - pts[0].getY()),
			Math.abs(pts[1].getY() - pts[2].getY()));

		// Equal diagonals plus an axis-aligned first edge mark a rectangle. Example:
		// (0,0),(10,0),(10,5),(0,5) gives x=0, y=0, w=max(10,0)=10 and h=max(0,5)=5, with both
		// diagonals √125, so Rectangle2D(0,0,10,5) is returned.
		if (Point2D.distance(pts[0].getX(), pts[0].getY(), pts[2].getX(), pts[2].getY()) 
			== Point2D.distance(pts[1].getX(), pts[1].getY(), pts[3].getX(), pts[3].getY()) 
				&& (pts[0].getX() == pts[1].getX() || pts[0].getY() == pts[1].getY())) 
		{
			return new Rectangle2D.Double(x, y, w, h);
		}

		return shape;
	}

	public static Shape simplifyTransformedShape(Shape source, AffineTransform transform)
	{
		return simplifyToRectangle(transform.createTransformedShape(source));
	}

	public static Shape roundShapeBounds(Shape source)
	{

		if (source == null)
		{
			return null;
		}

		Shape result = simplifyToRectangle(source);
		if (result instanceof java.awt.geom.Rectangle2D)
		{
			// Integer rectangles already sit on whole numbers and are returned as they are.
			if (result instanceof Rectangle)
			{
				return result;
			}
			// round to two decimal places
			Rectangle2D rect = result.getBounds2D();
			float rx = (float)Math.round(rect.getX() * 100) / 100;
			float ry = (float)Math.round(rect.getY() * 100) / 100;
			// Width is the rounded far edge minus the rounded origin, so both edges land on
			// two-decimal values. For example, x=1.234 and width 2.0 give rx=1.23, a far edge of
			// 3.234→3.23, and rw=2.00.
			float rw = (float)Math.round((rect.getX() + rect.getWidth()) * 100) / 100
				- rx;
			float rh = (float)Math.round((rect.getY() + rect.getHeight()) * 100) / 100
				- ry;
			return new Rectangle2D.Float(rx, ry, rw, rh);
		}
		else
		{
			// Other shapes are rebuilt point by point with their original segment types, so only
			// the coordinates change.
			GraphicsPath2 gpathUnrounded = GraphicsPath2.fromObject(source);
			// empty shapes are returned unchanged
			if (!source.getPathIterator(null).isDone())
			{
				PointF2[] points = gpathUnrounded.getPoints();
				// round to two decimal places
				PointF2[] roundedPoints = new PointF2[points.length];
				for (int i = 0; i < points.length; i++)
				{
					roundedPoints[i] = new PointF2(
						(float)Math.round(points[i].getX() * 100) / 100,
						(float)Math.round(points[i].getY() * 100) / 100);
				}
				GraphicsPath2 gpathRounded = new GraphicsPath2(roundedPoints,
					gpathUnrounded.getTypes());
				return gpathRounded.getPath();
			}
			return source;
		}
	}

	public static boolean hasCurrentPoint(GraphicsPath2 pathForCheck)
	{
		return pathForCheck.getPath().getCurrentPoint() != null;
	}

	public static Dictionary<String, String> getAvailableFontNames(
			IGenericDictionary<String, String> fontMap)
	{
		// Each name is both key and value, so a name reported by several fonts collapses to one
		// entry. Empty names and names already keyed in fontMap are left out.
		Dictionary<String, String> nonVersionedFontFamiliesMap = new Dictionary<String, String>();
		GraphicsEnvironment g = GraphicsEnvironment.getLocalGraphicsEnvironment();
		for (Font font : g.getAllFonts())
		{
			String nonVersionedFontName = getPlatformFontName(font);

			// check whether the font name is already in the given map
			if (!("".equals(nonVersionedFontName))
				&& !fontMap.containsKey(nonVersionedFontName))
			{
				nonVersionedFontFamiliesMap.set_Item(nonVersionedFontName,
					nonVersionedFontName);
			}
		}
		return nonVersionedFontFamiliesMap;
	}

	private static String getPlatformFontName(Font font)
	{
		try
		{
			Object fontCls = null;
			try 
			{
				// The Font2D is fetched by reflection from sun.font.FontUtilities, with
				// sun.font.FontManager as the fallback. Its platform name is then read from the
				// private platName field of sun.font.PhysicalFont.
				fontCls = Class.forName("sun.font.FontUtilities").getDeclaredMethod("getFont2D", Font.class).invoke(null, font);
			} 
			catch (Throwable e)
			{
				try 
				{
					fontCls = Class.forName("sun.font.FontManager").getDeclaredMethod("getFont2D", Font.class).invoke(null, font);
				} catch (Throwable t) 
				{
				}
			}
			Field f = Class.forName("sun.font.PhysicalFont").getDeclaredField("platName");
			f.setAccessible(true);
			// Both lookups failed, and getAvailableFontNames skips the empty name.
			if (fontCls == null) 
			{
				return "";
			}
			return (String)f.get(fontCls);

		}
		catch (Throwable ex) 
		{
			// Any reflection failure, such as a Font2D that is not a PhysicalFont or refused field
			// access, also yields an empty name.
			return "";
		}
	}
}
