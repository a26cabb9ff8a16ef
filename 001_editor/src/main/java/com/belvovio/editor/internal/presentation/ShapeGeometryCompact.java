/*
 * Builds a fixed ExternalData from literals: two labels, ten formula tokens, four path points, two
 * guides, one sequence and two RangeInfo values, as new objects on each call.
 */
package com.belvovio.editor.internal.presentation;

class ShapeGeometryCompact {

    /**
     * Takes no input and keeps no state, so repeated calls give equal contents.
     */
    public static ExternalData buildGeometry() {
        // adj1 and adj2 both default to 16667. a1 and a2, with byte code 11, pair 0 and 50000 with
        // the positive codes ending 901 and 902. The two guides repeat those codes with the same 0
        // and 50000 in their first group and leave the second group as Long.MAX_VALUE. Only cd4,
        // cd2 and 3cd4 pass true. The sequence has 8 byte codes, 16 long values and the trailing
        // arguments 1, true, true. The first RangeInfo repeats one value twice.
        ExternalData result = new ExternalData(
                new LabelInfo[]{ new LabelInfo("adj1", 16667L), new LabelInfo("adj2", 16667L) },
                new FormulaToken2[]{
                        new FormulaToken2("a1", (byte)11, 0L, 27273042316901L, 50000L, false),
                        new FormulaToken2("a2", (byte)11, 0L, 27273042316902L, 50000L, false),
                        new FormulaToken2("x1", (byte)0, -27273042329604L, -27273042329612L, 100000L, false),
                        new FormulaToken2("dx2", (byte)0, -27273042329604L, -27273042329613L, 100000L, false),
                        new FormulaToken2("x2", (byte)1, -27273042329610L, 0L, -27273042329615L, false),
                        new FormulaToken2("il", (byte)0, -27273042329614L, 29289L, 100000L, false),
                        new FormulaToken2("ir", (byte)2, -27273042329616L, -27273042329610L, 2L, false),
                        new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
                        new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                        new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
                },
                new PathPoint[] {
                        new PathPoint(-27273042329610L, -27273042329607L, 0L),
                        new PathPoint(-27273042329606L, -27273042329611L, -27273042329619L),
                        new PathPoint(-27273042329608L, -27273042329607L, -27273042329620L),
                        new PathPoint(-27273042329606L, -27273042329609L, -27273042329621L)
                },
                new ShapeGuide[] {
                        new ShapeGuide(false, 27273042316901L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329614L, -27273042329609L),
                        new ShapeGuide(false, 27273042316902L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329616L, -27273042329609L),
                },
                new SequenceInfo[] {
                        new SequenceInfo(new byte[]{1, 2, 2, 2, 2, 2, 3, 0}, new long[]{
                                -27273042329614L, -27273042329609L, -27273042329616L, -27273042329609L, -27273042329610L, -27273042329615L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L, -27273042329608L, -27273042329614L, -27273042329614L, -27273042329614L, -27273042329620L, -27273042329619L
                        }, 0L, 0L, (byte) 1, true, true)
                }, new RangeInfo(-27273042329617L, -27273042329617L), new RangeInfo(-27273042329618L, -27273042329611L)
        );

        return result;
    }
}
