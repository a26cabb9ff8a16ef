/*
 * Builds a new ExternalData from fixed tables: named guide tokens, inner path points, four path
 * sequences and two rectangles, plus an empty label array and null in the fourth constructor slot.
 * Every value is a literal, so the result is the same on each call, and the arrays are passed to
 * the constructor in the order they are declared.
 */
package com.belvovio.editor.internal.presentation;

class FunctionTableFactory {
    /**
     * Every call allocates new arrays and a new ExternalData, so callers never share an instance
     * with each other.
     */
    public static ExternalData createFunctionTable() {
        // Guides
        FormulaToken2[] beginGuides = new FormulaToken2[] {
                new FormulaToken2("dx2", (byte) (0), -27273042329604L, 3L, 8L, false),
                new FormulaToken2("g9", (byte) (1), -27273042329607L, 0L, -27273042329612L, false),
                new FormulaToken2("g10", (byte) (1), -27273042329607L, -27273042329612L, 0L, false),
                new FormulaToken2("g11", (byte) (1), -27273042329606L, 0L, -27273042329612L, false),
                new FormulaToken2("g12", (byte) (1), -27273042329606L, -27273042329612L, 0L, false),
                new FormulaToken2("g13", (byte) (0), -27273042329604L, 3L, 4L, false),
                new FormulaToken2("g14", (byte) (0), -27273042329617L, 3L, 4L, false),
                new FormulaToken2("g15", (byte) (0), -27273042329617L, 7L, 8L, false),
                new FormulaToken2("g16", (byte) (1), -27273042329615L, -27273042329618L, 0L, false),
                new FormulaToken2("g17", (byte) (1), -27273042329615L, -27273042329619L, 0L, false),
                new FormulaToken2("cd4", (byte) (0), -27273042329601L, 1L, 4L, true),
                new FormulaToken2("cd2", (byte) (0), -27273042329601L, 1L, 2L, true),
                new FormulaToken2("3cd4", (byte) (0), -27273042329601L, 3L, 4L, true),
        };
        // Four points, each given as three long values.
        PathPoint[] innerPathPoints = new PathPoint[] {
                new PathPoint(-27273042329610L, -27273042329607L, 0L),
                new PathPoint(-27273042329606L, -27273042329611L, -27273042329622L),
                new PathPoint(-27273042329608L, -27273042329607L, -27273042329623L),
                new PathPoint(-27273042329606L, -27273042329609L, -27273042329624L),
        };
        // In each sequence, the long array holds two values for every byte equal to 1 or 2 and
        // none for a byte equal to 0. The first sequence has eleven such bytes and 22 longs, and
        // the fourth has four and 8. Keep those counts in step when editing.
        SequenceInfo[] paths = new SequenceInfo[] {
                new SequenceInfo(
                        new byte[] {(byte) (1), (byte) (2), (byte) (2), (byte) (2), (byte) (0), (byte) (1), (byte) (2), (byte) (2), (byte) (0), (byte) (1), (byte) (2), (byte) (2), (byte) (2), (byte) (0),},
                        new long[] {
                                -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L, -27273042329620L, -27273042329607L, -27273042329615L, -27273042329613L, -27273042329615L,
                                -27273042329614L, -27273042329621L, -27273042329613L, -27273042329616L, -27273042329613L, -27273042329616L, -27273042329614L, -27273042329621L, -27273042329614L,
                        },
                        0L, 0L, (byte) (1), false, false
                ),
                new SequenceInfo(
                        new byte[] {(byte) (1), (byte) (2), (byte) (2), (byte) (0), (byte) (1), (byte) (2), (byte) (2), (byte) (2), (byte) (0),},
                        new long[] {
                                -27273042329620L, -27273042329607L, -27273042329615L, -27273042329613L, -27273042329615L, -27273042329614L, -27273042329621L, -27273042329613L, -27273042329616L, -27273042329613L, -27273042329616L, -27273042329614L, -27273042329621L,
                                -27273042329614L,
                        },
                        0L, 0L, (byte) (4), false, false
                ),
                new SequenceInfo(
                        new byte[] {(byte) (1), (byte) (2), (byte) (2), (byte) (0), (byte) (1), (byte) (2), (byte) (2), (byte) (2), (byte) (0),},
                        new long[] {
                                -27273042329620L, -27273042329607L, -27273042329615L, -27273042329614L, -27273042329615L, -27273042329613L, -27273042329621L, -27273042329613L, -27273042329616L, -27273042329613L, -27273042329616L, -27273042329614L, -27273042329621L,
                                -27273042329614L,
                        },
                        0L, 0L, (byte) (0), true, false
                ),
                new SequenceInfo(
                        new byte[] {(byte) (1), (byte) (2), (byte) (2), (byte) (2), (byte) (0),},
                        new long[] {-27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L,},
                        0L, 0L, (byte) (0), true, true
                ),
        };
        // Both rectangles take pairs of the same constants that open the first and fourth path
        // sequences.
        RangeInfo textRect = new RangeInfo(-27273042329608L, -27273042329609L);
        RangeInfo dispRect = new RangeInfo(-27273042329610L, -27273042329611L);
        // An empty label array and a null fourth argument go to the constructor alongside the
        // tables built above.
        ExternalData geometry = new ExternalData(new LabelInfo[] {}, beginGuides, innerPathPoints, null, paths, textRect, dispRect);
        return geometry;
    }
}
