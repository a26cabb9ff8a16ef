package com.belvovio.editor.internal.c.a.i.internal.util;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.cD;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.cE;

/// Converter for rectangles.
public final class RectangleConverter
{
	/// Converts the rectangle to an internal rectangle.
	/// The rectangle.
	/// Converted rectangle.
	public static cD toNativeRect(Rectangle rectangle)
	{
		// The arguments go in x, y, width, height order. toRectangle reads them back through k, l,
		// j and c.
		return new cD(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
	}

	/// Converts the rectangle to an internal floating point rectangle.
	/// The rectangle.
	/// Converted rectangle.
	public static cE toNativeRectF(RectangleF rect)
	{
		return new cE(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}

	/// Converts an internal rectangle back to a Rectangle.
	/// The internal rectangle.
	/// Converted rectangle.
	public static Rectangle toRectangle(cD rect)
	{
		// Getter order k, l, j, c fills x, y, width, height. Keep it in step with the cD
		// constructor order used in toNativeRect.
		return new Rectangle(rect.k(), rect.l(), rect.j(), rect.c());
	}

	private RectangleConverter()
	{
	}
}
