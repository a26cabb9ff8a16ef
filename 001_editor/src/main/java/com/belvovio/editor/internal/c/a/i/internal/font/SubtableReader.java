/*
 * Reads the subtables of one substitution lookup. For each offset it seeks to the lookup offset
 * plus that entry, reads the 16-bit subtable format, and picks a subtable class from the lookup's
 * format and that subformat, loading it with loadTable into the inherited subtables list.
 * Unhandled combinations become UnknownLookupSubtable, so the list gains exactly one entry per
 * offset and its indexes stay aligned with the offsets. The builders then cast these entries by
 * index.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Handles reading subtables for specific formats
 */
class SubtableReader extends OpenTypeTable {
	public SubtableReader() {}

	@Override
	void readEntries(List<Integer> offsets, BigEndianReader reader) {

		for (int i = 0; i < offsets.size(); i++) // for each GSUB subtable entry
		{
			// Entry offsets are added to the lookup's own offset; lookup offset 1000 with entry 24
			// puts the reader at 1024.
			long sourceOffset = TypeHelper.toOffset(
					Long.valueOf(TypeHelper.toLong(Long.valueOf(offset), 10) + TypeHelper.toLong(offsets.get_Item(i), 8)), 10);

			reader.setPosition(sourceOffset);

			// Reading the format moves the reader forward by two bytes, which is why each
			// subtable's read checks for offset + 2.
			int subFormat = TypeHelper.toInt(Integer.valueOf(reader.readUInt16()), 8);

			// format is this table's lookup type, while subFormat tells apart the layouts within
			// that type.
			switch (format) {
			// Single Substitution
			case 1:
				switch (subFormat) {
				// delta glyph
				case 1:
					subtables.addItem(loadTable(new SingleFormat1Subtable(sourceOffset, subFormat), reader));
					break;

				// glyph list
				case 2:
					subtables.addItem(loadTable(new SingleFormat2Subtable(sourceOffset, subFormat), reader));
					break;

				default:
					subtables.addItem(loadTable(new UnknownLookupSubtable(sourceOffset, subFormat), reader));
					break;
				}
				break;

			// Multiple substitution subtable
			case 2:
				// The multiple, alternate and ligature types take their subtable class without
				// checking subFormat.
				subtables.addItem(loadTable(new MultipleSubtable(sourceOffset, subFormat), reader));
				break;

			// Alternate glyph substitution
			case 3:
				subtables.addItem(loadTable(new AlternateSubstitutionTable(sourceOffset, subFormat), reader));
				break;

			// Ligation substitution
			case 4:
				subtables.addItem(loadTable(new LigatureSubtable(sourceOffset, subFormat), reader));
				break;

			// context substitution subtable
			case 5:
				switch (subFormat) {
				// class based context glyph substitution
				case 2:
					subtables.addItem(loadTable(new ClassContextSubtable(sourceOffset, subFormat), reader));
					break;

				default:
					subtables.addItem(loadTable(new UnknownLookupSubtable(sourceOffset, subFormat), reader));
					break;
				}
				break;

			// Chaining context substitution subtable
			case 6:
				switch (subFormat) {
				// class based backtrack substitution
				case 2:
					// Chaining context subformats 2 and 3 become ClassDefTable and CoverageSet,
					// which ContextLookupBuilder expects for those formats.
					subtables.addItem(loadTable(new ClassDefTable(sourceOffset, subFormat), reader));
					break;

				// coverage backtrack substitution
				case 3:
					subtables.addItem(loadTable(new CoverageSet(sourceOffset, subFormat), reader));
					break;

				default:
					subtables
							.addItem(loadTable(new UnknownLookupSubtable(sourceOffset, subFormat), reader));
					break;
				}
				break;

			default:
				subtables
						.addItem(loadTable(new UnknownLookupSubtable(sourceOffset, subFormat), reader));
				break;
			}
		}
	}

	/**
	 * copy delegates here, so it returns a new instance from the no-argument constructor instead
	 * of duplicating this one.
	 */
	SubtableReader newInstance() {
		return new SubtableReader();
	}

	@Override
	OpenTypeTable copy() {
		return newInstance();
	}
}
