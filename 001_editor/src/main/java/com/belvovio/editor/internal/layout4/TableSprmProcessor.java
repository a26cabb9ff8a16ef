package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;

/// <summary>
/// Interprets Word‑specific opcodes that describe table geometry, merges, shading,
/// margins and other structural properties of cells.
/// </summary>
final class TableSprmProcessor implements NodeMatcher {

	private ComplexAttributeList cells;
	private int formatVersion;
	private BinaryReader2 reader;

	/// <summary>
	/// Creates a new processor for the specified file format version.
	/// </summary>
	TableSprmProcessor(int formatVersion) {
		this.formatVersion = formatVersion;
	}

	/// <summary>
	/// Attempts to process the given opcode.
	/// </summary>
	@Override
	public final boolean matches(int opcode, int operandSize, int totalLength, BinaryReader2 operandReader)
			throws Exception {
		// Any operand size other than 5 is reported as handled without reading the operand.
		if (operandSize != 5) {
			return true;
		}
		// The reader is stored before the null check because readCellBoundaries and
		// readEmptyCellDefinitions read from the last reader passed here.
		reader = operandReader;
		// With no cell list, nothing is consumed and the opcode is reported as not handled.
		if (cells == null) {
			return false;
		}
		switch (opcode) {
		case 22052:
			applyMergeState();
			return true;
		case 54793:
		case 54796:
		case 54802:
		case 54806:
			// From version 257 on, these operands are not read but the opcode still counts as
			// handled.
			if (!isModernFormat()) {
				applyCellShading(opcode, totalLength);
			}
			return true;
		case 54828:
			// The first 16-bit value is a packed cell range (see setCellProperty); masking keeps
			// it non-negative.
			setCellProperty(reader.readUnsignedShort() & 0xFFFF, 3060, reader.readByte() & 0xFF);
			return true;
		case 54882:
			applyCellPaddingList(totalLength);
			return true;
		case 30243:
			short range = reader.readShort();
			short width = reader.readShort();
			setCellProperty(range, 3010, (int) width);
			// Versions up to 193 also derive a preferred width from the same twip value.
			if (formatVersion <= 193) {
				setCellProperty(range, 3020, PreferredWidth.fromTwips(width));
			}
			return true;
		case 63030:
			setCellProperty(reader.readUnsignedShort() & 0xFFFF, 3190, reader.readBoolean());
			return true;
		case 54827:
			applyVerticalAlignment();
			return true;
		case 30249:
			setCellProperty(reader.readUnsignedShort() & 0xFFFF, 3050, reader.readUnsignedShort() & 0xFFFF);
			return true;
		case 54896:
		case 54897:
		case 54898:
			applyCellShading(opcode, totalLength);
			return true;
		case 54810:
		case 54811:
		case 54812:
		case 54813:
			applyCellBorders(opcode, totalLength);
			return true;
		case 54837:
			setCellProperty(reader.readShort(), 3020, readPreferredWidth(reader));
			return true;
		case 54850:
			setCellProperty(reader.readUnsignedShort() & 0xFFFF, 3220, reader.readBoolean());
			return true;
		case 54834:
			applyCellMargins();
			return true;
		case 193:
		case 54816:
		case 54831:
			applyBorders(opcode);
			return true;
		case 191:
			Shading sh;
			// Table-wide shading: the fill value goes to every cell already in the list.
			if ((sh = AltFontReader.readShading(reader, null)) != null) {
				for (int i = 0; i < cells.getCount(); i++) {
					cells.getItem(i).setProperty(3170, (Object) sh.getFillValue());
				}
			}
			// Advances past the rest of the operand, counting two bytes as already read: a length
			// of 10 skips 8 more.
			if (totalLength != 2) {
				reader.getStream().seek(reader.getStream().getPosition() + (totalLength - 2));
			}
			return true;
		case 54841:
			// The stored value is the negation of the byte read, matching bit 13 in
			// applyExtendedCellFlags.
			setCellProperty(reader.readUnsignedShort() & 0xFFFF, 3180, !reader.readBoolean());
			return true;
		default:
			return false;
		}
	}

