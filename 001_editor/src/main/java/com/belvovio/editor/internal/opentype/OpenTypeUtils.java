/*
 * Static helpers for OpenType glyph layout. They extract signed bit fields, decide whether a glyph
 * passes a lookup's GDEF filter, and add anchor and value-record adjustments into output values or
 * a GraphicsState. Device-table deltas are looked up with the run's position and cursor values.
 * They also match glyph or class sequences on either side of an index in a run. To pick a script
 * tag, findScriptTag asks findScriptClass for a class and then probes the GSUB or GPOS script list
 * for that class's candidate tags in order.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class OpenTypeUtils
{
	// Extracts a signed bit field, counted from the high end of a 16-bit value
	public static byte extractBits(int value, int offset, int length)
	{
		// Example: value 0xABCD, offset 4, length 4 gives high 8 and the nibble 0xB; its top bit
		// is set, so it is read as a two's-complement 4-bit field and the method returns -5.
		int high = offset + length;
		// The mask keeps the low length bits, e.g. 15 for length 4.
		int bitMask = TypeHelper.castToInt(MathHelper.pow(2.0, length) - 1.0, 14);
		if (high <= 16)
		{
			byte mask = (byte)0;
			// Below 16, the field is shifted down so that its last bit lands at bit 0; at exactly
			// 16 the field already ends at bit 0 and only needs masking.
			if (high < 16)
			{
				mask = (byte)((byte)((value & 0xFFFF) >> (16 - high)) & bitMask);
			}
			else
			{
				mask = (byte)(value & 0xFFFF & bitMask);
			}
			// This tests the field's top bit (2^(length-1)); when it is set, the value is negated
			// in two's complement within the mask and returned as a negative number.
			if ((mask & TypeHelper.castToInt(MathHelper.pow(2.0, length - 1), 14)) == 0)
			{
				return mask;
			}
			return (byte)(-(byte)((byte)(~mask + 1) & bitMask));
		}
		// A field that would run past bit 16 (offset + length > 16) is rejected.
		throw new ArgumentException(StringHelper.format("incorrect arguments Offset={0}, Length = {1} in bit extraction", new Object[]{Integer.valueOf(offset), Integer.valueOf(length)}));
	}

	public static boolean passesLookupFilter(ValueObject glyph, GdefTable table, LookupTable lookup)
	{
		// A glyph whose GDEF class value is not 3 never passes. For class 3, the lookup header
		// flags are checked in order: bit 8 passes outright, bit 16 selects a mark glyph set, and
		// a non-zero high byte compares attachment classes; otherwise the glyph fails.
		if (GdefTable.toClassValue(table.getGlyphClassDef().getGlyphClass(glyph)) != 3)
		{
			return false;
		}
		else if (lookup.getHeader().isBit8Set())
		{
			return true;
		}
		else if (lookup.getHeader().isBit16Set())
		{
			// The coverage count, read as unsigned 16 bits, indexes the mark glyph sets array; an
			// index past the last set raises FontStateException instead of an array error.
			if ((lookup.getCoverageCount() & 0xFFFF) <= (table.getMarkGlyphSets().getGlyphSets().length - 1))
			{
				return table.getMarkGlyphSets().getGlyphSets()[lookup.getCoverageCount() & 0xFFFF].containsGlyph(glyph);
			}
			else
			{
				throw new FontStateException(StringHelper.format(StringHelper.concat(new String[]{"Incorrect value of MarkFilteringSet field = {0} ", "for lookup type = {1}, when UseMarkFilteringSet bit is true"}), new Object[]{Integer.valueOf(lookup.getCoverageCount()), Integer.valueOf(lookup.getLength())}));
			}
		}
		else if ((lookup.getHeader().getHighByte() & 0xFF) != 0)
		{
			if (table.getMarkAttachDef() == null)
			{
				throw new FontStateException(StringHelper.format(StringHelper.concat(new String[]{"MarkAttachmentType field = {0} in lookup with type = {1}", " is not zero but Mark Attachment Class Definition table is absent", " in GDEF table"}), new Object[]{Byte.valueOf(lookup.getHeader().getHighByte()), Integer.valueOf(lookup.getLength())}));
			}
			// A GDEF table with no attachment class definition is an error here; otherwise the
			// glyph passes only when its attachment class differs from the header's high byte.
			return table.getMarkAttachDef().getGlyphClass(glyph) != (lookup.getHeader().getHighByte() & 0xFF);
		}
		else
		{
			return false;
		}
	}

	public static void computeValueOffsets(AnchorTable2 table, BidiRun run, int[] outputX, int[] outputY)
	{
		// Outputs are one-element arrays used as out parameters and always receive the base
		// values. Only format 3 adds device deltas: the first anchor's delta for the run position
		// goes to X and its delta for the cursor goes to Y, each skipped when that run value is
		// zero.
		outputX[0] = table.getStartValue();
		outputY[0] = table.getEndValue();
		switch (table.getFormatNumber())
		{
			case 3:
				if ((run.getPosition() & 0xFFFF) != 0)
				{
					outputX[0] += table.getFirstAnchor().getDelta(run.getPosition() & 0xFFFF);
				}
				if ((run.getCursor() & 0xFFFF) != 0)
				{
					outputY[0] += table.getFirstAnchor().getDelta(run.getCursor() & 0xFFFF);
				}
				break;
		}
	}

	public static void applyValueRecord(ValueRecordTable record, GraphicsState ctm, BidiRun msg)
	{
		// Each valueFormat bit adds one field, read as unsigned 16 bits, so a stored -1 adds
		// 65535. Bits 1, 2, 4 and 8 add placement and advance to endY, controlX, controlY and
		// flag.
		if ((record.getValueFormat() & 0xFFFF & 1) != 0)
		{
			ctm.setEndY(ctm.getEndY() + (record.getXPlacement() & 0xFFFF));
		}
		if ((record.getValueFormat() & 0xFFFF & 2) != 0)
		{
			ctm.setControlX(ctm.getControlX() + (record.getYPlacement() & 0xFFFF));
		}
		if ((record.getValueFormat() & 0xFFFF & 4) != 0)
		{
			ctm.setControlY(ctm.getControlY() + (record.getXAdvance() & 0xFFFF));
		}
		if ((record.getValueFormat() & 0xFFFF & 8) != 0)
		{
			ctm.setFlag(ctm.getFlag() + (record.getYAdvance() & 0xFFFF));
		}
		// Bits 16 to 128 add device deltas to the same four targets: the X fields use the run
		// position and the Y fields use the cursor, and each is skipped when that run value is
		// zero.
		if ((record.getValueFormat() & 0xFFFF & 16) != 0 && (msg.getPosition() & 0xFFFF) != 0)
		{
			ctm.setEndY(ctm.getEndY() + record.getXPlacementDevice().getDelta(msg.getPosition() & 0xFFFF));
		}
		if ((record.getValueFormat() & 0xFFFF & 32) != 0 && (msg.getCursor() & 0xFFFF) != 0)
		{
			ctm.setControlX(ctm.getControlX() + record.getYPlacementDevice().getDelta(msg.getCursor() & 0xFFFF));
		}
		if ((record.getValueFormat() & 0xFFFF & 64) != 0 && (msg.getPosition() & 0xFFFF) != 0)
		{
			ctm.setControlY(ctm.getControlY() + record.getXAdvanceDevice().getDelta(msg.getPosition() & 0xFFFF));
		}
		if ((record.getValueFormat() & 0xFFFF & 128) != 0 && (msg.getCursor() & 0xFFFF) != 0)
		{
			ctm.setFlag(ctm.getFlag() + record.getYAdvanceDevice().getDelta(msg.getCursor() & 0xFFFF));
		}
	}

	/**
	 * Compares the classes of glyphs after the index (index+1+i) when forward is true, or before
	 * it (index-1-i) when it is false; the first mismatch returns false.
	 */
	public static boolean matchesSequence(BidiRun msg, int index, int[] sequence, ClassDefTable table, boolean forward)
	{
		if (!hasSequenceRoom(msg, index, sequence, forward))
		{
			return false;
		}
		for (int i = 0; i < sequence.length; i++)
		{
			int tmp = table.getGlyphClass((forward) ? ((StateTracker)msg.getItems().get_Item(index + 1 + i)).getTarget() : ((StateTracker)msg.getItems().get_Item(index - 1 - i)).getTarget());
			if ((sequence[i] & 0xFFFF) != tmp)
			{
				return false;
			}
		}
		return true;
	}

	public static boolean matchesGlyphSequence(BidiRun msg, int index, int[] sequence, boolean forward)
	{
		if (hasSequenceRoom(msg, index, sequence, forward))
		{
			for (int i = 0; i < sequence.length; i++)
			{
				// The same walk as matchesSequence, but it compares glyph values directly against
				// each sequence entry read as unsigned 16 bits.
				if (ValueObject.notEquals((forward) ? ((StateTracker)msg.getItems().get_Item(index + 1 + i)).getTarget() : ((StateTracker)msg.getItems().get_Item(index - 1 - i)).getTarget(), new SmallInt(sequence[i] & 0xFFFF)))
				{
					return false;
				}
			}
			return true;
		}
		else
		{
			return false;
		}
	}

	private static boolean hasSequenceRoom(BidiRun msg, int index, int[] sequence, boolean forward)
	{
		if (forward)
		{
			// Example forward: count 5, index 2, length 2 gives 4 ≤ 4, so items 3 and 4 are
			// compared. Backward: index 2, length 2 gives 0, so items 1 and 0 are compared.
			if (index + sequence.length > msg.getCount() - 1)
			{
				return false;
			}
		}
		else
		{
			if (index - sequence.length < 0)
			{
				return false;
			}
		}

		return true;
	}


	public static boolean isBitSet(long x, int k)
	{
		// Only the low 16 bits of k count, and bits above 31 are reported as clear; otherwise bit
		// k of x's low 32 bits is tested, e.g. k = 5 tests the mask 32.
		if ((k & 0xFFFF) > 31)
		{
			return false;
		}
		else
		{
			return (x & 0xFFFFFFFFL
				 & TypeHelper.castToInt(MathHelper.pow(2.0, k & 0xFFFF), 14)
				 & 0xFFFFFFFFL) != 0L;
		}
	}

	public static String findScriptTag(TtfFont font, int tableTag, String script)
	{
		byte scriptClass = findScriptClass(font, tableTag, script);
		// The case values match the scriptClass bytes in UnicodeRange, e.g. 21 is 0x15 for Telugu.
		// Candidate tags are tried in the order given, and the result is null when the font has
		// none of them.
		switch (scriptClass)
		{
			case 0:
			case 1:
			case 2:
			case 3:
				return findFirstSupportedTag(font, tableTag, "latn");
			case 21:
				return findFirstSupportedTag(font, tableTag, "telu", "tel2");
			case 15:
				return findFirstSupportedTag(font, tableTag, "deva", "dev2");
			case 13:
				return findFirstSupportedTag(font, tableTag, "arab");
			case 123:
				return findFirstSupportedTag(font, tableTag, "DFLT");
			default:
				return findFirstSupportedTag(font, tableTag, "DFLT");
		}
	}

	private static boolean hasTag(TtfFont font, int tableTag, String scriptTag)
	{
		// A tableTag of 1 selects the GSUB script list; any other value selects GPOS.
		Object script = tableTag == 1 ? font.getFontData().getGsubTable().getScriptList().getScript(scriptTag) : font.getFontData().getGposTable().getScriptList().getScript(scriptTag);
		return script != null;
	}

	private static String findFirstSupportedTag(TtfFont font, int tableTag, String... scriptTags)
	{
		for (String tag : scriptTags)
		{
            if (hasTag(font, tableTag, tag))
            {
                return tag;
            }
		}

		return null;
	}

	private static byte findScriptClass(TtfFont font, int tableTag, String script)
	{
		if (font.getFontData().getOs2Table() == null)
		{
			// 0x7B is the "no class" value, the same one noRange carries, so a font without an
			// OS/2 table falls back to DFLT.
			return (byte)0x7B;
		}

		// Script classes whose Unicode range bits are set in the OS/2 table
		List ranges = new List();
		for (byte i = 0; i < 0x7B; i = (byte)(i + 1))
		{
			// Each of the four unicode range words holds 32 classes, e.g. class 70 is bit 6 of
			// word 2.
			byte n = (i < 0x20) ? (byte)0 : (i < 0x40) ? (byte)1 : (i < 0x60) ? (byte)2 : (byte)3;
			if (isBitSet(font.getFontData().getOs2Table().getUnicodeRange()[n], (i - n * 0x20) & 0xFFFF))
			{
				ranges.addItem(i);
			}
		}

		byte scriptClass = (byte)0x7B;
		if (ranges.size() != 0)
		{
			Iterator iterator = ranges.iterator();
			try
			{
				while (iterator.hasNext())
				{
					byte classIndex = TypeHelper.checkNotNull(iterator.next(), byte.class).byteValue();
					// Classes are tried in ascending order and the first one covering the whole
					// string wins. Because Basic Latin characters are accepted for every class, an
					// all-ASCII string matches the lowest class whose bit is set.
					if (isScriptOfClass(script, classIndex))
					{
						scriptClass = classIndex;
						break;
					}
				}
			}
			finally
			{
				// The iterator is disposed even when the loop exits early through break.
				if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
		}

		if (scriptClass != 0x7B)
		{
			return scriptClass;
		}
		// When no class set in the OS/2 table fits, the class is inferred from the string's own
		// characters.
		return detectScriptClass(script);
	}

	private static boolean isScriptOfClass(String script, byte scriptClass)
	{
		if (script.length() == 0)
		{
			return false;
		}

		UnicodeRange charRange = rangeForScriptClass(scriptClass);
		// The first character is checked here because allCharsInRange starts at index 1.
		if (!isCharInRangeOrCommon(script.charAt(0), charRange))
		{
			return false;
		}
		return allCharsInRange(script, charRange);
	}

	private static boolean allCharsInRange(String script, UnicodeRange charRange)
	{
		for (int i = 1; i < script.length(); i++)
		{
			if (!isCharInRangeOrCommon(script.charAt(i), charRange))
			{
				return false;
			}
		}

		return true;
	}

	private static boolean isCharInRangeOrCommon(char c, UnicodeRange range)
	{
		return range.contains(c) || isBasicLatin(c);
	}

	private static UnicodeRange rangeForScriptClass(byte scriptClass)
	{
		switch (scriptClass)
		{
			case 0:
				return UnicodeRange.basicLatin;
			case 1:
				return UnicodeRange.latin1Supplement;
			case 2:
				return UnicodeRange.latinExtendedA;
			case 3:
				return UnicodeRange.latinExtendedB;
			case 15:
				return UnicodeRange.devanagari;
			case 13:
				return UnicodeRange.arabic;
			default:
				return UnicodeRange.noRange;
		}
	}

	private static byte detectScriptClass(String script)
	{
		if (script.length() == 0)
		{
			return (byte)0x7B;
		}

		char firstChar = script.charAt(0);
		UnicodeRange scriptRange = rangeForChar(firstChar);
		// The range of the first character decides the class, and every later character must fall
		// in that range or in Basic Latin. For example, a string starting with U+0905 maps to
		// Devanagari class 15, whose candidates are deva and then dev2.
		return allCharsInRange(script, scriptRange) ? scriptRange.scriptClass : (byte)0x7B;
	}

	private static UnicodeRange rangeForChar(char c)
	{
		// The ranges do not overlap, so the first match is the only match.
		for (UnicodeRange range : UnicodeRange.ranges)
		{
			if (range.contains(c))
			{
				return range;
			}
		}

		return UnicodeRange.noRange;
	}

	private static boolean isBasicLatin(char c)
	{
		return UnicodeRange.basicLatin.contains(c);
	}

	private static class UnicodeRange
	{
		public final int start;
		public final int end;
		public final byte scriptClass;

		public UnicodeRange(int start, int end, byte scriptClass)
		{
			this.start = start;
			this.end = end;
			this.scriptClass = scriptClass;
		}

		public final boolean contains(char c)
		{
			return c >= start && c <= end;
		}

		/**
		 * Bounds are inclusive; noRange's bounds of -1 contain no char, so only Basic Latin
		 * characters pass against it.
		 */
		public static final UnicodeRange noRange = new UnicodeRange(-1, -1, (byte)0x7B);
		public static final UnicodeRange basicLatin = new UnicodeRange(0x0000, 0x007F, (byte)0x00);
		public static final UnicodeRange latin1Supplement = new UnicodeRange(0x0080, 0x00FF, (byte)0x01);
		public static final UnicodeRange latinExtendedA = new UnicodeRange(0x0100, 0x017F, (byte)0x02);
		public static final UnicodeRange latinExtendedB = new UnicodeRange(0x0180, 0x024F, (byte)0x03);
		public static final UnicodeRange devanagari = new UnicodeRange(0x0900, 0x097F, (byte)0x0F);
		public static final UnicodeRange arabic = new UnicodeRange(0x0600, 0x06FF, (byte)0x0D);
		public static final UnicodeRange telugu = new UnicodeRange(0x0C00, 0x0C7F, (byte)0x15);
		public static final UnicodeRange[] ranges = new UnicodeRange[] { basicLatin, latin1Supplement, latinExtendedA, latinExtendedB, arabic, devanagari, telugu };
	}
}
