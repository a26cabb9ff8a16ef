/*
 * Serializes per-cell table attributes held in a ComplexAttributeList into a ByteSink as opcode
 * records. Most records are a 16-bit opcode, often a length byte, a half-open cell range
 * start..end, and then the payload. setSink and setRows must be called before the write methods,
 * which read both fields. writeRows swaps in another list only for the duration of one shading
 * write. translateSprm maps side bits to attribute keys. writeSprm is the SprmWriter callback, and
 * writePreferredWidths hands this object to AttrRangeSorter.sort. Shared static defaults stand in
 * for missing or inherited shading and borders, so every cell still gets an entry.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

final class TableSprmWriter implements SprmWriter
{
	private ByteSink sink;
	/**
	 * Entries are indexed by cell. writeBorderGroup and writeCellBorderSprms return early when
	 * this is null.
	 */
	private ComplexAttributeList rows;
	private static Shading defaultShading;
	private static Border defaultBorder;

	/**
	 * Maps a side bit 1, 2, 4, 8, 16 or 32 to an attribute key. Opcode 54831 uses mapBorderSprm
	 * and 54834 uses mapVAlignSprm, and any other opcode throws.
	 */
	@Override
	public final int translateSprm(int sprm, int field)
	{
		switch (sprm)
		{
			case 54834:
				return mapVAlignSprm(field);
			case 54831:
				return mapBorderSprm(field);
			default:
				throw new IllegalStateException(StringFormatter.format(
					"Not implemented for {0} value.", sprm));
		}
	}

	//
	// 2.serialization
	//

	@Override
	public final void writeSprm(int sprm, int start, int end, int side, Object value)
		throws Exception
	{
		// The cell range is half-open, so one cell i is written as start i and end i+1.
		int val;
		switch (sprm)
		{
			// Skipped when the value is 0. The length byte 3 covers the start, end and value
			// bytes.
			case 54828:
				if ((val = ((Integer)value).intValue()) != 0)
				{
					sink.writeShort((short)54828);
					sink.writeByte((byte)3);
					sink.writeByte((byte)start);
					sink.writeByte((byte)end);
					sink.writeByte((byte)val);
				}
				break;

			case 54831:
				writeBorderSprm(start, end, (Border)value, side, 54831);
				break;
			case 54834:
				writeStyleSprm(54834, start, end, side, (Integer)value);
				break;

			// Written only when true, and with no length byte, unlike 54841 and 54850.
			case 63030:
				if (((Boolean)value).booleanValue())
				{
					sink.writeShort((short)63030);
					sink.writeByte((byte)start);
					sink.writeByte((byte)end);
					sink.writeByte((byte)1);
				}
				break;
			case 54841:
				// Written only when the flag is false.
				if (!((Boolean)value).booleanValue())
				{
					sink.writeShort((short)54841);
					sink.writeByte((byte)3);
					sink.writeByte((byte)start);
					sink.writeByte((byte)end);
					sink.writeByte((byte)1);
				}
				break;
			case 54850:
				if (((Boolean)value).booleanValue())
				{
					sink.writeShort((short)54850);
					sink.writeByte((byte)3);
					sink.writeByte((byte)start);
					sink.writeByte((byte)end);
					sink.writeByte((byte)1);
				}
				break;

			// Always written, even for a width of 0, unlike 30249.
			case 30243:
				int width = ((Integer)value).intValue();
				sink.writeShort((short)30243);
				sink.writeByte((byte)start);
				sink.writeByte((byte)end);
				sink.writeShortValue((short)width);
				break;
			case 30249:
				if ((val = ((Integer)value).intValue()) != 0)
				{
					sink.writeShort((short)30249);
					sink.writeByte((byte)start);
					sink.writeByte((byte)end);
					sink.writeShort((short)val);
				}
				break;

			// Ignores value and reads the preferred width of the cell at start.
			case 54837:
				writeCellWidth(start, end, rows.getItem(start)
					.getPreferredWidth().getType(), rows.getItem(start).getPreferredWidth().getValue());
				break;
			default:
				throw new IllegalStateException(StringFormatter.format(
					"Not implemented for {0} value.", sprm));
		}
	}

	final void writeGridColumns(boolean ignored)
		throws Exception
	{
		if (ignored)
			return;

		// The cell count is shifted into bits 8 and up before the constant is added, so 3 cells
		// give 768 + 23592960 = 23593728.
		sink.writeOpcodeInt(30241, (rows.getCount() << 8) + 23592960);
	}

	/**
	 * A merge value of 1 opens a run and 0 closes it; other values continue the current run. Each
	 * run is written up to the index that ended it. For example, [1,2,2,0] writes (0,3), and
	 * [1,2,1] writes (0,2) and then (2,3) after the loop.
	 */
	final void writeHorizontalMerges()
		throws Exception
	{
		int start = -1;
		int i = 0;
		while (i < rows.getCount())
		{
			int value = rows.getItem(i).getHorizontalMerge();
			if (value == 1 || value == 0)
			{
				if (start >= 0)
					writeHMerge(start, i);

				start = (value == 1 ? i : -1);
			}
			i++;
		}

		if (start >= 0)
			writeHMerge(start, rows.getCount());
	}

	/**
	 * Without the duplicate check, one width record of type 3 is written per cell that has key
	 * 3020 set.
	 */
	final void writePreferredWidths(boolean checkDuplicates)
		throws Exception
	{
		int i;
		if (checkDuplicates)
		{
			AttrRangeSorter.sort(rows, 3020, 54837, this);
		}
		else
		{
			i = 0;
			while (i < rows.getCount())
			{
				if (rows.getItem(i).isSet(3020))
				{
					writeCellWidth(i, i + 1, 3, rows.getItem(i).getWidthValue());
				}
				i++;
			}
		}
	}

	/**
	 * A vertical merge of 1 is written with code 3 and a merge of 2 with code 1; any other value
	 * writes nothing.
	 */
	final void writeVerticalMerges()
		throws Exception
	{
		int i = 0;
		while (i < rows.getCount())
		{
			if (rows.getItem(i).getVerticalMerge() == 1)
			{
				writeVMerge(i, 3);
			}
			else
			{
				if (rows.getItem(i).getVerticalMerge() == 2)
					writeVMerge(i, 1);
			}
			i++;
		}
	}

	final void writeRows(ComplexAttributeList rows, int shadingSprm)
		throws Exception
	{
		// Saves the current list so it is restored after the shading write.
		ComplexAttributeList prevRows = this.rows;
		this.rows = rows;
		writeCellShading(shadingSprm);
		this.rows = prevRows;
	}

	/**
	 * Writes the shading sprm for one group of cells, but only if some cell
	 * of that group has shading set.
	 */
	final void writeCellShading(int sprm)
		throws Exception
	{
		if (!hasCellShading(sprm))
			return;

		// The page selects a block of 22 cells; page 1, for example, covers cells 22 up to
		// min(count, 44).
		int page = WordCodeMappings.toJustification(sprm);
		// Opcode 54793 writes the whole list; every other opcode writes only its page block.
		boolean group = sprm != 54793;
		int firstCell;
		int lastCell;
		if (group)
		{
			if ((firstCell = page * 22) >= rows.getCount())
				return;

			lastCell = Math.min(rows.getCount(), (page + 1) * 22);
		}
		else
		{
			firstCell = 0;
			lastCell = rows.getCount();
		}

		int cellCount = lastCell - firstCell;
		int shadingSize = AltFontReader.shadingLength(group);
		int groupSize = cellCount * shadingSize;
		// The length byte allows at most 220. A full block of 22 cells fits only while one shading
		// entry takes at most 10 bytes.
		if (groupSize > 220)
			throw new IllegalStateException("Cell shading sprm is too long.");

		sink.writeShort((short)sprm);
		sink.writeByte((byte)groupSize);
		int i = firstCell;
		while (i < lastCell)
		{
			Shading shading = (Shading)rows.getItem(i).getAttribute(3170);
			// Substituting the default keeps one entry per cell, so the bytes written match
			// groupSize.
			if (shading == null || shading.isInherited())
				shading = defaultShading;

			AltFontReader.writeShadingSprm(shading, sink, group);
			i++;
		}
	}

	/**
	 * Looks only at the page block of the opcode, even for 54793.
	 */
	private boolean hasCellShading(int sprm)
	{
		int page = WordCodeMappings.toJustification(sprm);
		int firstCell = page * 22;
		int lastCell = Math.min(rows.getCount(), (page + 1) * 22);
		int i = firstCell;
		while (i < lastCell)
		{
			if (rows.getItem(i).hasAttribute(3170))
				return true;
			i++;
		}
		return false;
	}

	final void writeRowBounds(boolean rightToLeft, int left, int right, int halfGap)
		throws Exception
	{
		sink.writeShort((short)54792);

		// Addition binds before the shift, giving (count + 1) * 2 bytes of boundaries. With 3
		// cells that is 8, and offsetSize becomes 1 + 8 + 60 + 1 = 70.
		int boundsLength = rows.getCount() + 1 << 1;
		int offsetSize = 1 + boundsLength + rows.getCount() * 20 + 1;
		sink.writeShortValue((short)offsetSize);
		sink.writeByte((byte)rows.getCount());

		// Boundaries accumulate from the left edge, or from the right edge when right-to-left,
		// plus halfGap. Left 100, halfGap 10 and widths 50 and 60 give 110, 160 and 220.
		int prevLeft = (rightToLeft ? right : left) + halfGap;
		sink.writeShortValue((short)prevLeft);

		int i = 0;
		while (i < rows.getCount())
		{
			prevLeft += rows.getItem(i).getWidthValue();
			sink.writeShortValue((short)prevLeft);
			i++;
		}

		i = 0;
		while (i < rows.getCount())
		{
			writeCellProperties(rows.getItem(i));
			i++;
		}
	}

	/**
	 * Writes one color group per side key, 3110 through 3140.
	 */
	final void writeCellBorders()
		throws Exception
	{
		writeBorderGroup(54810, 3110);
		writeBorderGroup(54811, 3120);

		writeBorderGroup(54812, 3130);
		writeBorderGroup(54813, 3140);
	}

	private void writeBorderGroup(int opcode, int field)
		throws Exception
	{
		if (rows == null)
			return;

		sink.writeShort((short)opcode);
		// The length byte reserves 4 bytes per cell. The byte cast keeps only the low 8 bits, so
		// the value is exact up to 63 cells.
		sink.writeByte((byte)(rows.getCount() << 2));

		int i = 0;
		while (i < rows.getCount())
		{
			Border border = (Border)rows.getItem(i).getAttribute(field);
			if (border == null || border.isInherited())
				border = defaultBorder;

			sink.writeColor(ColorPalette2.toArgb(border.getColorValue()));
			i++;
		}
	}

	private void writeCellWidth(int start, int end, int type, int width)
		throws Exception
	{
		// Length 5 covers the start, end and type bytes plus the 2-byte width.
		sink.writeShort((short)54837);
		sink.writeByte((byte)5);
		sink.writeByte((byte)start);
		sink.writeByte((byte)end);
		sink.writeByte((byte)type);
		sink.writeShortValue((short)width);
	}

	private void writeHMerge(int _start, int end)
		throws Exception
	{
		int start = _start;
		// This record has no length byte.
		sink.writeShort((short)22052);
		sink.writeByte((byte)start);
		sink.writeByte((byte)end);
	}

	private void writeVMerge(int start, int vMerge)
		throws Exception
	{
		sink.writeShort((short)54827);
		// Length 2 covers the start byte and the merge code.
		sink.writeByte((byte)2);
		sink.writeByte((byte)start);
		sink.writeByte((byte)vMerge);
	}

	/**
	 * For each cell, keys 3150 (side 16) and 3160 (side 32) are each written twice: once with the
	 * 4-byte form of opcode 54816 and once with the 8-byte form of opcode 54831. Null borders are
	 * skipped.
	 */
	final void writeCellBorderSprms()
		throws Exception
	{
		if (rows == null)
			return;

		int i = 0;
		while (i < rows.getCount())
		{
			CellAttrCollection attrs = rows.getItem(i);
			writeBorderSprm(i, i + 1, (Border)attrs.get(3150), 16, 54816);
			writeBorderSprm(i, i + 1, (Border)attrs.get(3150), 16, 54831);
			writeBorderSprm(i, i + 1, (Border)attrs.get(3160), 32, 54816);
			writeBorderSprm(i, i + 1, (Border)attrs.get(3160), 32, 54831);
			i++;
		}
	}

	private void writeBorderSprm(int start, int end, Border border, int side, int opcode)
		throws Exception
	{
		if (border == null)
			return;

		boolean large = opcode == 54831;
		sink.writeShort((short)opcode);
		// The 3 counts the start, end and side bytes.
		int length = 3 + (large ? 8 : 4); // Brc is 8 bytes, Brc80 4
		sink.writeByte((byte)length);
		sink.writeByte((byte)start);
		sink.writeByte((byte)end);
		sink.writeByte((byte)side);
		StyleResolver2.applyFill(border, sink, false, large);
	}

	private static int mapBorderSprm(int side)
	{
		switch (side)
		{
			case 1:
				return 3110;
			case 2:
				return 3120;
			case 4:
				return 3130;
			case 8:
				return 3140;

			case 16:
				return 3150;
			case 32:
				return 3160;
			default:
				throw new IllegalStateException();
		}
	}

	private static int mapVAlignSprm(int side)
	{
		switch (side)
		{
			case 1:
				return 3070;
			case 2:
				return 3090;
			case 4:
				return 3080;
			case 8:
				return 3100;

			case 16:
			case 32:
				return 0;
			default:
				throw new IllegalStateException();
		}
	}

	private void writeCellProperties(CellAttrCollection attrs)
		throws Exception
	{
		// Example: horizontal merge 1, orientation 0, vertical merge 1, alignment 1, width type 3,
		// with fit off and wrap on, gives 0x1 | 0x20 | 0x40 | 0x80 | 0x600 = 0x6E1.
		int flags = 0;
		if (attrs.getHorizontalMerge() == 1)
			flags |= 0x1;

		if (attrs.getHorizontalMerge() == 2)
			flags |= 0x2;

		flags |= attrs.getOrientation() << 2;

		if (attrs.getVerticalMerge() != 0)
			flags |= 0x20;

		if (attrs.getVerticalMerge() == 1)
			flags |= 0x40;

		flags |= attrs.getVerticalAlignment() << 7;
		flags |= attrs.getPreferredWidth().getType() << 9;

		if (attrs.getFitText())
			flags |= 0x1000;

		if (!attrs.getWrapText())
			flags |= 0x2000;

		sink.writeShortValue((short)flags);
		sink.writeShortValue((short)attrs.getPreferredWidth().getValue());

		writeBorderOrNil(attrs, 3110); // top
		writeBorderOrNil(attrs, 3120); // left
		writeBorderOrNil(attrs, 3130); // bottom
		writeBorderOrNil(attrs, 3140); // right
	}

	final void writeCellShadingSprm(int ignored, int side, Object value)
		throws Exception
	{
		// The first argument is ignored, and the range is always 0..1.
		writeStyleSprm(54836, 0, 1, side, value);
	}

	private void writeStyleSprm(int sprm, int start, int end, int side, Object value)
		throws Exception
	{
		// A null value writes nothing. Length 6 covers start, end, side, the constant 3 and the
		// 2-byte value.
		if (value != null)
		{
			sink.writeShort((short)sprm);
			sink.writeByte((byte)6);
			sink.writeByte((byte)start);
			sink.writeByte((byte)end);
			sink.writeByte((byte)side);
			sink.writeByte((byte)3);
			int attributeValue = ((Integer)value).intValue();
			sink.writeShortValue((short)attributeValue);
		}
	}

	private void writeBorderOrNil(CellAttrCollection attrs, int side)
		throws Exception
	{
		Border border = (Border)attrs.getAttribute(side);
		// A missing or inherited border writes flag 0. An explicit border with line style 0 writes
		// flag -1. Any other border is written in full.
		if (border == null || border.isInherited())
		{
			sink.writeFlag(0);
		}
		else if (border.getLineStyle() == 0 && border.isExplicit())
		{
			sink.writeFlag(-1);
		}
		else
		{
			StyleResolver2.writeBorder(border, sink, false);
		}
	}

	final void setRows(ComplexAttributeList value)
	{
		rows = value;
	}

	final void setSink(ByteSink value)
	{
		sink = value;
	}

	/**
	 * These defaults are shared by all instances and are only read by the write methods.
	 */
	static
	{
		defaultShading = new Shading();
		defaultBorder = new Border();
	}
}
