/*
 * Builds the fixed geometry description of one preset shape. It has one adjust value "adj"
 * defaulting to 50000, nine named formulas, four path points, one guide, one path sequence and two
 * ranges, all wrapped in an ExternalData.
 */
package com.belvovio.editor.internal.presentation;

class PresetGeometryFactory15 {
    /**
     * Takes no input, so every call returns a new ExternalData with identical content; the large
     * negative constants go to the constructors unchanged, and the sequence pairs six bytes with
     * ten long values.
     */
    public static ExternalData createPresetGeometry() {
        return new ExternalData(new LabelInfo[]{new LabelInfo("adj", 50000L)}, new FormulaToken2[]{new FormulaToken2("maxAdj", (byte) 0, 100000L, -27273042329602L, -27273042329604L, false), new FormulaToken2("a", (byte) 11, 0L, 27273042316901L, -27273042329612L, false), new FormulaToken2("dx1", (byte) 0, -27273042329604L, -27273042329613L, 100000L, false), new FormulaToken2("x1", (byte) 1, -27273042329610L, 0L, -27273042329614L, false), new FormulaToken2("ir", (byte) 2, -27273042329615L, -27273042329610L, 2L, false), new FormulaToken2("x2", (byte) 0, -27273042329615L, 1L, 2L, false), new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true), new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true), new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)}, new PathPoint[]{new PathPoint(-27273042329617L, -27273042329609L, -27273042329618L), new PathPoint(-27273042329608L, -27273042329607L, -27273042329619L), new PathPoint(-27273042329615L, -27273042329611L, -27273042329620L), new PathPoint(-27273042329610L, -27273042329607L, 0L)}, new ShapeGuide[]{new ShapeGuide(false, 27273042316901L, 0L, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329615L, -27273042329609L)}, new SequenceInfo[]{new SequenceInfo(new byte[]{1, 2, 2, 2, 2, 0}, new long[]{-27273042329608L, -27273042329609L, -27273042329615L, -27273042329609L, -27273042329610L, -27273042329607L, -27273042329615L, -27273042329611L, -27273042329608L, -27273042329611L}, 0L, 0L, (byte) 1, true, true)}, new RangeInfo(-27273042329608L, -27273042329609L), new RangeInfo(-27273042329616L, -27273042329611L));
    }
}
