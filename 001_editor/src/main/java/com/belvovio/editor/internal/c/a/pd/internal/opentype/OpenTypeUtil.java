/*
 * Static helpers for OpenType layout and outline math: bit-field extraction from 16-bit words,
 * scaling font units to an em size, mark filtering for lookups, composite-glyph offsets, and
 * applying value records to glyph metrics. The methods share no state. Results go out through
 * return values, one-element output arrays, or changes to the passed GlyphMetrics.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

class OpenTypeUtil {
    /**
     * Gets a specified number of bits from a specified 16-bit value.
     * 
     * @param value The input 16-bit value.
     * @param offset The start bit of the 16-bit value where to extract.
     * @param length The number of bits to extract from the input 16-bit value.
     * @return The specified number of bits extracted.
     */
    public static byte extractBits(int value, int offset, int length) {
        // Bits are numbered from the most significant end of a 16-bit word. Offset 0 is the top
        // bit, so the field ends at stopBit and is shifted down by 16 - stopBit.
        int s = 16;
        final int stopBit = offset + length;

        // Mask of length low bits; for example, length 3 gives 2^3 - 1 = 7.
        int mask = TypeHelper.toUnsignedInt(MathUtil.pow(2.0, length) - 1.0, 14);
        // A field running past bit 16 is rejected; for example, offset 14 with length 3 gives
        // stopBit 17.
        if (stopBit > s) {
            throw new ArgumentException(StringExtensions.format(
                    "incorrect arguments Offset={0}, Length = {1} in bit extraction", 
                    new Object[]{StringHelper.toText(Integer.valueOf(offset)),
                    StringHelper.toText(Integer.valueOf(length))}));
        }

        byte result;
        // A field that ends before the word's last bit is shifted down first. A field ending
        // exactly at bit 16 already sits in the low bits and is only masked.
        if (stopBit < s) {
            result = TypeHelper.toByte(Integer.valueOf(TypeHelper.toByte(Integer.valueOf(
                            TypeHelper.truncate(Integer.valueOf(value), 8) >>
                                    (s - stopBit)), 9) & mask),
                    9);
        } else {
            result = TypeHelper.toByte(Integer.valueOf(TypeHelper.toUnsignedInt(
                            Integer.valueOf(value), 8) &
                    mask), 9);
        }

        // The field is read as two's complement, so its top bit, 2^(length-1), marks a negative
        // value.
        boolean isNegative = (result & TypeHelper.toUnsignedInt(Double.valueOf(MathUtil.pow(2.0, length - 1)), 14)) != 0;

        if (isNegative) {
            // (~result + 1) & mask gives the field's magnitude, which is then negated. Example:
            // value 0xE000 with offset 0 and length 3 shifts by 13 to 7. Bit 4 is set, ~7 + 1 =
            // -7, and -7 & 7 = 1, so the result is -1.
            result = TypeHelper.toByte(Integer.valueOf(-TypeHelper.toByte(Integer.valueOf(TypeHelper.toByte(Integer.valueOf(~result + 1), 9) & mask), 9)), 9);
        }
        
        return result;
    }
    
    /**
     * Both coordinates use the same formula as scaleValue. Results are written to element 0 of sx
     * and sy, so each array needs at least one element.
     */
    public static void scaleCoordinates(double x, double y, long unitsPerEm, double emSize, double[] sx, double[] sy) {
        sx[0] = (x / TypeHelper.scaleFactor(unitsPerEm, 10)) * emSize;
        sy[0] = (y / TypeHelper.scaleFactor(unitsPerEm, 10)) * emSize;
    }

    public static double scaleValue(double value, long unitsPerEm, double emSize) {
        // Divides by a factor derived from unitsPerEm and multiplies by emSize, turning font units
        // into em-size units.
        return (value / TypeHelper.scaleFactor(unitsPerEm, 10)) * emSize;
    }

    /// <summary>
    /// Determines whether the mark is filtered using the specified glyph.
    /// </summary>
    /// <param name="glyph">The glyph to check for filtering.</param>
    /// <param name="info">The PDF info (GDEF table) for providing mark filtering logic.</param>
    /// <param name="table">The lookup table holding the mark filtering set index and the lookup type.</param>
    /// <param name="flags">The look up flags indicating filtering options.</param>
    /// <returns><c>true</c> if the mark glyph is filtered; otherwise, <c>false</c>.</returns>
    public static boolean isMarkFiltered(GlyphKey glyph, PdfInfo info, FontTable table, LookupFlags flags) {
        // Only glyphs whose class type is 3 can be filtered; every other class returns false
        // before any flag is read.
        if (PdfInfo.glyphClassType(info.getGlyphClassDef().classOf(glyph)) != 3) {
            return false;
        }
        // IgnoreMarks takes priority over both the filtering set and the attachment type.
        if (flags.isIgnoreMarks()) {
            return true;
        }
        if (flags.isUseMarkFilteringSet()) {
            // The filtering-set index is read from table.getNumGlyphs(). An index past the last
            // coverage throws rather than reading out of range, and the message reports
            // getLength() as the lookup type.
            if (TypeHelper.truncate(Integer.valueOf(table.getNumGlyphs()), 8) > info.getMarkGlyphSets().getCoverages().length - 1) {
                throw new LayoutException(StringExtensions
                    .format(StringExtensions.concat(new String[]{"Incorrect value of MarkFilteringSet field = {0} ",
                            "for lookup type = {1}, when UseMarkFilteringSet bit is true"}),
                            new Object[]{Integer.valueOf(table.getNumGlyphs()), Integer.valueOf(table.getLength())}));
                }

                // With a filtering set, the result is whether that set's coverage contains the
                // glyph.
                return info.getMarkGlyphSets().getCoverages()[TypeHelper.toUnsignedInt(table.getNumGlyphs(), 8)].contains(glyph);
            }

            // Reached only without a filtering set. A nonzero attachment type needs the GDEF
            // attachment class table; if it is absent, LayoutException is thrown.
            if (TypeHelper.toUnsignedInt(Byte.valueOf(flags.getMarkAttachmentType()), 6) != 0) {
                if (info.getMarkAttachClassDef() == null) {
                    throw new LayoutException(StringExtensions
                        .format("MarkAttachmentType field = {0} in lookup with type = {1} is not zero but Mark Attachment Class Definition table is absent in GDEF table",
                                new Object[]{Byte.valueOf(flags.getMarkAttachmentType()), Integer.valueOf(table.getLength())}));
                }

                // The mark is filtered when its attachment class differs from the requested type.
                return info.getMarkAttachClassDef().classOf(glyph) != TypeHelper.toUnsignedInt(Byte.valueOf(flags.getMarkAttachmentType()), 6);
            }

            // No filter flag applies, so the mark is not filtered.
            return false;
    }
    
    /**
     * Starts from the glyph's own x and y; only a flags value of exactly 3 adds anchors on top.
     */
    public static void addComponentOffsets(CompositeGlyph glyph, GlyphRun run, int[] x, int[] y) {
        x[0] = glyph.getX();
        y[0] = glyph.getY();

        switch (glyph.getFlags()) {
            case 3:
                // A zero run position or offset means no anchor is looked up for that axis.
                if (TypeHelper.truncate(Integer.valueOf(run.getPosition()), 8) != 0) {
                    x[0] += glyph.getSubGlyphs().getAnchor(TypeHelper.toUnsignedInt(Integer.valueOf(run.getPosition()), 8));
                }

                if (TypeHelper.truncate(Integer.valueOf(run.getOffset()), 8) != 0) {
                    y[0] += glyph.getSubGlyphs().getAnchor(TypeHelper.toUnsignedInt(Integer.valueOf(run.getOffset()), 8));
                }

                break;
            default:
                break;
        }
    }

    /// <summary>
    /// Applies the value record.
    /// </summary>
    /// <param name="record">The value record to apply.</param>
    /// <param name="metrics">The glyph metrics to apply the record to.</param>
    /// <param name="run">The glyph run where the match is located.</param>
    public static void applyValueRecord(ValueRecord record, GlyphMetrics metrics, GlyphRun run) {
        // Each format bit enables one adjustment, and each bit is tested on its own. For example,
        // a format of 5 passes the 1 and 4 tests, so only the left side bearing and advance width
        // change.
        if ((TypeHelper.toUnsignedInt(Integer.valueOf(record.getFormat()), 8) & TypeHelper.toUnsignedInt(Integer.valueOf(1), 8)) != 0) {
            metrics.setLeftSideBearing(metrics.getLeftSideBearing() + TypeHelper.toUnsignedInt(Integer.valueOf(record.getXPlacement()), 8));
        }

        if ((TypeHelper.toUnsignedInt(Integer.valueOf(record.getFormat()), 8) & TypeHelper.toUnsignedInt(Integer.valueOf(2), 8)) != 0) {
            metrics.setYMin(metrics.getYMin() + TypeHelper.toUnsignedInt(Integer.valueOf(record.getYPlacement()), 8));
        }

        if ((TypeHelper.toUnsignedInt(Integer.valueOf(record.getFormat()), 8) & TypeHelper.toUnsignedInt(Integer.valueOf(4), 8)) != 0) {
            metrics.setAdvanceWidth(metrics.getAdvanceWidth() + TypeHelper.toUnsignedInt(Integer.valueOf(record.getXAdvance()), 8));
        }

        if ((TypeHelper.toUnsignedInt(Integer.valueOf(record.getFormat()), 8) & TypeHelper.toUnsignedInt(Integer.valueOf(8), 8)) != 0) {
            // The Y advance is added to the metrics' flags value.
            metrics.setFlags(metrics.getFlags() + TypeHelper.toUnsignedInt(Integer.valueOf(record.getYAdvance()), 8));
        }

        if ((TypeHelper.toUnsignedInt(Integer.valueOf(record.getFormat()), 8) & TypeHelper.toUnsignedInt(Integer.valueOf(16), 8)) != 0) {
            // Device-table deltas apply only when the run has a nonzero position (x values) or
            // offset (y values). That same value is the index passed to getDelta.
            if (TypeHelper.truncate(Integer.valueOf(run.getPosition()), 8) != 0) {
                metrics.setLeftSideBearing(metrics.getLeftSideBearing() +
                        (record.getXPlaDevice().getDelta(TypeHelper.toUnsignedInt(Integer.valueOf(run.getPosition()), 8))));
            }
        }

        if ((TypeHelper.toUnsignedInt(Integer.valueOf(record.getFormat()), 8) & TypeHelper.toUnsignedInt(Integer.valueOf(32), 8)) != 0) {
            if (TypeHelper.truncate(Integer.valueOf(run.getOffset()), 8) != 0) {
                metrics.setYMin(metrics.getYMin() +
                        record.getYPlaDevice().getDelta(TypeHelper.toUnsignedInt(Integer.valueOf(run.getOffset()), 8)));
            }
        }

        if ((TypeHelper.toUnsignedInt(Integer.valueOf(record.getFormat()), 8) & TypeHelper.toUnsignedInt(Integer.valueOf(64), 8)) != 0) {
            if (TypeHelper.truncate(Integer.valueOf(run.getPosition()), 8) != 0) {
                metrics.setAdvanceWidth(metrics.getAdvanceWidth() +
                        record.getXAdvDevice().getDelta(TypeHelper.toUnsignedInt(Integer.valueOf(run.getPosition()), 8)));
            }
        }

        // The last device adjustment adds the Y-advance delta to flags, again only when the run
        // offset is nonzero.
        if ((TypeHelper.toUnsignedInt(Integer.valueOf(record.getFormat()), 8) & TypeHelper.toUnsignedInt(Integer.valueOf(-128), 8)) !=
                0) {
            if (TypeHelper.truncate(Integer.valueOf(run.getOffset()), 8) != 0) {
                metrics.setFlags(metrics.getFlags() +
                        (record.getYAdvDevice().getDelta(TypeHelper.toUnsignedInt(Integer.valueOf(run.getOffset()), 8))));
            }
        }
    }
}
