/*
 * Writes a pivot table format's style into a byte record. The constructor sets the record type.
 * When the format has a style, computeSize adds up the size of each modified block, allocates data
 * and then calls writeData to fill it. Both methods test the same style bits in the same order:
 * number format, font, alignment, borders, fill, protection, then the fill list. Because of this,
 * every offset step in writeData must equal the size computeSize adds. The modifiedFlags and
 * optionFlags fields are shared: computeSize sets one high bit per present block, and writeData
 * adds low bits for properties left unchanged.
 */
package com.belvovio.editor.internal.shapes;

/**
* Outputs the formatting record of a pivot table format.
*/
class XfRecordWriter3 extends RecordBase2
{
    private PivotTableFormat pivotFormat = null;
	private Style style = null;
	/**
	 * The first four bytes of data. Bits 0x02000000 to 0x40000000 mark the blocks that are
	 * present; lower bits, and 0x80000000, mark properties inside those blocks that stay
	 * unchanged.
	 */
	private long modifiedFlags = 0;
	/**
	 * The two-byte word at offset 4. It starts at 0x8006, gains 0x1 when a custom format string is
	 * written, and gains 0x04 when the borders report a change.
	 */
	private int optionFlags = 0x8006;


	XfRecordWriter3(PivotTableFormat p)
	{
		this.pivotFormat = p;
		setType(0xf4);

		style = p.getStyle();
		// Without a style, neither the length nor data is set here.
		if (style != null)
		{
			computeSize();
		}
	}

	private void computeSize()
	{
		// The six header bytes hold modifiedFlags (4 bytes) and optionFlags (2 bytes). Example: a
		// style with only the font and fill modified gives 6 + 118 + 4 = 128 bytes, before any
		// fill list.
		int initialLength = 6;

		if (style.isModified(16384))
		{
			String strFormula = style.getCustomFormat();
			if (strFormula != null && strFormula.length() > 0)
			{
				optionFlags |= 0x1;
				// A custom format string takes four bytes beyond what RecordUtils.sizeOf reports.
				// Without one, the block is two bytes.
				initialLength += 4 + RecordUtils.sizeOf(strFormula);
			}
			else
			{
				initialLength += 2;
			}
			modifiedFlags |= 0x02000000;

		}

		// check for font
		if (style.isModified(20))
		{
			modifiedFlags |= 0x04000000;
			initialLength += 118;
		}
		// check for alignment
		if (style.isModified(4161664))
		{
			modifiedFlags |= 0x08000000;
			initialLength += 8;
		}
		// check borders
		if (style.isModified(16224))
		{
			modifiedFlags |= 0x10000000;
			initialLength += 8;
		}

		// check fill
		if (style.isModified(29360128))
		{
			modifiedFlags |= 0x20000000;
			initialLength += 4;
		}

		// Check protection
		if ((style.isModified(201326592)))
		{
			modifiedFlags |= 0x40000000;
			initialLength += 2;
		}

		StyleChangeList fillList = this.pivotFormat.getStyleChangeList();
		if (fillList != null)
		{
			// These eight bytes cover the skipped word, the 0xffff tag, a second skipped word and
			// the change count that writeData places before the fill entries.
			initialLength += 8;
			initialLength += FillStyleRecord.computeFillSize(fillList);
		}

		// The total is cast to short, so it has to fit in the short range.
		setLength((short)initialLength);
		this.data = new byte[getLength()];

		// writeData needs data already allocated at the full length.
		writeData(fillList);
	}

