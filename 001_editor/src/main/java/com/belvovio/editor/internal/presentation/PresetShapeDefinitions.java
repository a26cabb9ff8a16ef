/*
 * Builds a preset geometry description and returns a new ExternalData with new arrays on every
 * call, so callers never share a result. The arguments, in order, are: two labels "adj1" and
 * "adj2", each given 50000; fourteen named FormulaToken2 entries; four PathPoint entries; two
 * ShapeGuide entries; one SequenceInfo; and two RangeInfo values.
 */
package com.belvovio.editor.internal.presentation;

class PresetShapeDefinitions {
    /**
     * Many long values recur across the formula tokens, path points, guides, sequence and ranges,
     * so a value changed in one place may need the same change wherever it recurs. Only the last
     * four tokens, wd2 through cd4, pass true as their final flag. Each guide passes
     * Long.MAX_VALUE in three consecutive long slots. The SequenceInfo pairs eight command bytes
     * with fourteen long values.
     */
    public static ExternalData createDefinition() {
        return new ExternalData(new LabelInfo[] { new LabelInfo("adj1", 50000), new LabelInfo("adj2", 50000) }, new FormulaToken2[] { new FormulaToken2("maxAdj2", (byte) 0, 100000, -27273042329603L, -27273042329604L, false),
                new FormulaToken2("a1", (byte) 11, 0, 27273042316901L, 100000, false), new FormulaToken2("a2", (byte) 11, 0, 27273042316902L, -27273042329612L, false), new FormulaToken2("dy1", (byte) 0, -27273042329604L, -27273042329614L, 100000, false),
                new FormulaToken2("y1", (byte) 1, -27273042329611L, 0, -27273042329615L, false), new FormulaToken2("dx1", (byte) 0, -27273042329602L, -27273042329613L, 200000, false), new FormulaToken2("x1", (byte) 1, -27273042329606L, 0, -27273042329617L, false),
                new FormulaToken2("x2", (byte) 1, -27273042329606L, -27273042329617L, 0, false), new FormulaToken2("dy2", (byte) 0, -27273042329618L, -27273042329615L, -27273042329622L, false), new FormulaToken2("y2", (byte) 1, -27273042329616L, -27273042329620L, 0, false),
                new FormulaToken2("wd2", (byte) 0, -27273042329602L, 1, 2, true), new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3, 4, true), new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1, 2, true),
                new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1, 4, true) }, new PathPoint[] { new PathPoint(-27273042329606L, -27273042329609L, -27273042329623L), new PathPoint(-27273042329608L, -27273042329616L, -27273042329624L),
                        new PathPoint(-27273042329606L, -27273042329611L, -27273042329625L), new PathPoint(-27273042329610L, -27273042329616L, 0) },
                new ShapeGuide[] {
                        new ShapeGuide(false, 27273042316901L, 0, 100000, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, -27273042329618L, -27273042329609L),
                        new ShapeGuide(false, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, 27273042316902L, 0, -27273042329612L, -27273042329608L, -27273042329616L) },
                new SequenceInfo[] { new SequenceInfo(new byte[] { 1, 2, 2, 2, 2, 2, 2, 0 }, new long[] { -27273042329608L, -27273042329616L, -27273042329618L, -27273042329616L, -27273042329618L, -27273042329609L, -27273042329619L,
                        -27273042329609L, -27273042329619L, -27273042329616L, -27273042329610L, -27273042329616L, -27273042329606L, -27273042329611L }, 0, 0, (byte) 1, true, true) },
                new RangeInfo(-27273042329618L, -27273042329609L), new RangeInfo(-27273042329619L, -27273042329621L));
    }

}
