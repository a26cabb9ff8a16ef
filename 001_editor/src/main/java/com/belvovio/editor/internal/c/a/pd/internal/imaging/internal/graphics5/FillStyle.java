package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.CompositeBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.PatternPaintOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.SolidPaintOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.awt.Color;

public class FillStyle
{
	public static final int type1 = 0;
	public static final int type2 = 1;
	/**
	 * type3 shares the value 1 with type2, so toBrush, equals and hashCode cannot tell them apart.
	 */
	public static final int type3 = 1;
	public static final int type4 = 2;
	public static final int type5 = 3;
	public static final int type6 = 4;
	public static final int type7 = 5;
	public static final int type8 = 6;
	public static final int type9 = 7;
	public static final int type10 = 8;
	public static final int type11 = 9;

	public static final int cap0 = 0;

	public static final int cap1 = 1;

	public static final int cap2 = 2;

	public static final int cap3 = 3;

	public static final int cap4 = 4;

	public static final int cap5 = 5;


	int style;
	Color color;
	int width;

	public static final FillStyle DEFAULT = new FillStyle();
	/**
	 * DEFAULT is a single shared instance with public setters, so a change made through it is seen
	 * by every holder.
	 */
	static
	{
		DEFAULT.style = type2;
		DEFAULT.color = Color.BLACK;
		DEFAULT.width = 0;
	}

	public FillStyle()
	{
	}
	protected FillStyle(FillStyle other)
	{
		style = other.style;
		color = other.color;
		width = other.width;
	}

	/**
	 * Initializes a new instance of the {@link FillStyle} class.
	 *
	 * @param width Width.
	 * @param color Color.
	 * @param type Type of the fill.
	 */
	public FillStyle(int width, Color color, int type)
	{
		this.width = width;
		this.color = color;
		style = type;
	}

	/**
	 * Create corresponding {@link CompositeBrush }.
	 *
	 * @return The desired {@link CompositeBrush}.
	 */
	public CompositeBrush toBrush()
	{
		// type1 paints with the stored color and type2 gives a solid operation with no color.
		// Every other style, including unknown values, becomes a pattern built from width and
		// color.
		if (style == type1)
		{
			return new SolidPaintOperation(color);
		}
		else if (style == type2)
		{
			return new SolidPaintOperation(null);
		}
		else
		{
			return new PatternPaintOperation(width, color);
		}
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		if (!(obj instanceof FillStyle))
		{
			return false;
		}

		FillStyle other = (FillStyle) obj;

		if (style != other.style)
		{
			return false;
		}

		if (color == null)
		{
			return false;
		}

		if (!color.equals(other.color))
		{
			return false;
		}

		if (width != other.width)
		{
			return false;
		}
		return true;
	}

	@Override
	public int hashCode()
	{
		// Example: style 1, null color and width 0 give (1 * 31 + 0) * 13 + 0 = 403.
		return (style * 31 + ((color != null) ? color.hashCode() : 0)) * 13 + width;
	}

	public int getExtendedSize()
	{
		return 12;
	}

	/**
	 * Initializes a new instance of the FillStyle class.
	 *
	 * @param color Color
	 */
	public FillStyle(Color color)
	{
		this.color = color;
		style = type1;
		width = 0;
	}

	/**
	 * Reads information from the buffer.
	 *
	 * @param data Buffer, containing information
	 * @param offset Offset in the buffer, where information start.
	 * @return Actual size of the record.
	 */
	public int readFrom(byte[] data, int offset)
	{
		// Compact layout of 8 bytes: int16 style, 4-byte color, int16 width, matching getSize.
		style = BinaryIO.readInt16(data, offset);
		offset += 2;

		color = BinaryIO.readColor(data, offset);
		offset += 4;

		width = BinaryIO.readInt16(data, offset);
		offset += 2;

		return 8;
	}

	public int getSize()
	{
		return 8;
	}

	/**
	 * Stores information into buffer with support of offset.
	 *
	 * @param buffer Buffer, where information shall be stored
	 * @param offset Offset in the buffer, where information should start.
	 * @return Offset of the following data segment.
	 */
	public int writeTo(byte[] buffer, int offset)
	{
		// Style and width are narrowed to a signed byte first, so only -128..127 round-trip; a
		// width of 200 is written as -56.
		BinaryIO.writeInt16(buffer, offset, (short) (byte) style);
		offset += 2;
		BinaryIO.writeColor(buffer, offset, color);
		offset += 4;
		BinaryIO.writeInt16(buffer, offset, (short) (byte) width);
		offset += 2;

		// Returns the next offset, unlike readFrom, which returns the byte count.
		return offset;
	}

	public int readFromExtended(byte[] data, int offset)
	{
		// Extended layout of 12 bytes: int32 style, 4-byte color, int32 width, matching
		// getExtendedSize.
		style = BinaryIO.readInt32(data, offset);
		offset += 4;
		color = BinaryIO.readColor(data, offset);
		offset += 4;
		width = BinaryIO.readInt32(data, offset);
		offset += 4;

		return 12;
	}

	public int writeToExtended(byte[] buffer, int offset)
	{
		BinaryIO.writeInt32(buffer, offset, style);
		offset += 4;

		BinaryIO.writeColor(buffer, offset, color);
		offset += 4;

		BinaryIO.writeInt32(buffer, offset, width);
		offset += 4;

		return offset;
	}

	public void setColor(Color value)
	{
		color = value;
	}

	public Color getColor()
	{
		return color;
	}

	public int getStyle()
	{
		return style;
	}
	public void setStyle(int value)
	{
		style = value;
	}

	public void setWidth(int value)
	{
		width = value;
	}

}
