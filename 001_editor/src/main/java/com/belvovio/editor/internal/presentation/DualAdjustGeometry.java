/*
 * Builds a fixed shape definition and returns it as one ExternalData holding two labelled
 * defaults, fourteen named formula entries, four path points, two guides, one drawing sequence,
 * and an x and a y range. Each call allocates new arrays and objects, so no state is shared
 * between calls. The long operands are passed through exactly as written. Many of the same long
 * values recur across the tables, so an edit to one table may need matching edits in another.
 */
package com.belvovio.editor.internal.presentation;

class DualAdjustGeometry {

    public static ExternalData createDefinition() {
        // Both labels start at 50000; the names "adj1" and "adj2" are kept as they stand.
        LabelInfo[] labels = new LabelInfo[]{
                new LabelInfo("adj1", 50000L),
                new LabelInfo("adj2", 50000L)
        };
        // Entries keep the listed order. Each one takes a name, a byte kind, three long operands
        // and a flag. Only the last four set the flag, and their second and third operands are
        // small pairs such as 1 and 2 or 3 and 4.
        FormulaToken2[] channels = new FormulaToken2[]{
                new FormulaToken2("maxAdj2", (byte) 0, 100000L, -27273042329603L, -27273042329604L, false),
                new FormulaToken2("a1", (byte) 11, 0L, 27273042316901L, 100000L, false),
                new FormulaToken2("a2", (byte) 11, 0L, 27273042316902L, -27273042329612L, false),
                new FormulaToken2("dy2", (byte) 0, -27273042329604L, -27273042329614L, 100000L, false),
                new FormulaToken2("y2", (byte) 1, -27273042329609L, -27273042329615L, 0L, false),
                new FormulaToken2("dx1", (byte) 0, -27273042329602L, -27273042329613L, 200000L, false),
                new FormulaToken2("x1", (byte) 1, -27273042329606L, 0L, -27273042329617L, false),
                new FormulaToken2("x2", (byte) 1, -27273042329606L, -27273042329617L, 0L, false),
                new FormulaToken2("dy1", (byte) 0, -27273042329618L, -27273042329615L, -27273042329622L, false),
                new FormulaToken2("y1", (byte) 1, -27273042329616L, 0L, -27273042329620L, false),
                new FormulaToken2("wd2", (byte) 0, -27273042329602L, 1L, 2L, true),
                new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)
        };
        // Each point carries three long operands; only the last point has a zero third operand.
        PathPoint[] timing = new PathPoint[]{
                new PathPoint(-27273042329606L, -27273042329609L, -27273042329623L),
                new PathPoint(-27273042329608L, -27273042329616L, -27273042329624L),
                new PathPoint(-27273042329606L, -27273042329611L, -27273042329625L),
                new PathPoint(-27273042329610L, -27273042329616L, 0L)
        };
        // The two guides fill opposite operand groups. The first sets its second to fourth
        // operands and leaves the next three at Long.MAX_VALUE; the second does the reverse.
        ShapeGuide[] moveToGuides = new ShapeGuide[]{
                new ShapeGuide(false, 27273042316901L, 0L, 100000L, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, -27273042329618L, -27273042329611L),
                new ShapeGuide(false, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, 27273042316902L, 0L, -27273042329612L, -27273042329608L, -27273042329616L)
        };
        // The command bytes are a leading 1, six 2s and a closing 0. The coordinate array holds
        // fourteen longs, which is seven pairs, the same as the count of non-zero bytes, so keep
        // the two arrays in step when editing.
        SequenceInfo[] sequences = new SequenceInfo[]{
                new SequenceInfo(
                        new byte[]{1, 2, 2, 2, 2, 2, 2, 0},
                        new long[]{
                                -27273042329608L, -27273042329616L,
                                -27273042329606L, -27273042329609L,
                                -27273042329610L, -27273042329616L,
                                -27273042329619L, -27273042329616L,
                                -27273042329619L, -27273042329611L,
                                -27273042329618L, -27273042329611L,
                                -27273042329618L, -27273042329616L
                        },
                        0L,
                        0L,
                        (byte) 1,
                        true,
                        true)
        };
        // Each range is built from two long operands, with the x range built first.
        RangeInfo xRange = new RangeInfo(-27273042329618L, -27273042329621L);
        RangeInfo yRange = new RangeInfo(-27273042329619L, -27273042329611L);

        // The arguments follow the constructor's order, so the tables must not be swapped.
        return new ExternalData(labels, channels, timing, moveToGuides, sequences, xRange, yRange);
    }
}
