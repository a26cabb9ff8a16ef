/*
 * Builds the geometry for a connector shape as a new ExternalData made from fixed tables; it takes
 * no input and keeps no state.
 */
package com.belvovio.editor.internal.presentation;

class ConnectorGeometryFactory {

    public static ExternalData createConnectorGeometry() {
        // The arguments are, in order: an empty label array, five named formula tokens, four path
        // points, null where ShapeGeometryFactory7 passes guides, one sequence, and two range
        // pairs. The sequence has five command bytes and twelve coordinate values, and passes
        // 21600 for both of its size arguments. Every call allocates new arrays and objects, so
        // two callers never hold the same instance.
        return new ExternalData(new LabelInfo[0],
            new FormulaToken2[] {
                new FormulaToken2("y1", (byte) 0,
                    -27273042329603L, 17322, 21600,
                    false),
                new FormulaToken2("y2", (byte) 0,
                    -27273042329603L, 20172, 21600,
                    false),
                new FormulaToken2("3cd4", (byte) 0,
                    -27273042329601L, 3, 4, true),
                new FormulaToken2("cd2", (byte) 0,
                    -27273042329601L, 1, 2, true),
                new FormulaToken2("cd4", (byte) 0,
                    -27273042329601L, 1, 4, true),
            },
            new PathPoint[] {
                new PathPoint(-27273042329606L, -27273042329609L,
                    -27273042329614L),
                new PathPoint(-27273042329608L, -27273042329607L,
                    -27273042329615L),
                new PathPoint(-27273042329606L, -27273042329613L,
                    -27273042329616L),
                new PathPoint(-27273042329610L, -27273042329607L, 0),
            },
            null,
            new SequenceInfo[] {
            new SequenceInfo(
                new byte[] {
                    1, 2, 2, 5, 0
                },
                new long[] {
                    0, 0, 21600, 0,
                    21600, 17322, 10800,
                    17322, 10800, 23922,
                    0, 20172
                },
                21600, 21600,
                (byte) 1,
                true, true),
            },
            new RangeInfo(-27273042329608L, -27273042329609L),
            new RangeInfo(-27273042329610L, -27273042329612L));
    }
}
