/*
 * Holds a drawing style read from bytes: a style code, a color and a hatch code, which createPen
 * turns into a paint operation. readBrush parses an 8-byte form with 2-byte codes and readPen a
 * 12-byte form with 4-byte codes. Each reader overwrites all three fields in place, so one
 * instance can be reused for several records. The readers return the fixed record size, and the
 * caller must advance its own offset by that amount.
 */
package com.belvovio.editor.internal.metafile.records7;

import com.belvovio.editor.internal.c.a.s.internal.bmp.ColorPaint;
import com.belvovio.editor.internal.c.a.s.internal.bmp.HatchBrush2;
import com.belvovio.editor.internal.c.a.s.internal.bmp.PaintOperation;
import com.belvovio.editor.internal.codec3.ByteUtils;

import java.awt.Color;

public class BrushRecord
{
	/**
	 * Style code as createPen reads it: 0 is a solid color, 1 is a paint with no color, and any
	 * other value is a hatch.
	 */
	int style;
	Color color;
	/**
	 * Hatch code, which createPen uses only when style is neither 0 nor 1.
	 */
	int hatchStyle;
	/**
	 * Shared instance that the static block fills with style 1, black and hatch 0, so its
	 * createPen gives a paint with no color.
	 */
	public static final BrushRecord DEFAULT;

	public BrushRecord()
	{
	}

	public BrushRecord(int hatchStyle, Color color, int style)
	{
		this.hatchStyle = hatchStyle;
		this.color = color;
		this.style = style;
	}

	/**
	 * Chooses the paint from style alone: 0 keeps the color, 1 drops it and passes null, and any
	 * other value, such as 2, builds a hatch brush from hatchStyle and color.
	 */
	public PaintOperation createPen()
  {
    if (this.style == 0)
    {
      return new ColorPaint(this.color);
    }
    if (this.style == 1)
    {
      return new ColorPaint(null);
    }
    return new HatchBrush2(this.hatchStyle, this.color);
  }

	@Override
	public boolean equals(Object obj)
	{
		if ((obj != null) && ((obj instanceof BrushRecord)))
		{
			BrushRecord p = (BrushRecord)obj;
			if (this.style != p.style)
				return false;
			if (this.color != p.color)
				return false;
			if ((this.color == null) || (!this.color.equals(p.color)))
				return false;
			return this.hatchStyle == p.hatchStyle;
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// Mixes style, the color's hash (0 when color is null) and hatch code. For example, style
		// 1, null color and hatch 2 give (1*31+0)*13+2 = 405.
		return (this.style * 31 + (this.color != null ? this.color.hashCode() : 0)) * 13 + this.hatchStyle;
	}

	/**
	 * Builds a solid record with style 0 and hatch 0, so createPen returns a color paint for the
	 * given color.
	 */
	public BrushRecord(Color color)
	{
		this.color = color;
		this.style = 0;
		this.hatchStyle = 0;
	}

	/**
	 * Reads a 2-byte style, a 4-byte color and a 2-byte hatch code starting at offset. Moving the
	 * local offset only positions the next read, and the method returns 8 as the number of bytes
	 * consumed.
	 */
	public int readBrush(byte[] bytes, int offset)
	{
		this.style = ByteUtils.readShort(bytes, offset);
		offset += 2;
		this.color = ByteUtils.readColor(bytes, offset);
		offset += 4;
		this.hatchStyle = ByteUtils.readShort(bytes, offset);
		offset += 2;
		return 8;
	}

	/**
	 * Reads the same three fields as readBrush, but as 4-byte style and hatch values around the
	 * 4-byte color, so it returns 12.
	 */
	public int readPen(byte[] bytes, int offset)
	{
		this.style = ByteUtils.readInt(bytes, offset);
		offset += 4;
		this.color = ByteUtils.readColor(bytes, offset);
		offset += 4;
		this.hatchStyle = ByteUtils.readInt(bytes, offset);
		offset += 4;
		return 12;
	}

	public Color getColor()
	{
		return this.color;
	}

	public int getStyle()
	{
		return this.style;
	}

	static
	{
		DEFAULT = new BrushRecord();
		DEFAULT.style = 1;
		DEFAULT.color = Color.black;
		DEFAULT.hatchStyle = 0;
	}
}