	/// <summary>
	/// Reads cell boundaries and the cell descriptions that fit into the given byte length,
	/// and returns the first boundary.
	/// </summary>
	final int readCellBoundaries(int descriptionLength) throws Exception {
		// Offsets are measured from the count byte, so the boundaries count toward
		// descriptionLength: with 2 cells, 7 bytes precede the first description.
		int descStart = (int) reader.getStream().getPosition();
		int count = 0xFF & reader.readByte();
		// count cells need count + 1 boundaries.
		int[] bounds = new int[count + 1];
		for (int i = 0; i < bounds.length; i++) {
			bounds[i] = reader.readShort();
		}
		int pos = bounds[0];
		for (int j = 0; j < count; j++) {
			CellAttrCollection cell = new CellAttrCollection();
			// Descriptions are only read while inside the given byte length.
			if ((int) reader.getStream().getPosition() - descStart < descriptionLength) {
				if (DocVersionUtils.usesCompactFlags(formatVersion)) {
					applyCellFlags(cell);
				} else {
					applyExtendedCellFlags(cell);
				}
			}
			// Width is the gap between neighbouring boundaries: bounds 0, 1440, 2880 give two
			// cells of 1440 twips.
			int twips = bounds[j + 1] - bounds[j];
			cell.setWidthValue(twips);
			// Up to 193 the preferred width always follows the twips; up to 217 only when the
			// description did not set 3020.
			if (formatVersion <= 193) {
				cell.setPreferredWidth(PreferredWidth.fromTwips(twips));
			} else if (formatVersion <= 217 && !cell.hasAttr(3020)) {
				cell.setPreferredWidth(PreferredWidth.fromTwips(twips));
			}
			cells.addItem(cell);
		}
		return pos;
	}

	/// <summary>
	/// Reads a number of cell definitions that share one width.
	/// </summary>
	final void readEmptyCellDefinitions() throws Exception {
		// The first byte is read and ignored.
		reader.readByte();
		int count = 0xFF & reader.readByte();
		short width = reader.readShort();
		for (int i = 0; i < count; i++) {
			CellAttrCollection cell = new CellAttrCollection();
			cell.setWidthValue(width);
			cells.addItem(cell);
		}
	}

	/// <summary>
	/// Applies compact (16‑bit flags) style cell attributes.
	/// </summary>
	private void applyCellFlags(CellAttrCollection cell) throws Exception {
		short flags;
		// Bit 0 gives 1 and bit 1 gives 2, the same values applyMergeState writes; bit 0 wins if
		// both are set, and 0 leaves the property unset.
		int merge = ((flags = reader.readShort()) & 1) != 0 ? 1 : 0;
		int merged = (flags & 2) != 0 ? 1 : 0;
		int mergeState = merge != 0 ? 1 : (merged != 0 ? 2 : 0);
		if (mergeState != 0) {
			cell.setProperty(3040, (Object) mergeState);
		}
		// The four borders are read in stream order, so these calls must keep this order.
		applyBorderSpec(cell, 3110);
		applyBorderSpec(cell, 3120);
		applyBorderSpec(cell, 3130);
		applyBorderSpec(cell, 3140);
	}

