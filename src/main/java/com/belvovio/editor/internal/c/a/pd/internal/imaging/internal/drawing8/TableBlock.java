package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

import com.belvovio.editor.internal.dotnet.System.Array2;

public final class TableBlock extends Page2
{
	private ObjectIdProperty idProperty;
	/**
	 * Sets IdProperty (the graphics version the path was written with, its first 4 bytes).
	 * @param value IdProperty.
	 */
	public final void setIdProperty(ObjectIdProperty value)
	{
		idProperty = value;
	}

	private int count;
	/**
	 * Gets Count.
	 *
	 * @return Count.
	 */
	public final int getCount()
	{
		return count;
	}

	/**
	 * Sets Count.
	 * @param value Count.
	 */
	public final void setCount(int value)
	{
		count = value;
	}

	private short flags;
	/**
	 * Gets Flags.
	 *
	 * @return Flags.
	 */
	public final short getFlags()
	{
		return flags;
	}

	/**
	 * Sets Flags.
	 * @param value Flags.
	 */
	public final void setFlags(short value)
	{
		flags = value;
	}

	private Array2 data;
    /**
	 * Gets Data.
	 *
	 * @return Data.
	 */
	public final Array2 getData()
	{
		return data;
	}

	/**
	 * Sets Data.
	 * @param value Data.
	 */
	public final void setData(Array2 value)
	{
		data = value;
	}

	private short tag;
	/**
	 * Gets Tag.
	 *
	 * @return Tag.
	 */
	public final short getTag()
	{
		return tag;
	}

	/**
	 * Sets Tag.
	 * @param value Tag.
	 */
	public final void setTag(short value)
	{
		tag = value;
	}

	private EmfPlusPathArrayData[] cells;
	/**
	 * Gets Cells.
	 *
	 * @return Cells.
	 */
	public final EmfPlusPathArrayData[] getCells()
	{
		return cells;
	}

	/**
	 * Sets Cells.
	 * @param value Cells.
	 */
	public final void setCells(EmfPlusPathArrayData[] value)
	{
		cells = value;
	}

	private byte[] padding;
	/**
	 * Gets padding bytes.
	 *
	 * @return padding bytes.
	 */
	public final byte[] getPadding()
	{
		return padding;
	}

	/**
	 * Sets padding bytes.
	 * @param value padding bytes.
	 */
	public final void setPadding(byte[] value)
	{
		padding = value;
	}

	/**
	 * Calculates Size.
	 *
	 * @return Size.
	 */
	public int calculateSize()
	{
		// The fixed part is three 4-byte fields, 12 bytes in all.
		int size = 4;
		size += 4;
		size += 4;

		// A zero or negative count adds no per-entry bytes.
		if (count > 0)
		{
			// 0x0800 is tested before 0x4000, so when both bits are set the 8-byte entry size
			// applies.
			if ((flags & 0x0800) > 0)
			{
				size += count * 8;
			}
			else if ((flags & 0x4000) > 0)
			{
				size += count * 4;
			}
			else
			{
				size += count * 8;
			}
		}

		// Cells add one byte per count entry, only when the array is non-null and non-empty.
		if (cells != null && cells.length > 0)
		{
			size += count;
		}

        // pad the size to a multiple of 4 bytes
        if (size % 4 != 0)
        {
            // Replaces the padding field with a new zeroed array of 1 to 3 bytes. When size is
            // already a multiple of 4, padding keeps its previous value.
            padding = new byte[4 - (size % 4)];
            if (padding != null)
            {
                size += padding.length;
            }
        }

		return size;
	}
}
