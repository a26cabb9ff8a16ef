package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/** 
 Helper methods for OpenType font.
*/
class OpenTypeUtils
{
	/** 
	 Returns the signed bits started at the specified offset and with the specified number of bits.
	 Extracts signed number up to 16bit long from bit fields.
	 
	 @param bits The bit field.
	 @param offset The offset.
	 @param length The count of bits.
	 
	 @return The signed number of count of bits started at the specified offset.
	*/
	public static byte extractBits(int bits, int offset, int length)
	{
		// Fields are counted from the most significant bit of a 16-bit value, so offset + length
		// may not exceed 16. Example: offset 0, length 4 on 0xE000 takes 1110, whose top bit is
		// set, giving -2.
		int count = 16;
		int end = offset + length;
		// All low length bits set: length 4 gives 15.
		int mask = TypeHelper.toInt(Double.valueOf(MathUtils.pow(2.0, length) - 1.0), 14);

		if (end > count)
		{
			throw new ArgumentException(StringHelper.format("incorrect arguments Offset={0}, Length = {1} in bit extraction", new Object[]{TypeHelper.box(offset), TypeHelper.box(length)}));
		}

		int unusedBits = 0;
		byte t;
		// A field ending at bit 16 already sits at the bottom and needs no shift.
		if (end < count)
		{
			t = TypeHelper.toByte(Integer.valueOf(TypeHelper.toByte(Integer.valueOf(TypeHelper.toInt(Integer.valueOf(bits), 8) >> (count - end)), 9) & mask), 9);
		}
		else
		{
			t = TypeHelper.toByte(Integer.valueOf(TypeHelper.toInt(Integer.valueOf(bits), 8) & mask), 9);
		}

		// The field's top bit, 2^(length - 1), is its sign.
		if ((t & TypeHelper.toInt(Double.valueOf(MathUtils.pow(2.0, length - 1)), 14)) == 0)
		{
			return t;
		}
		else
		{
			// this is negative number
			return TypeHelper.toByte(Integer.valueOf(-TypeHelper.toByte(Integer.valueOf(TypeHelper.toByte(Integer.valueOf(~t + 1), 9) & mask), 9)), 9);
		}
	}

	/** 
	 Scales point coordinates.
	 
	 @param pointX The x coordinate.
	 @param pointY The y coordinate.
	 @param unitsPerEm The units per em.
	 @param scale The font size.
	 @param x The array containing the scaled X coordinate.
	 @param y The array containing the scaled Y coordinate.
	*/
	public static void scalePoint(double pointX, double pointY, long unitsPerEm, double scale, double[] x, double[] y)
	{
		// Font units to size, dividing first: 1024 units at 2048 per em and scale 12 give 6. A
		// zero unitsPerEm yields infinity or NaN, not an exception.
		x[0] = pointX / TypeHelper.toDouble(unitsPerEm, 10) * scale;
		y[0] = pointY / TypeHelper.toDouble(unitsPerEm, 10) * scale;
	}

	/** 
	 Scales a vaule.
	 
	 @param value Value to scale.
	 @param unitsPerEm The units per em.
	 @param scale The font size.
	 
	 @return The scaled value.
	*/
	public static double scaleValue(double value, long unitsPerEm, double scale)
	{
		return value / TypeHelper.toDouble(unitsPerEm, 10) * scale;
	}

	/** 
	 Returns a value indicating whether glyph should be skipped.
	 
	 @param glyph The glyph identifier.
	 @param gdef The GDEF table.
	 @param lookupTable The lookup table.
	 @param lookupFlags The lookup flags.
	 
	 @return true if glyph should be skipped otherwise false.
	*/
	public static boolean shouldSkipGlyph(CoverageTable glyph, GdefTable gdef, OpenTypeTable lookupTable, LookupFlags lookupFlags)
	{
		// glyph class 3 is a mark glyph
		if (GdefTable.toGlyphClass(gdef.getGlyphClassDef().getClassValue(glyph)) != 3)
		{
			return false;
		}
		else if (lookupFlags.isIgnoreMarks())
		{
			// Only mark glyphs get this far; the first matching flag decides, in this order.
			return true;
		}
		else if (lookupFlags.isUseMarkFilteringSet())
		{
			// The lookup's extra value indexes the mark sets; an index past the last set is
			// reported as a font error, not an index exception.
			if (TypeHelper.toInt(Integer.valueOf(lookupTable.getExtra()), 8) > gdef.getLigCaretList().getCoverages().length - 1)
			{
				throw new FontLoadException(StringHelper.format("Incorrect value of MarkFilteringSet field = {0} " + "for lookup type = {1}, when UseMarkFilteringSet bit is true", new Object[]{Integer.valueOf(lookupTable.getExtra()), Integer.valueOf(lookupTable.getFormat())}));
			}

			return gdef.getLigCaretList().getCoverages()[TypeHelper.toInt(Integer.valueOf(lookupTable.getExtra()), 8)].contains(glyph);
		}
		else if (TypeHelper.toInt(Byte.valueOf(lookupFlags.getMarkAttachmentType()), 6) != 0)
		{
			// A non-zero attachment type with no class definition is a font error.
			if (gdef.getMarkAttachClassDef() == null)
			{
				throw new FontLoadException(StringHelper.format("MarkAttachmentType field = {0} in lookup with type = {1} is not zero but Mark Attachment Class Definition table is absent in GDEF table", new Object[]{Byte.valueOf(lookupFlags.getMarkAttachmentType()), Integer.valueOf(lookupTable.getFormat())}));
			}

			// A mark is skipped when its attachment class differs from the lookup's.
			return gdef.getMarkAttachClassDef().getClassValue(glyph) != TypeHelper.toInt(Byte.valueOf(lookupFlags.getMarkAttachmentType()), 6);
		}

		// Marks with no relevant flag set are kept.
		return false;
	}

