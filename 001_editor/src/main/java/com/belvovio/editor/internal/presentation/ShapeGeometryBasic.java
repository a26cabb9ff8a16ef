/*
 * Builds a fixed ExternalData from literal tables: one label, fifteen formula tokens, four path
 * points, one guide, one sequence and two RangeInfo values. Each call creates new arrays and a new
 * object, and no state is kept.
 */
package com.belvovio.editor.internal.presentation;

class ShapeGeometryBasic {
    /**
     * Takes no input, and every call returns equal contents because all arguments are literals.
     */
    public static ExternalData buildGeometry() {
        // adj1 defaults to 23520. a1, with byte code 11, takes 0, the positive code ending 901 and
        // 73490; 73490 recurs in dx1, dy1 and the guide, whose first group of three is
        // Long.MAX_VALUE. Only cd4, cd2 and 3cd4 pass true as the last flag, with final operands 1
        // and 4, 1 and 2, and 3 and 4. The sequence has 13 byte codes (1, eleven 2s, then 0), 24
        // long values and the trailing arguments 1, true, true.
        ExternalData result = new ExternalData(
                new LabelInfo[]{ new LabelInfo("adj1", 23520L) },
                new FormulaToken2[]{
                        new FormulaToken2("a1", (byte) 11, 0L, 27273042316901L, 73490L, false),
                        new FormulaToken2("dx1", (byte) 0, -27273042329602L, 73490L, 200000L, false),
                        new FormulaToken2("dy1", (byte) 0, -27273042329603L, 73490L, 200000L, false),
                        new FormulaToken2("dx2", (byte) 0, -27273042329604L, -27273042329612L, 200000L, false),
                        new FormulaToken2("x1", (byte)1, -27273042329606L, 0L, -27273042329613L, false),
                        new FormulaToken2("x2", (byte)1, -27273042329606L, 0L, -27273042329615L, false),
                        new FormulaToken2("x3", (byte)1, -27273042329606L, -27273042329615L, 0L, false),
                        new FormulaToken2("x4", (byte)1, -27273042329606L, -27273042329613L, 0L, false),
                        new FormulaToken2("y1", (byte)1, -27273042329607L, 0L, -27273042329614L, false),
                        new FormulaToken2("y2", (byte)1, -27273042329607L, 0L, -27273042329615L, false),
                        new FormulaToken2("y3", (byte)1, -27273042329607L, -27273042329615L, 0L, false),
                        new FormulaToken2("y4", (byte)1, -27273042329607L, -27273042329614L, 0L, false),
                        new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
                        new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                        new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true)
                },
                new PathPoint[] {
                    new PathPoint(-27273042329619L, -27273042329607L, 0L),
                    new PathPoint(-27273042329606L, -27273042329623L, -27273042329624L),
                    new PathPoint(-27273042329616L, -27273042329607L, -27273042329625L),
                    new PathPoint(-27273042329606L, -27273042329620L, -27273042329626L)
                },
                new ShapeGuide[] {
                        new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, 73490L, -27273042329608L, -27273042329621L)
                },
                new SequenceInfo[] {
                    new SequenceInfo(new byte[]{1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0}, new long[] {
                        -27273042329616L, -27273042329621L, -27273042329617L, -27273042329621L, -27273042329617L, -27273042329620L, -27273042329618L, -27273042329620L, -27273042329618L, -27273042329621L, -27273042329619L, -27273042329621L, -27273042329619L, -27273042329622L, -27273042329618L, -27273042329622L, -27273042329618L, -27273042329623L, -27273042329617L, -27273042329623L, -27273042329617L, -27273042329622L, -27273042329616L, -27273042329622L
                    }, 0L, 0L, (byte) 1, true, true)
                }, new RangeInfo(-27273042329616L, -27273042329621L), new RangeInfo(-27273042329619L, -27273042329622L)
        );

        return result;
    }
}