	private void writeData(StyleChangeList fillList)
	{
		// starting offset
		int offset = 6;
		
		// formula
		if (style.isModified(16384))
		{
			String strFormula = style.getCustomFormat();
			if (strFormula != null && strFormula.length() > 0)
			{
				offset += 2;

				// writeStringAdvance moves the offset forward through this one-element array. Its
				// return value plus two is then written into bytes 6 and 7, which were skipped
				// just above.
				int[] off = new int[] { offset };
				int sizeSoFar = RecordUtils.writeStringAdvance(this.data, off, strFormula);
				offset = off[0];

				// encode back the string length
				short len = (short)(sizeSoFar + 2);
				System.arraycopy(com.belvovio.editor.internal.conversion.ByteConverter2.getBytes(len), 0, this.data, 6, 2);
			}
			else
			{
				// With no custom string, the two bytes are a zero and the low byte of the style
				// number.
				this.data[offset] = 0;
				offset++;

				this.data[offset] = (byte)style.getNumber();
				offset++;
			}
		}

		// font
		if (style.isModified(20))
		{
			// clear the font name area
			for (int i = 0; i < 64; i++)
			{
				// The first 64 bytes of the 118-byte font block are cleared for the name. Byte 0
				// then gets the name length and the name starts at byte 1.
				this.data[offset + i] = 0;
			}

			if (style.isModified(2))
			{
				RecordUtils.writeOptionalString(this.data, offset + 1, style.getFont().getName());
				this.data[offset] = (byte)style.getFont().getName().length();
			}
			
			// font size (in 1/20 of a point)
			if (style.isModified(1))
			{
				// The size is stored in twentieths of a point, e.g. 11 becomes 220, as four bytes
				// at +64. A size that is not modified is written as -1.
				int fontNum = style.getFont().getSize() * 20;
				System.arraycopy(com.belvovio.editor.internal.conversion.ByteConverter2.getBytes(fontNum), 0, this.data, offset + 64, 4);
			}
			else
			{
				// not modified, write -1
				System.arraycopy(com.belvovio.editor.internal.conversion.ByteConverter2.getBytes(-1), 0, this.data, offset + 64, 4);
			}

			// font style (flag word)
			// flag1
			if (style.isModified(5))
			{
				// Italic (0x02) and strikeout (0x80) share the flag byte at +68. When either is
				// not modified, its bit is set in the byte at +88 instead.
				if (style.getFont().isItalic())
				{
					this.data[offset + 68] |= 0x02;
				}
			}
			else
			{
				this.data[offset + 88] |= 0x02;
			}

			// flag2
			if (style.isModified(4))
			{
				// The weight goes into two bytes at +72. If it is not modified, a four-byte 1 is
				// written at +100 instead.
				System.arraycopy(com.belvovio.editor.internal.conversion.ByteConverter2.getBytes(style.getFont().getWeight()), 0, this.data, offset + 72, 2);
			}
			else
			{
				System.arraycopy(com.belvovio.editor.internal.conversion.ByteConverter2.getBytes(1), 0, this.data, offset + 100, 4);
			}

			// flag3
			if (style.isModified(7))
			{
				if (style.getFont().isStrikeout())
				{
					this.data[offset + 68] |= 0x80;
				}
			}
			else
			{
				this.data[offset + 88] |= 0x80;
			}

			// subscript / superscript flag
			if (style.isModified(8))
			{
				// Only subscript is told apart: it writes 2, and anything else writes 1, into two
				// bytes at +74. If not modified, a four-byte 1 goes to +92.
				short ssFlag = 1/*FontSuperscriptSubscriptType_None*/;
				if (style.getFont().isSubscript())
				{
					ssFlag = 2/*FontSuperscriptSubscriptType_Subscript*/;
				}
				System.arraycopy(com.belvovio.editor.internal.conversion.ByteConverter2.getBytes(ssFlag), 0, this.data, offset + 74, 2);
			}
			else
			{
				System.arraycopy(com.belvovio.editor.internal.conversion.ByteConverter2.getBytes(1), 0, this.data, offset + 92, 4);
			}

			// underline byte and family form
			if (style.isModified(6))
			{
				// Underline codes 1 to 4 become 1, 0x21, 2 and 0x22, and any other code gives 0,
				// stored at +76. If not modified, a four-byte 1 is written at +96.
				byte ubFlag = 0/*FontUnderLineType_None*/;
				switch(style.getFont().getUnderline())
				{
					case 1    : ubFlag = 1;/*FontUnderLineType_Single;*/ break;
					case 3    : ubFlag = 0x21;/*FontUnderLineType_Single_Accounting;*/ break;
					case 2    : ubFlag = 2;/*FontUnderLineType_Double;*/ break;
					case 4    : ubFlag = 0x22;/*FontUnderLineType_Double_Accounting;*/ break;
					default : break;
				}
				this.data[offset + 76] = ubFlag;
			}
			else
			{
				System.arraycopy(com.belvovio.editor.internal.conversion.ByteConverter2.getBytes(1), 0, this.data, offset + 96, 4);
			}

			// color
			int pidx = -1;
			if (style.isModified(3))
			{
				// The colour stays -1 unless the font colour is modified, in which case the index
				// comes from getPaletteIndex with 0x7fff as the second argument.
				pidx = style.getPaletteIndex(style.getFont().getInternalColor(), 0x7fff);
			}
			System.arraycopy(com.belvovio.editor.internal.conversion.ByteConverter2.getBytes(pidx), 0, this.data, offset + 80, 4);

			// rest can leave un-modified
			System.arraycopy(com.belvovio.editor.internal.conversion.ByteConverter2.getBytes((short)1), 0, this.data, offset + 116, 2);

			// This step matches the 118 bytes computeSize adds for the font.
			offset += 118;
		}

		// alignment
		if (style.isModified(4161664))
		{
			// Byte 0 of the eight-byte alignment block takes the horizontal code, the wrap bit
			// 0x08 and the vertical code shifted left by 4. Each property left unchanged sets its
			// own bit in modifiedFlags instead. Bits 0x10 and 0x80 are always set.
			if (style.isModified(32768))
			{
				this.data[offset] |= (byte)EnumMapper.toHorizontalCode(style.getHorizontalAlignment());
			}
			else
			{
				// not modified
				modifiedFlags |= 0x01;
			}

			if (style.isModified(65536))
			{
				this.data[offset] |= (byte)(EnumMapper.toVerticalCode(style.getVerticalAlignment()) << 4);
			}
			else
			{
				modifiedFlags |= 0x02;
			}

			if (style.isModified(524288))
			{
				if (style.isTextWrapped())
					this.data[offset] |= 0x08;
			}
			else
			{
				modifiedFlags |= 0x04;
			}

			if (style.isModified(262144))
			{
				// Only the low byte of the rotation angle is kept, at +1.
				this.data[offset + 1] = (byte)style.getRotationAngle();
			}
			else
			{
				modifiedFlags |= 0x08;
			}

			// Justify last line is not modified
			modifiedFlags |= 0x10;

			if (style.isModified(131072))
			{
				// An indent up to 15 fits the low nibble of byte 2, and byte 4 becomes 0xff. A
				// larger indent goes whole into byte 4. Example: indent 3 ORs 3 into byte 2 and
				// sets byte 4 to 0xff; indent 20 writes 20 to byte 4.
				if (style.getIndentLevel() <= 0x0f)
				{
					this.data[offset + 2] |= (byte)style.getIndentLevel();
					this.data[offset + 4] = (byte)0xff;
				}
				else
				{
					this.data[offset + 4] = (byte)style.getIndentLevel();
				}
			}
			else
			{
				modifiedFlags |= 0x20;
			}

			if (style.isModified(1048576))
			{
				if (style.getShrinkToFit())
				{
					this.data[offset + 2] |= 0x10;
				}
			}
			else
			{
				modifiedFlags |= 0x40;
			}

			// merge cell, unused
			modifiedFlags |= 0x80;

			if (style.isModified(2097152))
			{
				// Text direction 1 or 2 is copied and any other value becomes 0. The code lands in
				// the top two bits of byte 2.
				int tdCode = 0;
				switch(style.getTextDirection())
				{
					case 1     : tdCode = 1; break;
					case 2     : tdCode = 2; break;
					default    : break;
				}

				this.data[offset + 2] |= (byte)((tdCode & 0xff) << 6);
			}
			else
			{
				modifiedFlags |= 0x80000000L;
			}

			offset += 8;
		}

		// border
		if (style.isModified(16224))
		{
			// remember this here for later writing
			if (style.getBorders().changed) optionFlags |= 0x04;
			// wrFlags packs four line styles one per nibble, for border types 1, 2, 4 and 8 at
			// shifts 0, 4, 8 and 12. clrFlags holds the type 1 and type 2 colours at shifts 0 and
			// 7, plus 0x4000 or 0x8000 for a modified diagonal. diagFlags holds the type 4 and
			// type 8 colours, then a diagonal's colour at shift 14 and its style at shift 21.
			int wrFlags = 0;
			int clrFlags = 0;
			long diagFlags = 0;
			// Passed as the second argument of getPaletteIndex for every border colour.
			int colidx = 64;

			// style, color and diagonal
			if (style.isModified(256))
			{
				wrFlags |= style.getBorders().getByBorderType(1).getLineStyle();
				clrFlags |= style.getPaletteIndex(style.getBorders().getByBorderType(1).internalColor, colidx);
			}
			else
			{
				// not modified, do not change color index
				modifiedFlags |= 0x400;
			}

			// right
			if (style.isModified(512))
			{
				wrFlags |= style.getBorders().getByBorderType(2).getLineStyle() << 4;
				clrFlags |= style.getPaletteIndex(style.getBorders().getByBorderType(2).internalColor, colidx) << 7;
			}
			else
			{
				// not modified, do not change color index
				modifiedFlags |= 0x800;
			}

			// top
			if (style.isModified(1024))
			{
				wrFlags |= style.getBorders().getByBorderType(4).getLineStyle() << 8;
				diagFlags |= style.getPaletteIndex(style.getBorders().getByBorderType(4).internalColor, colidx);
			}
			else
			{
				// not modified, do not change color index
				modifiedFlags |= 0x1000;
			}

			// bottom
			if (style.isModified(2048))
			{
				wrFlags |= style.getBorders().getByBorderType(8).getLineStyle() << 12;
				diagFlags |= style.getPaletteIndex(style.getBorders().getByBorderType(8).internalColor, colidx) << 7;
			}
			else
			{
				// not modified, do not change color index
				modifiedFlags |= 0x2000;
			}

			// diagonal down
			if (style.isModified(4096))
			{
				clrFlags |= 0x4000;
				diagFlags |= (style.getBorders().getByBorderType(16).getLineStyle() << 21) | (style.getPaletteIndex(style.getBorders().getByBorderType(16).internalColor, colidx) << 14);
			}
			else
			{
				// not modified
				modifiedFlags |= 0x4000;
			}

			// diagonal up
			if (style.isModified(8192))
			{
				clrFlags |= 0x8000;
				diagFlags |= (style.getBorders().getByBorderType(32).getLineStyle() << 21) | (style.getPaletteIndex(style.getBorders().getByBorderType(32).internalColor, colidx) << 14);
			}
			else
			{
				// not modified
				modifiedFlags |= 0x8000;
			}

			// The three packed values are written as 2, 2 and 4 bytes, which fills the eight bytes
			// computeSize counts.
			System.arraycopy(com.belvovio.editor.internal.conversion.ByteConverter2.getBytes(wrFlags), 0, this.data, offset, 2);
			System.arraycopy(com.belvovio.editor.internal.conversion.ByteConverter2.getBytes(clrFlags), 0, this.data, offset + 2, 2);
			System.arraycopy(com.belvovio.editor.internal.conversion.ByteConverter2.getBytes(diagFlags), 0, this.data, offset + 4, 4);

			offset += 8;
		}

		// cell pattern and its colors
		if (style.isModified(29360128))
		{
			// The first word holds the pattern shifted left by 10. The second word holds the
			// foreground index (with 64 passed to getPaletteIndex) ORed with the background index
			// shifted left by 7 (with 65 passed).
			short pSet = 0;
			if (style.isModified(4194304))
			{
				pSet |= (short)(style.getPattern() << 10);
			}
			else
			{
				// not modified
				modifiedFlags |= 0x10000;
			}

			System.arraycopy(com.belvovio.editor.internal.conversion.ByteConverter2.getBytes(pSet), 0, this.data, offset, 2);

			// color indexes
			short fgClr = 0; 
			short bgClr = 0;
			if (style.isModified(8388608))
			{
				fgClr |= (short)(style.getPaletteIndex(style.foregroundInternalColor, 64));
			}
			else
			{
				// not modified
				modifiedFlags |= 0x20000;
			}
			if (style.isModified(16777216))
			{
				bgClr |= (short)(style.getPaletteIndex(style.backgroundInternalColor, 65) << 7);	
			}
			else
			{
				// not modified
				modifiedFlags |= 0x40000;
			}

			pSet = (short)(fgClr | bgClr);
			System.arraycopy(com.belvovio.editor.internal.conversion.ByteConverter2.getBytes(pSet), 0, this.data, offset + 2, 2);

			offset += 4;
		}

		// cell protection entry
		if (style.isModified(201326592))
		{
			if (style.isModified(67108864))
			{
				// The first of the two protection bytes takes 0x01 for locked and 0x02 for a
				// hidden formula.
				if (style.isLocked())
				{
					this.data[offset] |= 0x01;
				}
			}
			else
			{
				modifiedFlags |= 0x100;
			}

			if (style.isModified(134217728))
			{
				if (style.isFormulaHidden())
				{
					this.data[offset] |= 0x02;
				}
			}
			else
			{
				modifiedFlags |= 0x200;
			}

			offset += 2;
		}

		// modified flags
		System.arraycopy(com.belvovio.editor.internal.conversion.ByteConverter2.getBytes(modifiedFlags), 0, this.data, 0, 4);
		// option flags
		System.arraycopy(com.belvovio.editor.internal.conversion.ByteConverter2.getBytes(optionFlags), 0, this.data, 4, 2);

		// After the blocks, the writer skips two bytes, writes the 0xffff tag, skips two more
		// bytes and writes the two-byte change count. These are the eight bytes reserved in
		// computeSize. FillStyleRecord.writeFills then writes the entries from the offset that
		// follows.
		if (fillList != null)
		{
			offset += 2;

			// tag
			this.data[offset] = (byte)0xff;
			this.data[offset + 1] = (byte)0xff;
			offset += 2;

			offset += 2;

			// number of changes
			System.arraycopy(com.belvovio.editor.internal.conversion.ByteConverter2.getBytes(fillList.getCount()), 0, this.data, offset, 2);

			offset += 2;

			// finally commit all the changes
			FillStyleRecord.writeFills(fillList, this.data, offset);
		}
	}
}
