/*
 * Builds one preset as a single ExternalData value from literal arguments. It holds three
 * LabelInfo entries that all carry 50000, fourteen named FormulaToken2 entries, a null slot, three
 * ShapeGuide entries, one SequenceInfo and two RangeInfo values. Nothing here computes, checks or
 * explains the constants, so any change has to be made directly in the arguments.
 */
package com.belvovio.editor.internal.presentation;

class GeometryPresetData {
    /**
     * Every array and object is allocated anew on each call, so each caller gets its own
     * ExternalData instance rather than a shared one that another caller could alter. The formula
     * entries keep the listed order (x3 and x6 come before x1, and y4 before y1), and that order
     * is passed through unchanged. The single SequenceInfo carries five bytes and twenty-six
     * longs, and the two RangeInfo values close the argument list.
     */
    public static ExternalData createDefaults() {
        return new ExternalData(new LabelInfo[] {
            new LabelInfo("adj1", 50000L),
            new LabelInfo("adj2", 50000L),
            new LabelInfo("adj3", 50000L) }, new FormulaToken2[] {
            new FormulaToken2("x3", (byte) 0, -27273042329602L, 27273042316901L, 100000L, false),
            new FormulaToken2("x6", (byte) 0, -27273042329602L, 27273042316903L, 100000L, false),
            new FormulaToken2("x1", (byte) 2, -27273042329612L, -27273042329613L, 2L, false),
            new FormulaToken2("x2", (byte) 2, -27273042329608L, -27273042329612L, 2L, false),
            new FormulaToken2("x4", (byte) 2, -27273042329612L, -27273042329614L, 2L, false),
            new FormulaToken2("x5", (byte) 2, -27273042329613L, -27273042329614L, 2L, false),
            new FormulaToken2("x7", (byte) 2, -27273042329613L, -27273042329610L, 2L, false),
            new FormulaToken2("y4", (byte) 0, -27273042329603L, 27273042316902L, 100000L, false),
            new FormulaToken2("y1", (byte) 2, -27273042329609L, -27273042329619L, 2L, false),
            new FormulaToken2("y2", (byte) 2, -27273042329609L, -27273042329620L, 2L, false),
            new FormulaToken2("y3", (byte) 2, -27273042329620L, -27273042329619L, 2L, false),
            new FormulaToken2("y5", (byte) 2, -27273042329611L, -27273042329619L, 2L, false),
            new FormulaToken2("y6", (byte) 2, -27273042329623L, -27273042329619L, 2L, false),
            new FormulaToken2("y7", (byte) 2, -27273042329623L, -27273042329611L, 2L, false) }, null, new ShapeGuide[] {
            new ShapeGuide(false, 27273042316901L, -2147483647L, 2147483647L, Long.MAX_VALUE, Long.MAX_VALUE,
                Long.MAX_VALUE, -27273042329612L, -27273042329620L),
            new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L,
                -2147483647L, 2147483647L, -27273042329614L, -27273042329619L),
            new ShapeGuide(false, 27273042316903L, -2147483647L, 2147483647L, Long.MAX_VALUE, Long.MAX_VALUE,
                Long.MAX_VALUE, -27273042329613L, -27273042329623L), }, new SequenceInfo[] {
            new SequenceInfo(new byte[] {0x01, 0x05, 0x05, 0x05, 0x05, },
                new long[] {-27273042329608L, -27273042329609L, -27273042329615L, -27273042329609L, -27273042329612L,
                    -27273042329621L, -27273042329612L, -27273042329620L, -27273042329612L, -27273042329622L,
                    -27273042329616L,
                    -27273042329619L, -27273042329614L, -27273042329619L, -27273042329617L, -27273042329619L, -27273042329613L,
                    -27273042329624L, -27273042329613L, -27273042329623L, -27273042329613L, -27273042329625L, -27273042329618L,
                    -27273042329611L, -27273042329610L, -27273042329611L, },
                0L, 0L, (byte) 0, true, true) }, new RangeInfo(-27273042329608L, -27273042329609L),
            new RangeInfo(-27273042329610L, -27273042329611L));
    }
}