	/** 
	 Applies Device Deltas to the specified anchor and glyph position.
	 
	 @param anchor The anchor table.
	 @param pos The glyph position.
	 @param x The x.
	 @param y The y.
	*/
	public static void applyDeviceDeltas(AnchorTable anchor, GlyphString pos, int[] x, int[] y)
	{
		// Starts from the anchor's coordinates; only format 3 adds device deltas, each only when
		// the value passed to getDelta is non-zero.
		x[0] = anchor.getXCoordinate();
		y[0] = anchor.getYCoordinate();

		switch (anchor.getFormat())
		{
			case 3:
			{
				if (TypeHelper.toInt(Integer.valueOf(pos.getCursor()), 8) != 0)
				{
					x[0] += anchor.getXDeviceTable().getDelta(TypeHelper.toInt(Integer.valueOf(pos.getCursor()), 8));
				}

				if (TypeHelper.toInt(Integer.valueOf(pos.getLookupIndex()), 8) != 0)
				{
					y[0] += anchor.getXDeviceTable().getDelta(TypeHelper.toInt(Integer.valueOf(pos.getLookupIndex()), 8));
				}

				break;
			}
		}
	}

	/**
	 * Adds the record's fields selected by valueFormat onto value, so repeated calls accumulate.
	 * Bits 1, 2, 4 and 8 add placement and advance; format 5 adds only xPlacement and xAdvance.
	 * The higher bits add device deltas, and only when cursor or lookup index is non-zero.
	 */
	public static void applyValueRecord(ValueRecord2 rcd, ValueRecord value, GlyphString pos)
	{
		if ((TypeHelper.toInt(Integer.valueOf(rcd.getValueFormat()), 8) & TypeHelper.toInt(Integer.valueOf(1), 8)) != 0)
		{
			value.setXPlacement(value.getXPlacement() + TypeHelper.toInt(Integer.valueOf(rcd.getXPlacement()), 8));
		}

		if ((TypeHelper.toInt(Integer.valueOf(rcd.getValueFormat()), 8) & TypeHelper.toInt(Integer.valueOf(2), 8)) != 0)
		{
			value.setYPlacement(value.getYPlacement() + TypeHelper.toInt(Integer.valueOf(rcd.getYPlacement()), 8));
		}

		if ((TypeHelper.toInt(Integer.valueOf(rcd.getValueFormat()), 8) & TypeHelper.toInt(Integer.valueOf(4), 8)) != 0)
		{
			value.setXAdvance(value.getXAdvance() + TypeHelper.toInt(Integer.valueOf(rcd.getXAdvance()), 8));
		}

		if ((TypeHelper.toInt(Integer.valueOf(rcd.getValueFormat()), 8) & TypeHelper.toInt(Integer.valueOf(8), 8)) != 0)
		{
			value.setYAdvance(value.getYAdvance() + TypeHelper.toInt(Integer.valueOf(rcd.getYAdvance()), 8));
		}

		if ((TypeHelper.toInt(Integer.valueOf(rcd.getValueFormat()), 8) & TypeHelper.toInt(Integer.valueOf(16), 8)) != 0 && TypeHelper.toInt(Integer.valueOf(pos.getCursor()), 8) != 0)
		{
			value.setXPlacement(value.getXPlacement() + rcd.getXPlaDevice().getDelta(TypeHelper.toInt(Integer.valueOf(pos.getCursor()), 8)));
		}

		if ((TypeHelper.toInt(Integer.valueOf(rcd.getValueFormat()), 8) & TypeHelper.toInt(Integer.valueOf(32), 8)) != 0 && TypeHelper.toInt(Integer.valueOf(pos.getLookupIndex()), 8) != 0)
		{
			value.setYPlacement(value.getYPlacement() + rcd.getYPlaDevice().getDelta(TypeHelper.toInt(Integer.valueOf(pos.getLookupIndex()), 8)));
		}

		if ((TypeHelper.toInt(Integer.valueOf(rcd.getValueFormat()), 8) & TypeHelper.toInt(Integer.valueOf(64), 8)) != 0 && TypeHelper.toInt(Integer.valueOf(pos.getCursor()), 8) != 0)
		{
			value.setXAdvance(value.getXAdvance() + rcd.getXAdvDevice().getDelta(TypeHelper.toInt(Integer.valueOf(pos.getCursor()), 8)));
		}

		if ((TypeHelper.toInt(Integer.valueOf(rcd.getValueFormat()), 8) & TypeHelper.toInt(Integer.valueOf(-128), 8)) != 0 && TypeHelper.toInt(Integer.valueOf(pos.getLookupIndex()), 8) != 0)
		{
			value.setYAdvance(value.getYAdvance() + rcd.getYAdvDevice().getDelta(TypeHelper.toInt(Integer.valueOf(pos.getLookupIndex()), 8)));
		}
	}
}