	/// <summary>
	/// Applies extended cell attributes: 16‑bit flags followed by a width value.
	/// </summary>
	private void applyExtendedCellFlags(CellAttrCollection cell) throws Exception {
		short flags;
		int merge = ((flags = reader.readShort()) & 1) != 0 ? 1 : 0;
		int merged = (flags & 2) != 0 ? 1 : 0;
		int mergeState = merge != 0 ? 1 : (merged != 0 ? 2 : 0);
		if (mergeState != 0) {
			cell.setProperty(3040, (Object) mergeState);
		}
		int rawDirection;
		// Bits 2 to 4 give a value from 0 to 7.
		if ((rawDirection = (flags & 28) >> 2) != 0) {
			cell.setProperty(3050, (Object) rawDirection);
		}
		int ws1 = (flags & 32) != 0 ? 1 : 0;
		int ws2 = (flags & 64) != 0 ? 1 : 0;
		// Bit 6 gives 1, otherwise bit 5 gives 2.
		int vAlign = ws2 != 0 ? 1 : (ws1 != 0 ? 2 : 0);
		if (vAlign != 0) {
			cell.setProperty(3030, (Object) vAlign);
		}
		int forceHide;
		// Bits 7 and 8 give a value from 0 to 3.
		if ((forceHide = (flags & 384) >> 7) != 0) {
			cell.setProperty(3060, (Object) forceHide);
		}
		int widthUnit = (flags & 3584) >> 9;
		// The width is read even when the unit is 0 so the stream stays aligned.
		short widthValueRaw = reader.readShort();
		if (widthUnit != 0) {
			cell.setProperty(3020, (Object) PreferredWidth.create(widthUnit, widthValueRaw));
		}
		int noWrap;
		if ((noWrap = (flags & 4096) != 0 ? 1 : 0) != 0) {
			cell.setProperty(3190, (Object) true);
		}
		int fitText;
		if ((fitText = (flags & 8192) != 0 ? 1 : 0) != 0) {
			cell.setProperty(3180, (Object) false);
		}
		applyBorder(cell, 3110);
		applyBorder(cell, 3120);
		applyBorder(cell, 3130);
		applyBorder(cell, 3140);
	}

	/// <summary>
	/// Applies a border property if enabled.
	/// </summary>
	private void applyBorder(CellAttrCollection cell, int propertyId) throws Exception {
		Border border;
		// The border is always read, but stored only when it has a line style or is explicit.
		if ((border = StyleResolver2.readBorderPrimary(reader, null)).getLineStyle() != 0
				|| border.isExplicit()) {
			cell.setProperty(propertyId, (Object) border);
		}
	}

	/// <summary>
	/// Applies an additional border specification used in compact mode.
	/// </summary>
	private void applyBorderSpec(CellAttrCollection cell, int propertyId) throws Exception {
		Border border;
		if ((border = StyleResolver2.readBorderSecondary(reader, null)).getLineStyle() != 0
				|| border.isExplicit()) {
			cell.setProperty(propertyId, (Object) border);
		}
	}

	/// <summary>
	/// Applies cell merge state explicitly.
	/// </summary>
	private void applyMergeState() throws Exception {
		int start = reader.readByte() & 0xFF;
		// end is exclusive and clamped to the cell count: start 1, end 4 marks cell 1 with 1 and
		// cells 2 and 3 with 2.
		int end = Math.min(0xFF & reader.readByte(), cells.getCount());
		if (start >= cells.getCount()) {
			return;
		}
		cells.getItem(start).setProperty(3040, (Object) 1);
		int i2 = start + 1;
		while (i2 < end) {
			cells.getItem(i2).setProperty(3040, (Object) 2);
			i2++;
		}
	}

	/// <summary>
	/// Applies vertical alignment of the cell.
	/// </summary>
	private void applyVerticalAlignment() throws Exception {
		int idx = 0xFF & reader.readByte();
		int rawAlign = reader.readByte() & 0xFF;
		// Raw 3 maps to 1, raw 1 to 2, anything else to 0; both bytes are read before the index
		// check.
		int align = rawAlign == 3 ? 1 : (rawAlign == 1 ? 2 : 0);
		if (cells == null || idx >= cells.getCount()) {
			return;
		}
		cells.getItem(idx).setProperty(3030, (Object) align);
	}

	/// <summary>
	/// Applies cell margin definitions.
	/// </summary>
	private void applyCellMargins() throws Exception {
		int first = reader.readByte() & 0xFF;
		int last = reader.readByte() & 0xFF;
		int maskParts = reader.readByte() & 0xFF;
		PreferredWidth size;
		// Only widths in points are applied; other units are read and ignored.
		if ((size = readPreferredWidth(reader)).isPoints()) {
			int start = Math.min(first, cells.getCount());
			int end = Math.min(last, cells.getCount());
			int value = size.getPointsValue();
			int i = start;
			while (i < end) {
				CellAttrCollection cell = cells.getItem(i);
				// Mask bits map 1 to 3070, 2 to 3090, 4 to 3080 and 8 to 3100.
				if ((maskParts & 2) != 0) {
					cell.setProperty(3090, (Object) value);
				}
				if ((maskParts & 1) != 0) {
					cell.setProperty(3070, (Object) value);
				}
				if ((maskParts & 4) != 0) {
					cell.setProperty(3080, (Object) value);
				}
				if ((maskParts & 8) != 0) {
					cell.setProperty(3100, (Object) value);
				}
				i++;
			}
		}
	}

