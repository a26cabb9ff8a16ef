/*
 * Applies class-based pair adjustments to a glyph run. apply checks that the glyph at cursor[0] is
 * found in the subtable header, then looks for the next glyph for which passesLookupFilter returns
 * false. It maps the two glyphs to classes through the X and Y class tables and hands the pair to
 * applyPairAdjust. applyPairAdjust applies value records from that row and column and moves the
 * cursor. Only cursor[0] is read and written, and its new value tells the caller where to
 * continue.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ClassPairAdjuster implements ContextRule {
    private ValueTable subtable;
    private LookupTable lookupContext;

    ClassPairAdjuster(ValueTable sub, LookupTable lookup) {
        subtable = sub;
        lookupContext = lookup;
    }

    @Override
    public final boolean apply(BidiRun sequence, int[] cursor) {
        // If the first glyph is not in the header, nothing is applied and the cursor is left
        // unchanged.
        if (subtable.getHeader().indexOf(sequence.getItem(cursor[0]).getTarget()) == -1) {
            return false;
        }

        // the second glyph is the next one the lookup does not ignore
        int pos = cursor[0] + 1;
        // Glyphs for which passesLookupFilter returns true are stepped over. Only the first glyph
        // it returns false for is tried as the second of the pair, and the method returns after
        // that glyph whatever the outcome.
        while (pos != sequence.getCount()) {
            if (!OpenTypeUtils.passesLookupFilter(sequence.getItem(pos).getTarget(),
                    sequence.getContext().getFontData().getGdefTable(), lookupContext)) {
                int cls1 = subtable.getXTable().getGlyphClass(sequence.getItem(cursor[0]).getTarget());
                // A first glyph that passed the header check but has no class in the X table
                // raises FontStateException instead of returning false.
                if (cls1 == -1) {
                    throw new FontStateException(StringHelper.format(StringHelper.concat(new String[]{"First glyph in pair with ID={0} presents in coverage but doesn't ", "presents in class definition table"}), new Object[]{sequence.getItem(cursor[0]).getTarget()}));
                } else
                    {
                        int cls2 = subtable.getYTable().getGlyphClass(sequence.getItem(pos).getTarget());
                        if (cls2 == -1) {
                            return false;
                        }

                        // Class numbers outside the value grid yield false; for example, cls1 of 3
                        // with a row count of 3.
                        if (cls1 < subtable.getRowCount() && cls2 < subtable.getColumnCount()) {
                            return applyPairAdjust(sequence, cursor, cls1, cls2, pos);
                        }
                    }

                return false;
            }
            pos++;
        }

        return false;
    }

    private boolean applyPairAdjust(BidiRun seq, int[] cursor, int firstGlyphClass,
                                    int secondGlyphClass, int secondGlyph) {
        boolean result = false;

        // Rows are indexed by the first glyph's class and columns by the second glyph's class.
        VertexPair adjust = subtable.getRows()[firstGlyphClass].toArray()[secondGlyphClass];

        if (
                TypeHelper.toUnsignedInt(subtable.getXDeltaSize(), 8) != 0) {
            OpenTypeUtils.applyValueRecord(adjust.getFirst(), seq.getItem(cursor[0]).getState(), seq);
            if (!result) {
                result = true;
            }
        }

        if (TypeHelper.toUnsignedInt(subtable.getYDeltaSize(), 8) != 0) {
            OpenTypeUtils.applyValueRecord(adjust.getSecond(), seq.getItem(cursor[0]).getState(), seq);

            if (!result) {
                result = true;
            }
            secondGlyph++;
        }

        // The cursor lands on the second glyph, or one past it when the Y delta size is nonzero.
        // For example, with the first glyph at 3 and the second at 5 (glyph 4 skipped), it ends at
        // 5 or 6. This happens even when both sizes are zero and false is returned.
        cursor[0] = secondGlyph;
        return result;
    }
}
