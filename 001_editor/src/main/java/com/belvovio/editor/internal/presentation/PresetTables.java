/*
 * Produces the geometry data for one preset shape as a single ExternalData value. It has no
 * labels, nine named formula tokens, four path points, a null slot, one drawing sequence and two
 * ranges. Nothing is cached, so each call to createPreset builds new arrays and objects.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Builds the preset shape geometry tables.
 */
class PresetTables {
    public static ExternalData createPreset() {
        // The sequence holds a nine-entry byte array and a 24-entry long array. The same large
        // negative long values recur across the formula tokens, path points, sequence arguments
        // and ranges, so a changed value may no longer match its other occurrences.
        return new ExternalData(new LabelInfo[0], new FormulaToken2[]{new FormulaToken2("x2", (byte) 1, -27273042329610L, 0L, -27273042329617L, false), new FormulaToken2("y2", (byte) 1, -27273042329611L, 0L, -27273042329617L, false), new FormulaToken2("il", (byte) 0, -27273042329617L, 29289L, 100000L, false), new FormulaToken2("ir", (byte) 1, -27273042329610L, 0L, -27273042329614L, false), new FormulaToken2("ib", (byte) 1, -27273042329611L, 0L, -27273042329614L, false), new FormulaToken2("ssd6", (byte) 0, -27273042329604L, 1L, 6L, true), new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true), new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true), new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)}, new PathPoint[]{new PathPoint(-27273042329606L, -27273042329609L, -27273042329618L), new PathPoint(-27273042329608L, -27273042329607L, -27273042329619L), new PathPoint(-27273042329606L, -27273042329611L, -27273042329620L), new PathPoint(-27273042329610L, -27273042329607L, 0L)}, null, new SequenceInfo[]{new SequenceInfo(new byte[]{1, 3, 2, 3, 2, 3, 2, 3, 0}, new long[]{-27273042329608L, -27273042329617L, -27273042329617L, -27273042329617L, -27273042329619L, -27273042329620L, -27273042329612L, -27273042329609L, -27273042329617L, -27273042329617L, -27273042329618L, -27273042329620L, -27273042329610L, -27273042329613L, -27273042329617L, -27273042329617L, 0L, -27273042329620L, -27273042329617L, -27273042329611L, -27273042329617L, -27273042329617L, -27273042329620L, -27273042329620L}, 0L, 0L, (byte) 1, true, true)}, new RangeInfo(-27273042329614L, -27273042329614L), new RangeInfo(-27273042329615L, -27273042329616L));
    }
}
