/*
 * Builds the fixed geometry description for a shape with two adjust values, both defaulting to
 * 50000. Each call returns a new ExternalData holding ten named formula tokens (x1 to x5 and y1 to
 * y5), two shape guides, one sequence entry and two range entries; the fourth constructor argument
 * is null.
 */
package com.belvovio.editor.internal.presentation;

class TwoAdjustShapeGeometry 
{
    /**
     * Because every array is created inside the call, a caller can change the returned object
     * without affecting later calls.
     */
    public static ExternalData create() 
    {
        // x2 and y4 come first, with second argument 0 and last numeric argument 100000, and the
        // other eight tokens use 2 and 2. The first shape guide has -2147483647 and 2147483647 as
        // its third and fourth arguments and Long.MAX_VALUE as its fifth to seventh; the second
        // has Long.MAX_VALUE as its second to fourth and the same two limits as its sixth and
        // seventh. The sequence entry holds a four-byte array and a twenty-value long array.
        return new ExternalData(
                new LabelInfo[]
                {
                    new LabelInfo("adj1", 50000L), new LabelInfo("adj2", 50000L)
                },
                new FormulaToken2[]
                {
                    new FormulaToken2("x2", (byte) 0, -27273042329602L, 27273042316901L, 100000L, false),
                    new FormulaToken2("x1", (byte) 2, -27273042329608L, -27273042329612L, 2L, false),
                    new FormulaToken2("x3", (byte) 2, -27273042329610L, -27273042329612L, 2L, false),
                    new FormulaToken2("x4", (byte) 2, -27273042329612L, -27273042329614L, 2L, false),
                    new FormulaToken2("x5", (byte) 2, -27273042329614L, -27273042329610L, 2L, false),
                    new FormulaToken2("y4", (byte) 0, -27273042329603L, 27273042316902L, 100000L, false),
                    new FormulaToken2("y1", (byte) 2, -27273042329609L, -27273042329617L, 2L, false),
                    new FormulaToken2("y2", (byte) 2, -27273042329609L, -27273042329618L, 2L, false),
                    new FormulaToken2("y3", (byte) 2, -27273042329618L, -27273042329617L, 2L, false),
                    new FormulaToken2("y5", (byte) 2, -27273042329611L, -27273042329617L, 2L, false)
                },
                null,
                new ShapeGuide[]
                {
                    new ShapeGuide(false, 27273042316901L, -2147483647L, 2147483647L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329612L, -27273042329618L),
                    new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, -2147483647L, 2147483647L, -27273042329614L, -27273042329617L)
                },
                new SequenceInfo[]
                {
                    new SequenceInfo(new byte[]
                            {
                                (byte) 1, (byte) 5, (byte) 5, (byte) 5
                            },
                            new long[]
                            {
                                -27273042329608L,
                                -27273042329609L,
                                -27273042329613L,
                                -27273042329609L,
                                -27273042329612L,
                                -27273042329619L,
                                -27273042329612L,
                                -27273042329618L,
                                -27273042329612L,
                                -27273042329620L,
                                -27273042329615L,
                                -27273042329617L,
                                -27273042329614L,
                                -27273042329617L,
                                -27273042329616L,
                                -27273042329617L,
                                -27273042329610L,
                                -27273042329621L,
                                -27273042329610L,
                                -27273042329611L
                            }, 0L, 0L, (byte) 0, true, true)
                },
                new RangeInfo(-27273042329608L, -27273042329609L),
                new RangeInfo(-27273042329610L, -27273042329611L)
        );
    }
}
