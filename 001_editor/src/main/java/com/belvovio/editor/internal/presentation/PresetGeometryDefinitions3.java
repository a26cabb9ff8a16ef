/*
 * Returns the fixed ExternalData for another preset geometry, built only from literals. It holds
 * no labels, fourteen formula tokens, four path points, null for the shape guides, one sequence
 * and two ranges.
 */
package com.belvovio.editor.internal.presentation;

class PresetGeometryDefinitions3
{
    /**
     * Unlike PresetGeometryDefinitions2.create, this passes an empty label array and null for the
     * guides rather than filled arrays.
     */
    public static ExternalData create()
    {
        // The eleven x/y tokens share 21600 as their fifth argument, as does the sequence's own
        // pair of 21600 values. Several token numerators appear again as sequence coordinates,
        // such as 11612 with 18842 (x16, y16) and the closing pair 9722 with 1887 (x2, y2);
        // editing one set leaves the other unchanged. The byte array is one 1, twenty-seven 2s and
        // a closing 0, and its 56 longs give two values for each of the 28 non-zero codes.
        return new ExternalData(
                new LabelInfo[0],
                new FormulaToken2[]{
                        new FormulaToken2("x2", (byte) 0, -27273042329602L, 9722L, 21600L, false),
                        new FormulaToken2("x5", (byte) 0, -27273042329602L, 5372L, 21600L, false),
                        new FormulaToken2("x16", (byte) 0, -27273042329602L, 11612L, 21600L, false),
                        new FormulaToken2("x19", (byte) 0, -27273042329602L, 14640L, 21600L, false),
                        new FormulaToken2("y2", (byte) 0, -27273042329603L, 1887L, 21600L, false),
                        new FormulaToken2("y3", (byte) 0, -27273042329603L, 6382L, 21600L, false),
                        new FormulaToken2("y8", (byte) 0, -27273042329603L, 12877L, 21600L, false),
                        new FormulaToken2("y14", (byte) 0, -27273042329603L, 19712L, 21600L, false),
                        new FormulaToken2("y16", (byte) 0, -27273042329603L, 18842L, 21600L, false),
                        new FormulaToken2("y17", (byte) 0, -27273042329603L, 15935L, 21600L, false),
                        new FormulaToken2("y24", (byte) 0, -27273042329603L, 6645L, 21600L, false),
                        new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                        new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)
                },
                new PathPoint[]{
                        new PathPoint(-27273042329612L, -27273042329616L, -27273042329623L),
                        new PathPoint(-27273042329608L, -27273042329618L, -27273042329624L),
                        new PathPoint(-27273042329614L, -27273042329620L, -27273042329625L),
                        new PathPoint(-27273042329610L, -27273042329622L, 0L)
                },
                null,
                new SequenceInfo[]{
                        new SequenceInfo(new byte[]{1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2,
                                2, 2, 2, 0}, new long[]{11462L, 4342L, 14790L, 0L, 14525L, 5777L, 18007L, 3172L, 16380L, 6532L, 21600L, 6645L, 16985L, 9402L, 18270L, 11290L, 16380L, 12310L, 18877L, 15632L, 14640L, 14350L, 14942L, 17370L, 12180L, 15935L, 11612L, 18842L, 9872L, 17370L, 8700L, 19712L, 7527L, 18125L, 4917L, 21600L, 4805L, 18240L, 1285L, 17825L, 3330L, 15370L, 0L, 12877L, 3935L, 11592L, 1172L, 8270L, 5372L, 7817L, 4502L, 3625L, 8550L, 6382L, 9722L, 1887L}, 21600L, 21600L, (byte) 1, true, true)
                },
                new RangeInfo(-27273042329613L, -27273042329617L),
                new RangeInfo(-27273042329615L, -27273042329621L)
        );
    }
}
