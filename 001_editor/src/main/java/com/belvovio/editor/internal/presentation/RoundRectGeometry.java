/*
 * Builds a fixed shape definition as one ExternalData holding a single labelled default, eight
 * named formula entries, four path points, one guide, one drawing sequence, and an x and a y
 * range. Each call creates fresh arrays, so callers share no state through it. Several long
 * operands recur across the tables, so an edit to one table may need matching edits in another.
 */
package com.belvovio.editor.internal.presentation;

class RoundRectGeometry {

    public static ExternalData createDefinition() {
        // The only label, "adj", starts at 16667.
        LabelInfo[] labels = new LabelInfo[]{
                new LabelInfo("adj", 16667L)
        };
        // Only the last three entries set the flag. Their small operand pairs are 1 and 4, 1 and
        // 2, and 3 and 4.
        FormulaToken2[] channels = new FormulaToken2[]{
                new FormulaToken2("a", (byte) 11, 0L, 27273042316901L, 50000L, false),
                new FormulaToken2("dx1", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
                new FormulaToken2("x1", (byte) 1, -27273042329610L, 0L, -27273042329613L, false),
                new FormulaToken2("it", (byte) 0, -27273042329613L, 1L, 2L, false),
                new FormulaToken2("ir", (byte) 2, -27273042329614L, -27273042329610L, 2L, false),
                new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)
        };
        // Only the first point has a zero third operand.
        PathPoint[] timing = new PathPoint[]{
                new PathPoint(-27273042329610L, -27273042329607L, 0L),
                new PathPoint(-27273042329606L, -27273042329611L, -27273042329617L),
                new PathPoint(-27273042329608L, -27273042329607L, -27273042329618L),
                new PathPoint(-27273042329606L, -27273042329609L, -27273042329619L)
        };
        // The single guide sets its second to fourth operands and leaves the next three at
        // Long.MAX_VALUE.
        ShapeGuide[] moveToGuides = new ShapeGuide[]{
                new ShapeGuide(false, 27273042316901L, 0L, 50000L, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, -27273042329614L, -27273042329609L)
        };
        // The command bytes are a leading 1, four 2s and a closing 0. The coordinate array holds
        // ten longs, which is five pairs, the same as the count of non-zero bytes, so keep the two
        // arrays in step.
        SequenceInfo[] sequences = new SequenceInfo[]{
                new SequenceInfo(
                        new byte[]{1, 2, 2, 2, 2, 0},
                        new long[]{
                                -27273042329608L, -27273042329609L,
                                -27273042329614L, -27273042329609L,
                                -27273042329610L, -27273042329613L,
                                -27273042329610L, -27273042329611L,
                                -27273042329608L, -27273042329611L
                        },
                        0L,
                        0L,
                        (byte) 1,
                        true,
                        true)
        };
        RangeInfo xRange = new RangeInfo(-27273042329608L, -27273042329615L);
        RangeInfo yRange = new RangeInfo(-27273042329616L, -27273042329611L);

        return new ExternalData(labels, channels, timing, moveToGuides, sequences, xRange, yRange);
    }
}
