package com.belvovio.editor.internal.c.a.pd.internal.wmf;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * The text of a DrawTextRecord: the string encoded with the given encoding, and where it goes - a
 * reference point, or a rectangle that the text is clipped to (its top-left corner is then the reference
 * point).
 */
public final class TextData
{
	private final byte[] bytes;
	private final Point origin;
	private final Rectangle bounds;

	public TextData(String text, TextEncoding encoding, Point origin)
	{
		this(encoding.getBytes(text), origin, null);
	}

	public TextData(String text, TextEncoding encoding, Rectangle bounds)
	{
		this(encoding.getBytes(text), new Point(bounds.x, bounds.y), bounds);
	}

	TextData(byte[] bytes, Point origin, Rectangle bounds)
	{
		this.bytes = bytes;
		this.origin = origin;
		this.bounds = bounds;
	}

	public byte[] getBytes()
	{
		return bytes;
	}

	public Point getOrigin()
	{
		return origin;
	}

	/** The clip rectangle, or null when the text is placed at a point only. */
	public Rectangle getBounds()
	{
		return bounds;
	}
}