	/// <summary>
	/// Applies cell shading opcodes according to version‑specific packing rules.
	/// </summary>
	private void applyCellShading(int opcode, int length) throws Exception {
		if (opcode == 54793) {
			// This opcode holds two bytes per entry, starting at cell 0.
			int count = length / 2;
			for (int i = 0; i < count; i++) {
				applyShadingAt(i, opcode);
			}
			return;
		}
		// The length must be a multiple of 10 or leave a remainder of 4, which adds 256: 254
		// becomes 510, that is 51 entries.
		int mod = length % 10;
		switch (mod) {
		case 0:
			break;
		case 4:
			length += 256;
			break;
		default:
			throw new IllegalStateException("Cell shading in unknown format is encountered.");
		}
		// Each opcode covers its own block of 22 cell indices.
		int start = WordCodeMappings.toJustification(opcode) * 22;
		int end = start + length / 10;
		for (int i = start; i < end; i++) {
			applyShadingAt(i, opcode);
		}
	}

	/// <summary>
	/// Reads one shading definition and applies it to the cell at the given index, if present.
	/// </summary>
	private void applyShadingAt(int index, int opcode) throws Exception {
		// Entries outside the cell list are still read and discarded so the stream position stays
		// right.
		if (index >= 0 && index < cells.getCount()) {
			applyShading(reader, cells.getItem(index), opcode);
		} else if (opcode == 54793) {
			AltFontReader.readShading(reader, null);
		} else {
			AltFontReader.readShadingOrDefault(reader, null);
		}
	}

	/// <summary>
	/// Applies per‑cell border line styles, four bytes per cell.
	/// </summary>
	private void applyCellPaddingList(int length) throws Exception {
		// Four bytes per cell, read even past the last cell; they map in order to 3110, 3120, 3130
		// and 3140.
		int count = length / 4;
		for (int i = 0; i < count; i++) {
			int top = reader.readByte() & 0xFF;
			int left = reader.readByte() & 0xFF;
			int bottom = reader.readByte() & 0xFF;
			int right = reader.readByte() & 0xFF;
			if (i >= cells.getCount()) {
				continue;
			}
			CellAttrCollection cell = cells.getItem(i);
			applyBorderLineStyle(cell, 3110, top);
			applyBorderLineStyle(cell, 3120, left);
			applyBorderLineStyle(cell, 3130, bottom);
			applyBorderLineStyle(cell, 3140, right);
		}
	}

	/// <summary>
	/// Applies borders to a range of cells using the specified sprm opcode.
	/// </summary>
	private void applyBorders(int opcode) throws Exception {
		int start = reader.readByte() & 0xFF;
		int end = reader.readByte() & 0xFF;
		int maskParts = reader.readByte() & 0xFF;
		Border border;
		switch (opcode) {
		case 54831:
			border = StyleResolver2.readBorderTertiary(reader, null);
			break;
		case 54816:
			border = StyleResolver2.readBorderPrimary(reader, null);
			break;
		case 193:
			border = StyleResolver2.readBorderSecondary(reader, null);
			break;
		default:
			throw new IllegalStateException("Unexpected sprm value.");
		}
		// Both ends are clamped to the cell count; start at or past end sets nothing.
		int pCount = Math.min(start, cells.getCount());
		int pFinal = Math.min(end, cells.getCount());
		int i = pCount;
		while (i < pFinal) {
			CellAttrCollection cell = cells.getItem(i);
			// Mask bits map 1 to 3110, 2 to 3120, 4 to 3130, 8 to 3140, 16 to 3150 and 32 to 3160.
			if ((maskParts & 2) != 0) {
				cell.setProperty(3120, border.copyStandalone());
			}
			if ((maskParts & 1) != 0) {
				cell.setProperty(3110, border.copyStandalone());
			}
			if ((maskParts & 4) != 0) {
				cell.setProperty(3130, border.copyStandalone());
			}
			if ((maskParts & 8) != 0) {
				cell.setProperty(3140, border.copyStandalone());
			}
			if ((maskParts & 16) != 0) {
				cell.setProperty(3150, border.copyStandalone());
			}
			if ((maskParts & 32) != 0) {
				cell.setProperty(3160, border.copyStandalone());
			}
			i++;
		}
	}

