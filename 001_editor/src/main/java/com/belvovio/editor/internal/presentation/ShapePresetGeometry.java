/*
 * Supplies one preset shape geometry through a static factory. The factory passes fixed tables to
 * the ExternalData constructor in a single expression: adjustment labels with default values,
 * formula tokens, path points, shape guides, path sequences and two ranges. The formulas x1, y1,
 * x2 and y2 pair negative and positive long constants and share the value 100000 as their last
 * number, with the final flag false. cd4, cd2 and 3cd4 take the number pairs 1 and 4, 1 and 2, and
 * 3 and 4, with the flag true.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Holds no state. Each guide brackets both of its references with -2147483647 and 2147483647,
 * which are the negated and plain largest int. Only the first path sequence passes byte 1 where
 * the other two pass 0.
 */
class ShapePresetGeometry {
    /**
     * Creates the preset geometry definition.
     */
    public static ExternalData createPresetGeometry() {
        // Each call builds a new ExternalData, so callers never share an instance. It holds
        // four named adjustments with defaults, seven formulas, four path points, two handles,
        // three paths and two guide pairs.
        return new ExternalData(new LabelInfo[]{new LabelInfo("adj1", 18750), new LabelInfo("adj2", -8333), new LabelInfo("adj3", 112500), new LabelInfo("adj4", -38333)}, new FormulaToken2[]{new FormulaToken2("y1", (byte) 0, 0 - 27273042329603L, 27273042316901L, 100000, false), new FormulaToken2("x1", (byte) 0, 0 - 27273042329602L, 27273042316902L, 100000, false), new FormulaToken2("y2", (byte) 0, 0 - 27273042329603L, 27273042316903L, 100000, false), new FormulaToken2("x2", (byte) 0, 0 - 27273042329602L, 27273042316904L, 100000, false), new FormulaToken2("cd4", (byte) 0, (0 - 27273042329601L), 1, 4, true), new FormulaToken2("cd2", (byte) 0, (0 - 27273042329601L), 1, 2, true), new FormulaToken2("3cd4", (byte) 0, 0 - 27273042329601L, 3, 4, true)}, new PathPoint[]{new PathPoint(0 - 27273042329610L, 0 - 27273042329607L, 0), new PathPoint(0 - 27273042329606L, 0 - 27273042329611L, 0 - 27273042329616L), new PathPoint(0 - 27273042329608L, 0 - 27273042329607L, 0 - 27273042329617L), new PathPoint(0 - 27273042329606L, 0 - 27273042329609L, 0 - 27273042329618L)}, new ShapeGuide[]{new ShapeGuide(false, 27273042316902L, 0 - 2147483647L, 2147483647, 27273042316901L, 0 - 2147483647L, 2147483647, 0 - 27273042329613L, 0 - 27273042329612L), new ShapeGuide(false, 27273042316904L, 0 - 2147483647L, 2147483647, 27273042316903L, 0 - 2147483647L, 2147483647, 0 - 27273042329615L, 0 - 27273042329614L)}, new SequenceInfo[]{new SequenceInfo(new byte[]{1, 2, 2, 2, 0}, new long[]{0 - 27273042329608L, 0 - 27273042329609L, 0 - 27273042329610L, 0 - 27273042329609L, 0 - 27273042329610L, 0 - 27273042329611L, 0 - 27273042329608L, 0 - 27273042329611L}, 0, 0, (byte) 1, true, false), new SequenceInfo(new byte[]{1, 2, 0}, new long[]{0 - 27273042329613L, 0 - 27273042329609L, 0 - 27273042329613L, 0 - 27273042329611L}, 0, 0, (byte) 0, true, false), new SequenceInfo(new byte[]{1, 2}, new long[]{0 - 27273042329613L, 0 - 27273042329612L, 0 - 27273042329615L, 0 - 27273042329614L}, 0, 0, (byte) 0, true, false)}, new RangeInfo(0 - 27273042329608L, 0 - 27273042329609L), new RangeInfo(0 - 27273042329610L, 0 - 27273042329611L));
    }
}
