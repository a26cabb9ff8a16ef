/*
 * Supplies one fixed shape geometry as a new ExternalData built from literal tables. It has four
 * adjust labels, adj1 to adj4, defaulting to 25000, 25000, 25000 and 48123. It also has 24 named
 * formula tokens, four path points, four guides, one drawing sequence and two range pairs. The
 * method takes no input and keeps no state, so its result depends only on the values written here.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Holds only the static factory method, with no fields or instance state.
 */
class ShapeGeometryFactory7 {

    /**
     * Each call builds a new ExternalData, so callers never share an instance.
     */
    public static ExternalData createShapeGeometry() {
        // The arguments follow the same order as in ConnectorGeometryFactory, but here the guide
        // slot is filled rather than null. The four tokens marked with byte 11 are named a1 to a4.
        // The last four tokens pass true as their final flag, like the three tokens the connector
        // passes with true. The first two guides fill their first three value slots with
        // Long.MAX_VALUE, and the last two fill the next three. The sequence has 19 command bytes
        // (a leading 1, seventeen 2s, a closing 0) and 36 coordinate values, twice the 18 non-zero
        // bytes. Both size arguments are 0.
        return new ExternalData(
            new LabelInfo[] {
                new LabelInfo("adj1", 25000), new LabelInfo("adj2", 25000),
                new LabelInfo("adj3", 25000), new LabelInfo("adj4", 48123),
            },
            new FormulaToken2[] {
                new FormulaToken2("maxAdj2", (byte) 0,
                    50000, -27273042329603L, -27273042329604L,
                    false),
                new FormulaToken2("a2", (byte) 11,
                    0, 27273042316902L, -27273042329612L, false),
                new FormulaToken2("maxAdj1", (byte) 0,
                    -27273042329613L, 2, 1, false),
                new FormulaToken2("a1", (byte) 11,
                    0, 27273042316901L, -27273042329614L, false),
                new FormulaToken2("maxAdj3", (byte) 0,
                    50000, -27273042329602L, -27273042329604L,
                    false),
                new FormulaToken2("a3", (byte) 11,
                    0, 27273042316903L, -27273042329616L, false),
                new FormulaToken2("q2", (byte) 0,
                    -27273042329617L, -27273042329604L,
                    -27273042329632L,
                    false),
                new FormulaToken2("maxAdj4", (byte) 1,
                    100000, 0, -27273042329618L, false),
                new FormulaToken2("a4", (byte) 11,
                    0, 27273042316904L, -27273042329619L, false),
                new FormulaToken2("dy1", (byte) 0,
                    -27273042329604L, -27273042329613L, 100000, false),
                new FormulaToken2("dy2", (byte) 0,
                    -27273042329604L, -27273042329615L, 200000, false),
                new FormulaToken2("y1", (byte) 1,
                    -27273042329607L, 0, -27273042329621L, false),
                new FormulaToken2("y2", (byte) 1,
                    -27273042329607L, 0,
                    -27273042329622L,
                    false),
                new FormulaToken2("y3", (byte) 1,
                    -27273042329607L, -27273042329622L, 0, false),
                new FormulaToken2("y4", (byte) 1,
                    -27273042329607L, -27273042329621L, 0, false),
                new FormulaToken2("x1", (byte) 0,
                    -27273042329604L, -27273042329617L, 100000, false),
                new FormulaToken2("x4", (byte) 1,
                    -27273042329610L, 0, -27273042329627L, false),
                new FormulaToken2("dx2", (byte) 0,
                    -27273042329602L, -27273042329620L, 200000, false),
                new FormulaToken2("x2", (byte) 1,
                    -27273042329606L, 0,
                    -27273042329629L,
                    false),
                new FormulaToken2("x3", (byte) 1,
                    -27273042329606L, -27273042329629L, 0, false),
                new FormulaToken2("wd2", (byte) 0,
                    -27273042329602L, 1, 2, true),
                new FormulaToken2("3cd4", (byte) 0,
                    -27273042329601L, 3, 4, true),
                new FormulaToken2("cd2", (byte) 0,
                    -27273042329601L, 1, 2, true),
                new FormulaToken2("cd4", (byte) 0,
                    -27273042329601L, 1, 4, true),
            },
            new PathPoint[] {
                new PathPoint(-27273042329606L, -27273042329609L,
                    -27273042329633L),
                new PathPoint(-27273042329608L, -27273042329607L,
                    -27273042329634L),
                new PathPoint(-27273042329606L, -27273042329611L,
                    -27273042329635L),
                new PathPoint(-27273042329610L, -27273042329607L, 0),
            },
            new ShapeGuide[] {
                new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
                    27273042316901L, 0, -27273042329614L,
                    -27273042329627L, -27273042329624L),
                new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
                    27273042316902L, 0, -27273042329612L,
                    -27273042329608L, -27273042329623L),
                new ShapeGuide(false, 27273042316903L, 0, -27273042329616L,
                    Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
                    -27273042329627L, -27273042329609L),
                new ShapeGuide(false, 27273042316904L, 0, -27273042329619L,
                    Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
                    -27273042329630L, -27273042329611L),
            },
            new SequenceInfo[] {
            new SequenceInfo(
                new byte[] {
                    1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0
                },
                new long[] {
                    -27273042329608L, -27273042329607L, -27273042329627L,
                    -27273042329623L, -27273042329627L,
                    -27273042329624L, -27273042329630L,
                    -27273042329624L, -27273042329630L,
                    -27273042329609L, -27273042329631L,
                    -27273042329609L, -27273042329631L,
                    -27273042329624L, -27273042329628L,
                    -27273042329624L, -27273042329628L,
                    -27273042329623L, -27273042329610L,
                    -27273042329607L, -27273042329628L,
                    -27273042329626L, -27273042329628L,
                    -27273042329625L, -27273042329631L,
                    -27273042329625L, -27273042329631L,
                    -27273042329611L, -27273042329630L,
                    -27273042329611L, -27273042329630L,
                    -27273042329625L, -27273042329627L,
                    -27273042329625L, -27273042329627L,
                    -27273042329626L
                },
                0, 0,
                (byte) 1,
                true, true),
            },
            new RangeInfo(-27273042329630L, -27273042329609L),
            new RangeInfo(-27273042329631L, -27273042329611L));
    }
}
