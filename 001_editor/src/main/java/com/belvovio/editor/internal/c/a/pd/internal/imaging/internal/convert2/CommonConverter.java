/*
 * Converts colour ints, transform values, font data, image attributes and text style settings from
 * EMF+ records into the editor's drawing types. Each helper is a static method that reads only its
 * arguments, so no call depends on an earlier one. BrushConverter calls the colour and matrix
 * helpers for every brush it builds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.ImageAttributesObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.PathPoint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.TextItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.TextStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem;

/**
 * Common conversions of EMF+ data.
 */
public class CommonConverter
{
	/**
	 * Convert ColorIndex to Color
	 */
	public static Color2 convertColorIndex(int index)
	{
		// No lookup takes place: the int is handed unchanged to Color2.fromArgb.
		return Color2.fromArgb(index);
	}

	/**
	 * Convert array of ColorIndexes to array of Colors
	 */
	public static Color2[] convertColorIndices(int[] indices)
	{
		// Produces one colour per input, in the same order. An empty array gives an empty array,
		// and a null array throws NullPointerException at indices.length.
		Color2[] colors = new Color2[indices.length];

		for (int i = 0; i < indices.length; ++i)
		{
			colors[i] = convertColorIndex(indices[i]);

		}

		return colors;
	}

	/**
	 * Convert EMF+ transform object to Matrix
	 */
	public static Matrix2 convertBitmapFormat(ReferenceItem item)
	{
		return new Matrix2(item.getM11(), item.getM12(), item.getM21(), item.getM22(), item.getDx(), item.getDy());
	}

	/**
	 * Convert EMF+ font data to a font descriptor
	 */
	public static FontDescriptor convertPen(TextItem item, boolean shared)
	{
		// Copies the text, angle, start and length from the item. The fifth argument is always
		// (byte)1, and the caller's shared flag goes last.
		return new FontDescriptor(item.getText(), item.getAngle(), item.getStart(), item.getLength(), (byte)1, shared);
	}

	public static ImageOptions convertImageOptions(ImageAttributesObject box)
	{
		ImageOptions options = new ImageOptions();

		// The mode is passed as it is, and it is also compared with 4 to give the third argument,
		// which is true only when the mode is 4. The background colour int goes through
		// Color2.fromArgb.
		options.setBackground(box.getMode(), Color2.fromArgb(box.getBackgroundColor()), box.getMode() == 4);
		return options;
	}

	public static StringFormat2 convertDrawingState(TextStyle style)
	{
		StringFormat2 format;
		// A style that matches the typographic defaults starts from createTypographic, and any
		// other style starts from a plain StringFormat2. Anything the setters below do not touch
		// keeps the value of the chosen base.
		if ( isDefaultDrawingState(style) )
		{
			format = StringFormat2.createTypographic();
		}
		else
		{
			format = new StringFormat2();
		}
		format.setCharRange(style.getStart(), style.getLength());
		// Tab stops are set only when the style's format has them; otherwise the base format's tab
		// stops stay.
		if ( style.getFormat().getTabStops() != null )
		{
			format.setTabStops(style.getFirstTabOffset(), style.getFormat().getTabStops());
		}
		format.setHotkeyPrefix(style.getHotkeyPrefix());
		format.setLineAlignment(style.getLineAlignment());
		// Null ranges become an empty array in convertPathPoints, so setRanges never receives null
		// from here.
		format.setRanges(CommonConverter.convertPathPoints(style.getFormat().getRanges()));
		format.setAlignment(style.getAlignment());
		format.setFormatFlags((int) style.getFormatFlags());
		format.setTrimming(style.getTrimming());

		return format;
	}


	/**
	 * Builds a fresh typographic format on every call and checks seven fields against it. Only
	 * when all seven are equal does the method return true; a single mismatch returns false.
	 */
	private static boolean isDefaultDrawingState(TextStyle style)
	{
		StringFormat2 defaults = StringFormat2.createTypographic();
		return style.getFormatFlags() == defaults.getFormatFlags() && style.getAlignment() == defaults.getAlignment()
			&& style.getLineAlignment() == defaults.getLineAlignment()
			&& style.getEnd() == defaults.getCharEnd()
			&& style.getLength() == defaults.getCharStart()
			&& style.getHotkeyPrefix() == defaults.getHotkeyPrefix()
			&& style.getTrimming() == defaults.getTrimming();
	}

	private static Point2[] convertPathPoints(PathPoint[] points)
	{
		// Null gives an empty array. Otherwise each point's x and y are copied into a new Point2
		// at the same index.
		if ( points == null )
		{
			return new Point2[0];
		}
		Point2[] result = new Point2[points.length];
		for (int i = 0; i < points.length; i++)
		{
			result[i] = new Point2(points[i].getX(), points[i].getY());
		}
		return result;
	}
}
