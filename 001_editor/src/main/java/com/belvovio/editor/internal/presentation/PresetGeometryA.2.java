/*
 * Passes four constant tables and two ranges to ExternalData: guide formulas, handle points,
 * drawing paths, and the x and y ranges. The large negative constants recur across the tables, so
 * a value seen in a handle, path or range also appears among the guide operands or the other
 * tables. This class does no arithmetic on them and hands them over exactly as written, in array
 * order, with an empty adjust list.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Builds one fixed preset outline from constant tables. The method takes no input, and every call
 * returns a new ExternalData built from the same values.
 */
class PresetGeometryA {

    /**
     * Nothing is cached. Each call allocates every table again, so two results never share an
     * array.
     */
    public static ExternalData createGeometry() {
        // The outline has no adjust values, so every guide operand below is either a literal or
        // one of the shared constants.
        LabelInfo[] adjusts = new LabelInfo[0];
        // Forty-four guide tokens, each with a name, a byte kind, three long operands and a flag.
        // Kind 0 entries pair one shared constant with two literals. Kind 1 entries pair two
        // constants with a 0. Only cd4, cd2 and 3cd4 set the flag, using one constant with 1 over
        // 4, 1 over 2 and 3 over 4. g14 to g30 share one constant and differ only in a numerator
        // over 21600; g14 uses 1455, about 0.067 of 21600. In g31 to g38 and g39 to g48 the first
        // constant is fixed and the second steps by one per guide.
        FormulaToken2[] guides = {
                new FormulaToken2("dx2", (byte)0, -27273042329604L, 3L, 8L, false),
                new FormulaToken2("g9", (byte)1, -27273042329607L, 0L, -27273042329612L, false),
                new FormulaToken2("g10", (byte)1, -27273042329607L, -27273042329612L, 0L, false),
                new FormulaToken2("g11", (byte)1, -27273042329606L, 0L, -27273042329612L, false),
                new FormulaToken2("g12", (byte)1, -27273042329606L, -27273042329612L, 0L, false),
                new FormulaToken2("g13", (byte)0, -27273042329604L, 3L, 4L, false),
                new FormulaToken2("g14", (byte)0, -27273042329617L, 1455L, 21600L, false),
                new FormulaToken2("g15", (byte)0, -27273042329617L, 1905L, 21600L, false),
                new FormulaToken2("g16", (byte)0, -27273042329617L, 2325L, 21600L, false),
                new FormulaToken2("g17", (byte)0, -27273042329617L, 16155L, 21600L, false),
                new FormulaToken2("g18", (byte)0, -27273042329617L, 17010L, 21600L, false),
                new FormulaToken2("g19", (byte)0, -27273042329617L, 19335L, 21600L, false),
                new FormulaToken2("g20", (byte)0, -27273042329617L, 19725L, 21600L, false),
                new FormulaToken2("g21", (byte)0, -27273042329617L, 20595L, 21600L, false),
                new FormulaToken2("g22", (byte)0, -27273042329617L, 5280L, 21600L, false),
                new FormulaToken2("g23", (byte)0, -27273042329617L, 5730L, 21600L, false),
                new FormulaToken2("g24", (byte)0, -27273042329617L, 6630L, 21600L, false),
                new FormulaToken2("g25", (byte)0, -27273042329617L, 7492L, 21600L, false),
                new FormulaToken2("g26", (byte)0, -27273042329617L, 9067L, 21600L, false),
                new FormulaToken2("g27", (byte)0, -27273042329617L, 9555L, 21600L, false),
                new FormulaToken2("g28", (byte)0, -27273042329617L, 13342L, 21600L, false),
                new FormulaToken2("g29", (byte)0, -27273042329617L, 14580L, 21600L, false),
                new FormulaToken2("g30", (byte)0, -27273042329617L, 15592L, 21600L, false),
                new FormulaToken2("g31", (byte)1, -27273042329615L, -27273042329618L, 0L, false),
                new FormulaToken2("g32", (byte)1, -27273042329615L, -27273042329619L, 0L, false),
                new FormulaToken2("g33", (byte)1, -27273042329615L, -27273042329620L, 0L, false),
                new FormulaToken2("g34", (byte)1, -27273042329615L, -27273042329621L, 0L, false),
                new FormulaToken2("g35", (byte)1, -27273042329615L, -27273042329622L, 0L, false),
                new FormulaToken2("g36", (byte)1, -27273042329615L, -27273042329623L, 0L, false),
                new FormulaToken2("g37", (byte)1, -27273042329615L, -27273042329624L, 0L, false),
                new FormulaToken2("g38", (byte)1, -27273042329615L, -27273042329625L, 0L, false),
                new FormulaToken2("g39", (byte)1, -27273042329613L, -27273042329626L, 0L, false),
                new FormulaToken2("g40", (byte)1, -27273042329613L, -27273042329627L, 0L, false),
                new FormulaToken2("g41", (byte)1, -27273042329613L, -27273042329628L, 0L, false),
                new FormulaToken2("g42", (byte)1, -27273042329613L, -27273042329629L, 0L, false),
                new FormulaToken2("g43", (byte)1, -27273042329613L, -27273042329630L, 0L, false),
                new FormulaToken2("g44", (byte)1, -27273042329613L, -27273042329631L, 0L, false),
                new FormulaToken2("g45", (byte)1, -27273042329613L, -27273042329632L, 0L, false),
                new FormulaToken2("g46", (byte)1, -27273042329613L, -27273042329633L, 0L, false),
                new FormulaToken2("g47", (byte)1, -27273042329613L, -27273042329634L, 0L, false),
                new FormulaToken2("g48", (byte)1, -27273042329613L, -27273042329635L, 0L, false),
                new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
                new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true)
        };
        // Four handle points of three operands each. The first has 0 as its third operand, and the
        // other three have distinct constants there. Their first two operands reuse constants that
        // also appear in the guides or in the four-pair path below.
        PathPoint[] handles = new PathPoint[]{
                new PathPoint(-27273042329610L, -27273042329607L, 0L),
                new PathPoint(-27273042329606L, -27273042329611L, -27273042329653L),
                new PathPoint(-27273042329608L, -27273042329607L, -27273042329654L),
                new PathPoint(-27273042329606L, -27273042329609L, -27273042329655L)
        };
        // Four paths. In each, the long array holds two values per command byte of 1 or 2 and none
        // for byte 0: 23 pairs in the first path, 19 in the second and third, and 4 in the last.
        // The first path holds two runs: its opening four pairs are exactly the last path, and its
        // other nineteen pairs are exactly the second path. The third path starts at the same pair
        // as the second and then visits the second path's pairs in reverse. The trailing byte and
        // two flags per path are (1, false, false), (4, false, false), (0, true, false) and (0,
        // true, true).
        SequenceInfo[] paths = new SequenceInfo[]{
                new SequenceInfo(
                        new byte[]{1, 2, 2, 2, 0, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0},
                        new long[]{
                                -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L,
                                -27273042329608L, -27273042329611L, -27273042329615L, -27273042329643L, -27273042329615L, -27273042329648L,
                                -27273042329635L, -27273042329648L, -27273042329636L, -27273042329647L, -27273042329637L, -27273042329647L,
                                -27273042329637L, -27273042329651L, -27273042329639L, -27273042329651L, -27273042329639L, -27273042329649L,
                                -27273042329640L, -27273042329649L, -27273042329642L, -27273042329650L, -27273042329616L, -27273042329650L,
                                -27273042329616L, -27273042329645L, -27273042329642L, -27273042329645L, -27273042329641L, -27273042329646L,
                                -27273042329639L, -27273042329646L, -27273042329639L, -27273042329645L, -27273042329638L, -27273042329644L,
                                -27273042329636L, -27273042329644L, -27273042329635L, -27273042329643L
                        },
                        0L, 0L, (byte)1, false, false
                ),
                new SequenceInfo(
                        new byte[]{1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0},
                        new long[]{
                                -27273042329615L, -27273042329643L, -27273042329615L, -27273042329648L, -27273042329635L, -27273042329648L,
                                -27273042329636L, -27273042329647L, -27273042329637L, -27273042329647L, -27273042329637L, -27273042329651L,
                                -27273042329639L, -27273042329651L, -27273042329639L, -27273042329649L, -27273042329640L, -27273042329649L,
                                -27273042329642L, -27273042329650L, -27273042329616L, -27273042329650L, -27273042329616L, -27273042329645L,
                                -27273042329642L, -27273042329645L, -27273042329641L, -27273042329646L, -27273042329639L, -27273042329646L,
                                -27273042329639L, -27273042329645L, -27273042329638L, -27273042329644L, -27273042329636L, -27273042329644L,
                                -27273042329635L, -27273042329643L
                        },
                        0L, 0L, (byte)4, false, false
                ),
                new SequenceInfo(
                        new byte[]{1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0},
                        new long[]{
                                -27273042329615L, -27273042329643L, -27273042329635L, -27273042329643L, -27273042329636L, -27273042329644L,
                                -27273042329638L, -27273042329644L, -27273042329639L, -27273042329645L, -27273042329639L, -27273042329646L,
                                -27273042329641L, -27273042329646L, -27273042329642L, -27273042329645L, -27273042329616L, -27273042329645L,
                                -27273042329616L, -27273042329650L, -27273042329642L, -27273042329650L, -27273042329640L, -27273042329649L,
                                -27273042329639L, -27273042329649L, -27273042329639L, -27273042329651L, -27273042329637L, -27273042329651L,
                                -27273042329637L, -27273042329647L, -27273042329636L, -27273042329647L, -27273042329635L, -27273042329648L,
                                -27273042329615L, -27273042329648L
                        },
                        0L, 0L, (byte)0, true, false
                ),
                new SequenceInfo(
                        new byte[]{1, 2, 2, 2, 0},
                        new long[]{
                                -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L,
                                -27273042329608L, -27273042329611L
                        },
                        0L, 0L, (byte)0, true, true
                )
        };

        // The x range is the same pair of constants as the first pair of the four-pair path.
        RangeInfo xRange = new RangeInfo(-27273042329608L, -27273042329609L);
        // The y range matches that path's third pair, so both ranges reuse only those four
        // constants.
        RangeInfo yRange = new RangeInfo(-27273042329610L, -27273042329611L);

        return new ExternalData(adjusts, guides, handles, null, paths, xRange, yRange);
    }
}
