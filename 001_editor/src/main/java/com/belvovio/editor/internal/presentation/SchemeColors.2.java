/*
 * Pairs of static methods translate between an array of LabelInfo values and an int array of
 * adjust entries: each read method builds a new int array from the labels, and most have a write
 * partner that sets label values from such an array, undoing the read's arithmetic up to rounding.
 * Every method takes two floats before the labels so it fits the AngleReader or AngleWriter shape,
 * but only the four scaled quad methods use them. Reads compute in float and writes in double, and
 * each result goes through MathHelper.round before TypeHelper converts it. The methods keep no
 * state, and callers must pass arrays at least as long as the highest index a method touches.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

// Converts label values to integer adjust arrays and back, in both directions.
// 216 units of an array entry stand for 1000 units of a label value.
class SchemeColors
{
    /**
     * Delegate shape matching the read methods: two floats and the labels go in, and an int array
     * comes out.
     */
    private abstract static class AngleReader extends com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase
    {
        public abstract int[] calculate(float x, float y, LabelInfo[] labels);
    }
    /**
     * Delegate shape matching the write methods, which set label values from the given int array
     * and return nothing.
     */
    private abstract static class AngleWriter extends com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase
    {
        public abstract void fill(float x, float y, LabelInfo[] labels, int[] angles);
    }

    static final com.belvovio.editor.internal.imaging.util.BiDictionary<Byte, Integer> byteToIndex;
    static final com.belvovio.editor.internal.imaging.util.BiDictionary<Integer, Byte> codeToByte;


    /**
     * Returns one entry counted down from 10800: a label value of 50000 gives 50000 / 1000 * 216 =
     * 10800, so the entry is 0, while a label of 0 gives 10800.
     */
    private static int[] readAdjustOne(float x, float y, LabelInfo[] labels)
    {
        return new int[] { 10800 - TypeHelper.toInt(MathHelper.round(
                (labels[0].getValue() / 1000.0F * 216.0F)), 14) };
    }

    // Ignores the given array and writes fixed label values.
    private static void writeDefaultAdjust(float x, float y, LabelInfo[] labels, int[] angles)
    {
        // Needs at least three labels; any label past index 2 is left as it was.
        labels[0].setValue(19098L);
        labels[1].setValue(105146L);
        labels[2].setValue(110557L);
    }

    /**
     * Has the reader signature but returns a zero-length array whatever the labels hold, so it
     * yields no entries.
     */
    private static int[] writeEmptyAdjust(float x, float y, LabelInfo[] labels)
    {
        return new int[0];
    }

    /**
     * Entry 1 uses 2000 rather than 1000 label units per 216, so its label is twice as large, and
     * entry 2 is measured back from 21600; entries {10800, 10800, 21600} give labels 50000, 100000
     * and 0.
     */
    private static void writeTriple(float scaleX, float scaleY, LabelInfo[] labels, int[] angles)
    {
        labels[0].setValue(TypeHelper.toLong(MathHelper.round(
                (angles[0] * 1000.0 / 216.0)), 14));
        labels[1].setValue(TypeHelper.toLong(MathHelper.round(
                (angles[1] * 2000.0 / 216.0)), 14));
        labels[2].setValue(TypeHelper.toLong(MathHelper.round(
                ((21600 - angles[2]) * 1000.0 / 216.0)), 14));
    }

    /**
     * Inverts writeTriple entry by entry, so labels {50000, 100000, 0} give back {10800, 10800,
     * 21600}.
     */
    private static int[] readTriple(float x, float y, LabelInfo[] labels)
    {
        return new int[] {
                TypeHelper.toInt(MathHelper.round(
                        (labels[0].getValue() / 1000.0F * 216.0F)), 14),
                TypeHelper.toInt(MathHelper.round(
                        (labels[1].getValue() / 2000.0F * 216.0F)), 14),
                21600 - TypeHelper.toInt(MathHelper.round(
                        (labels[2].getValue() / 1000.0F * 216.0F)), 14) };
    }

    /**
     * Same scales as writeTriple, but the reflection against 21600 moves from entry 2 to entry 1:
     * entries {0, 21600, 10800} give labels 0, 0 and 50000.
     */
    private static void writeTripleMirrored(float x, float y, LabelInfo[] labels, int[] angles)
    {
        labels[0].setValue(TypeHelper.toLong(MathHelper.round(
                (angles[0] * 1000.0 / 216.0)), 14));
        labels[1].setValue(TypeHelper.toLong(MathHelper.round(
                ((21600 - angles[1]) * 2000.0 / 216.0)), 14));
        labels[2].setValue(TypeHelper.toLong(MathHelper.round(
                (angles[2] * 1000.0 / 216.0)), 14));
    }

    /**
     * Undoes writeTripleMirrored, so a middle label of 0 reads back as 21600.
     */
    private static int[] readTripleMirrored(float x, float y, LabelInfo[] labels)
    {
        return new int[] {
                TypeHelper.toInt(MathHelper.round(
                        (labels[0].getValue() / 1000.0F * 216.0F)), 14),
                21600 - TypeHelper.toInt(MathHelper.round(
                        (labels[1].getValue() / 2000.0F * 216.0F)), 14),
                TypeHelper.toInt(MathHelper.round(
                        (labels[2].getValue() / 1000.0F * 216.0F)), 14) };
    }

    /**
     * Label 0 takes entry 1, and label 1 takes entry 0 reflected against 10800 at the doubled
     * scale: entries {5400, 2160} give labels 10000 and 50000.
     */
    private static void writePairSwapped(float x, float y, LabelInfo[] labels, int[] angles)
    {
        labels[0].setValue(TypeHelper.toLong(MathHelper.round(
                (angles[1] * 1000.0 / 216.0)), 14));
        labels[1].setValue(TypeHelper.toLong(MathHelper.round(
                ((10800 - angles[0]) * 2000.0 / 216.0)), 14));
    }

    /**
     * Reads the labels in the opposite order from how writePairSwapped stores them, so labels
     * {10000, 50000} give back {5400, 2160}.
     */
    private static int[] readPairSwapped(float x, float y, LabelInfo[] labels)
    {
        return new int[] {
                10800 - TypeHelper.toInt(MathHelper.round(
                        (labels[1].getValue() / 2000.0F * 216.0F)), 14),
                TypeHelper.toInt(MathHelper.round(
                        (labels[0].getValue() / 1000.0F * 216.0F)), 14) };
    }

    /**
     * Both entries are reflected, entry 1 against 21600 into label 0 and entry 0 against 10800 at
     * the doubled scale into label 1: entries {0, 0} give labels 100000 and 100000, and entries
     * {10800, 21600} give 0 and 0.
     */
    private static void writePairNegated(float x, float y, LabelInfo[] labels, int[] angles)
    {
        labels[0].setValue(TypeHelper.toLong(MathHelper.round(
                ((21600 - angles[1]) * 1000.0 / 216.0)), 14));
        labels[1].setValue(TypeHelper.toLong(MathHelper.round(
                ((10800 - angles[0]) * 2000.0 / 216.0)), 14));
    }

    /**
     * Inverse of writePairNegated, so labels of 0 read back as entries {10800, 21600}.
     */
    private static int[] readPairNegated(float x, float y, LabelInfo[] labels)
    {
        return new int[] {
                10800 - TypeHelper.toInt(MathHelper.round(
                        (labels[1].getValue() / 2000.0F * 216.0F)), 14),
                21600 - TypeHelper.toInt(MathHelper.round(
                        (labels[0].getValue() / 1000.0F * 216.0F)), 14) };
    }

    /**
     * Centres each entry on 10800, so labels can be negative: an entry of 0 gives -50000, 10800
     * gives 0 and 21600 gives 50000.
     */
    private static void writePairOffset(float x, float y, LabelInfo[] labels, int[] angles)
    {
        labels[0].setValue(TypeHelper.toLong(MathHelper.round(
                ((angles[0] - 10800) * 1000.0 / 216.0)), 14));
        labels[1].setValue(TypeHelper.toLong(MathHelper.round(
                ((angles[1] - 10800) * 1000.0 / 216.0)), 14));
    }

    /**
     * Adds 10800 back after scaling, so a label of -50000 returns an entry of 0.
     */
    private static int[] readPairOffset(float x, float y, LabelInfo[] labels)
    {
        return new int[] {
                TypeHelper.toInt(MathHelper.round(
                        (labels[0].getValue() / 1000.0F * 216.0F)), 14) + 10800,
                TypeHelper.toInt(MathHelper.round(
                        (labels[1].getValue() / 1000.0F * 216.0F)), 14) + 10800 };
    }

    /**
     * Maps the first two labels exactly as writePairOffset does, and label 2 always receives a
     * fixed value, so only two entries are read from the array.
     */
    private static void writeTripleOffset(float x, float y, LabelInfo[] labels, int[] angles)
    {
        labels[0].setValue(TypeHelper.toLong(MathHelper.round(
                ((angles[0] - 10800) * 1000.0 / 216.0)), 14));
        labels[1].setValue(TypeHelper.toLong(MathHelper.round(
                ((angles[1] - 10800) * 1000.0 / 216.0)), 14));
        // Written without regard to the array; the array needs only two elements.
        labels[2].setValue(16667L);
    }

    /**
     * Computes the same result as readPairOffset and never reads labels[2], so the fixed value
     * from writeTripleOffset does not come back as an entry.
     */
    private static int[] readPairOffsetDefault(float x, float y, LabelInfo[] labels)
    {
        return new int[] {
                TypeHelper.toInt(MathHelper.round(
                        (labels[0].getValue() / 1000.0F * 216.0F)), 14) + 10800,
                TypeHelper.toInt(MathHelper.round(
                        (labels[1].getValue() / 1000.0F * 216.0F)), 14) + 10800 };
    }

    /**
     * Reverses the order: entry i goes to label 3 - i at the plain 1000-per-216 scale, so entries
     * {216, 432, 648, 864} give labels 4000, 3000, 2000 and 1000.
     */
    private static void writeQuad(float x, float y, LabelInfo[] labels, int[] angles)
    {
        labels[0].setValue(TypeHelper.toLong(MathHelper.round(
                (angles[3] * 1000.0 / 216.0)), 14));
        labels[1].setValue(TypeHelper.toLong(MathHelper.round(
                (angles[2] * 1000.0 / 216.0)), 14));
        labels[2].setValue(TypeHelper.toLong(MathHelper.round(
                (angles[1] * 1000.0 / 216.0)), 14));
        labels[3].setValue(TypeHelper.toLong(MathHelper.round(
                (angles[0] * 1000.0 / 216.0)), 14));
    }

    private static int[] readQuad(float x, float y, LabelInfo[] labels)
    {
        int[] result = new int[4];

        // Reading labels[3 - i] for entry i mirrors writeQuad's reversed order; at least four
        // labels are needed.
        for(int i = 0; i < 4; ++i)
            result[i] = TypeHelper.toInt(MathHelper.round(
                    (labels[3 - i].getValue() / 1000.0F * 216.0F)), 14);

        return result;
    }

    /**
     * Same reversed mapping as writeQuad over six positions, with entry i going to label 5 - i;
     * both arrays need six elements.
     */
    private static void writeSix(float x, float y, LabelInfo[] labels, int[] angles)
    {
        labels[0].setValue(TypeHelper.toLong(MathHelper.round(
                (angles[5] * 1000.0 / 216.0)), 14));
        labels[1].setValue(TypeHelper.toLong(MathHelper.round(
                (angles[4] * 1000.0 / 216.0)), 14));
        labels[2].setValue(TypeHelper.toLong(MathHelper.round(
                (angles[3] * 1000.0 / 216.0)), 14));
        labels[3].setValue(TypeHelper.toLong(MathHelper.round(
                (angles[2] * 1000.0 / 216.0)), 14));
        labels[4].setValue(TypeHelper.toLong(MathHelper.round(
                (angles[1] * 1000.0 / 216.0)), 14));
        labels[5].setValue(TypeHelper.toLong(MathHelper.round(
                (angles[0] * 1000.0 / 216.0)), 14));
    }

    private static int[] readSix(float x, float y, LabelInfo[] labels)
    {
        int[] result = new int[6];

        // Entry i comes from labels[5 - i], inverting writeSix.
        for(int i = 0; i < 6; ++i)
            result[i] = TypeHelper.toInt(MathHelper.round(
                    (labels[5 - i].getValue() / 1000.0F * 216.0F)), 14);

        return result;
    }

    /**
     * Same reversed mapping over eight positions, with entry i going to label 7 - i; both arrays
     * need eight elements.
     */
    private static void writeEight(float x, float y, LabelInfo[] labels, int[] angles)
    {
        labels[0].setValue(TypeHelper.toLong(MathHelper.round(
                (angles[7] * 1000.0 / 216.0)), 14));
        labels[1].setValue(TypeHelper.toLong(MathHelper.round(
                (angles[6] * 1000.0 / 216.0)), 14));
        labels[2].setValue(TypeHelper.toLong(MathHelper.round(
                (angles[5] * 1000.0 / 216.0)), 14));
        labels[3].setValue(TypeHelper.toLong(MathHelper.round(
                (angles[4] * 1000.0 / 216.0)), 14));
        labels[4].setValue(TypeHelper.toLong(MathHelper.round(
                (angles[3] * 1000.0 / 216.0)), 14));
        labels[5].setValue(TypeHelper.toLong(MathHelper.round(
                (angles[2] * 1000.0 / 216.0)), 14));
        labels[6].setValue(TypeHelper.toLong(MathHelper.round(
                (angles[1] * 1000.0 / 216.0)), 14));
        labels[7].setValue(TypeHelper.toLong(MathHelper.round(
                (angles[0] * 1000.0 / 216.0)), 14));
    }

    private static int[] readEight(float x, float y, LabelInfo[] labels)
    {
        int[] result = new int[8];

        // Entry i comes from labels[7 - i], inverting writeEight.
        for(int i = 0; i < 8; ++i)
            result[i] = TypeHelper.toInt(MathHelper.round(
                    (labels[7 - i].getValue() / 1000.0F * 216.0F)), 14);

        return result;
    }

    /**
     * Labels 0 and 1 take entries 3 and 1 reflected against 10800 and multiplied by y, label 2
     * takes entry 2 multiplied by x, and each of these is divided by MathHelper.getScale(y, x);
     * label 3 is unscaled, so an entry 0 of 5400 gives label 3 = 50000.
     */
    private static void writeQuadScaled(float x, float y, LabelInfo[] labels, int[] angles)
    {
        labels[0].setValue(TypeHelper.toLong(MathHelper.round(
                ((10800 - angles[3]) * 2000.0 / 216.0 * y / MathHelper.getScale(y, x))), 14));
        labels[1].setValue(TypeHelper.toLong(MathHelper.round(
                ((10800 - angles[1]) * 1000.0 / 216.0 * y / MathHelper.getScale(y, x))), 14));
        labels[2].setValue(TypeHelper.toLong(MathHelper.round(
                (angles[2] * 1000.0 / 216.0 * x / MathHelper.getScale(y, x))), 14));
        // The only label here with no x, y or getScale factor.
        labels[3].setValue(TypeHelper.toLong(MathHelper.round(
                ((10800 - angles[0]) * 2000.0 / 216.0)), 14));
    }

    /**
     * Undoes the scaling by dividing by y or x and multiplying by getScale, while entry 0 comes
     * straight from labels[3]; if x or y is 0, the float division gives an infinite or NaN value
     * before rounding.
     */
    private static int[] readQuadScaled(float x, float y, LabelInfo[] labels)
    {
        return new int[] {
                10800 - TypeHelper.toInt(MathHelper.round(
                        (labels[3].getValue() / 2000.0F * 216.0F)), 14),
                10800 - TypeHelper.toInt(MathHelper.round(
                        (labels[1].getValue() / 1000.0F * 216.0F / y * MathHelper.getScale(x, y))), 14),
                TypeHelper.toInt(MathHelper.round(
                        (labels[2].getValue() / 1000.0F * 216.0F / x * MathHelper.getScale(x, y))), 14),
                10800 - TypeHelper.toInt(MathHelper.round(
                        (labels[0].getValue() / 2000.0F * 216.0F / y * MathHelper.getScale(y, x))), 14) };
    }

    /**
     * Same layout as writeQuadScaled with x and y exchanged: labels 0 and 1 are scaled by x and
     * label 2 by y, each still divided by getScale(y, x).
     */
    private static void writeQuadAltScaled(float x, float y, LabelInfo[] labels, int[] angles)
    {
        labels[0].setValue(TypeHelper.toLong(MathHelper.round(
                ((10800 - angles[3]) * 2000.0 / 216.0 * x / MathHelper.getScale(y, x))), 14));
        labels[1].setValue(TypeHelper.toLong(MathHelper.round(
                ((10800 - angles[1]) * 1000.0 / 216.0 * x / MathHelper.getScale(y, x))), 14));
        labels[2].setValue(TypeHelper.toLong(MathHelper.round(
                (angles[2] * 1000.0 / 216.0 * y / MathHelper.getScale(y, x))), 14));
        labels[3].setValue(TypeHelper.toLong(MathHelper.round(
                ((10800 - angles[0]) * 2000.0 / 216.0)), 14));
    }


    /**
     * Inverse layout for writeQuadAltScaled, dividing entries 1 and 3 by x and entry 2 by y, and
     * every scaled entry here multiplies by getScale(x, y).
     */
    private static int[] readQuadAltScaled(float x, float y, LabelInfo[] labels)
    {
        return new int[] {
                10800 - TypeHelper.toInt(MathHelper.round(
                        (labels[3].getValue() / 2000.0F * 216.0F)), 14),
                10800 - TypeHelper.toInt(MathHelper.round(
                        (labels[1].getValue() / 1000.0F * 216.0F / x * MathHelper.getScale(x, y))), 14),
                TypeHelper.toInt(MathHelper.round(
                        (labels[2].getValue() / 1000.0F * 216.0F / y * MathHelper.getScale(x, y))), 14),
                10800 - TypeHelper.toInt(MathHelper.round(
                        (labels[0].getValue() / 2000.0F * 216.0F / x * MathHelper.getScale(x, y))), 14) };
    }
}