	/// <summary>
	/// Applies per‑cell border colors.
	/// </summary>
	private void applyCellBorders(int opcode, int length) throws Exception {
		int side = 0;
		switch (opcode) {
		case 54810:
			side = 3110;
			break;
		case 54811:
			side = 3120;
			break;
		case 54812:
			side = 3130;
			break;
		case 54813:
			side = 3140;
			break;
		default:
			break;
		}
		int count = length / 4;
		for (int i = 0; i < count; i++) {
			// Every colour is read, even for missing cells, to keep the stream position.
			int value = reader.readColor();
			if (i >= cells.getCount()) {
				continue;
			}
			// An existing border is recoloured only when the list has no more entries than cells;
			// otherwise a value of -1 sets an explicit border and other values are dropped.
			if (count <= cells.getCount() && cells.getItem(i).hasProperty(side)) {
				Border br;
				(br = (Border) cells.getItem(i).getPropertyValue(side))
						.setColorValue(ColorPalette2.fromArgb(value));
			} else if (value == -1) {
				cells.getItem(i).setProperty(side, (Object) Border.createExplicit());
			}
		}
	}

	/// <summary>
	/// Reads a shading definition and merges it into the cell’s attribute collection.
	/// </summary>
	private static void applyShading(BinaryReader2 reader, WordAttrCollection cell, int opcode)
			throws Exception {
		// The current shading is passed as the base; a null result leaves the cell unchanged.
		Shading original = (Shading) cell.getDirectAttr(3170);
		Shading newShading;
		if ((newShading = opcode == 54793
				? AltFontReader.readShading(reader, original)
				: AltFontReader.readShadingOrDefault(reader, original)) != null) {
			cell.setProperty(3170, (Object) newShading);
		}
	}

	/// <summary>
	/// Reads a preferred width value from the binary reader.
	/// </summary>
	private static PreferredWidth readPreferredWidth(BinaryReader2 reader) throws Exception {
		// A unit byte followed by a signed 16-bit value.
		return PreferredWidth.create(0xFF & reader.readByte(), reader.readShort());
	}

	/// <summary>
	/// Sets the line style of an existing border; 255 leaves it unchanged.
	/// </summary>
	private static void applyBorderLineStyle(CellAttrCollection cell, int propertyId, int rawStyle) {
		Border border;
		if ((border = (Border) cell.getDirectAttr(propertyId)) == null) {
			return;
		}
		if (rawStyle == 255) {
			return;
		}
		border.setLineStyleRaw(rawStyle);
	}

	/// <summary>
	/// Assigns a property to the cells in a range packed into a 16‑bit value:
	/// the low byte is the first index, the high byte the end (exclusive).
	/// </summary>
	private void setCellProperty(int range, int propertyId, Object value) {
		int start = range & 0xFF;
		// Range 0x0502 covers cells 2, 3 and 4; a signed range with a high byte of 128 or more
		// gives a negative end and sets nothing.
		int end = range >> 8;
		int pCount = Math.min(start, cells.getCount());
		int pFinal = Math.min(end, cells.getCount());
		int i = pCount;
		while (i < pFinal) {
			cells.getItem(i).setProperty(propertyId, value);
			i++;
		}
	}

	/// <summary>
	/// Gets the collection of cell definitions produced from the stream.
	/// </summary>
	final ComplexAttributeList getCells() {
		return cells;
	}

	final void setCells(ComplexAttributeList value) {
		cells = value;
	}

	/// <summary>
	/// Determines whether the format version is 257 or later.
	/// </summary>
	private boolean isModernFormat() {
		if (formatVersion >= 257) {
			return true;
		}
		return false;
	}
}
