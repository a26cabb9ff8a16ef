/*
 * Builds the geometry data for one fixed preset shape as a single ExternalData assembled from
 * literal tables. The tables are one adjust label named "adj", a list of named formula tokens,
 * four path points, one shape guide, one path sequence and two ranges. No value is computed here;
 * every argument is passed to the constructors exactly as written, so changing the shape means
 * editing these literals and keeping each table's order and length consistent with the others.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Holds no state; its only member is the static factory below.
 */
class PresetShapes {
    /**
     * Arguments go to ExternalData in this order: adjust labels, formula tokens, path points,
     * shape guides, sequences, then two RangeInfo values. Each formula token takes a name, a byte,
     * three longs and a boolean; the last three tokens ("3cd4", "cd2", "cd4") pass true where
     * every earlier token passes false. Several shape guide arguments equal Long.MAX_VALUE. The
     * sequence holds 35 command bytes, where the run 1, 2, 2, 0 repeats eight times before a
     * closing 1, 3, 0, and 54 long values, followed by two zero longs, the byte 1 and two true
     * flags.
     */
    public static ExternalData presetShapes() {
        // Every call creates new arrays and a new ExternalData, so changing one result does not
        // affect another.
        return new ExternalData(new LabelInfo[] {
                        new LabelInfo("adj", 25000L)
                }, new FormulaToken2[] {
                        new FormulaToken2("a", (byte)11, 12500L, 27273042316901L, 46875L, false),
                        new FormulaToken2("g0", (byte)1, 50000L, 0L, -27273042329612L, false),
                        new FormulaToken2("g1", (byte)0, -27273042329613L, 30274L, 32768L, false),
                        new FormulaToken2("g2", (byte)0, -27273042329613L, 12540L, 32768L, false),
                        new FormulaToken2("g3", (byte)1, -27273042329614L, 50000L, 0L, false),
                        new FormulaToken2("g4", (byte)1, -27273042329615L, 50000L, 0L, false),
                        new FormulaToken2("g5", (byte)1, 50000L, 0L, -27273042329614L, false),
                        new FormulaToken2("g6", (byte)1, 50000L, 0L, -27273042329615L, false),
                        new FormulaToken2("g7", (byte)0, -27273042329613L, 23170L, 32768L, false),
                        new FormulaToken2("g8", (byte)1, 50000L, -27273042329620L, 0L, false),
                        new FormulaToken2("g9", (byte)1, 50000L, 0L, -27273042329620L, false),
                        new FormulaToken2("g10", (byte)0, -27273042329618L, 3L, 4L, false),
                        new FormulaToken2("g11", (byte)0, -27273042329619L, 3L, 4L, false),
                        new FormulaToken2("g12", (byte)1, -27273042329623L, 3662L, 0L, false),
                        new FormulaToken2("g13", (byte)1, -27273042329624L, 3662L, 0L, false),
                        new FormulaToken2("g14", (byte)1, -27273042329624L, 12500L, 0L, false),
                        new FormulaToken2("g15", (byte)1, 100000L, 0L, -27273042329623L, false),
                        new FormulaToken2("g16", (byte)1, 100000L, 0L, -27273042329625L, false),
                        new FormulaToken2("g17", (byte)1, 100000L, 0L, -27273042329626L, false),
                        new FormulaToken2("g18", (byte)1, 100000L, 0L, -27273042329627L, false),
                        new FormulaToken2("ox1", (byte)0, -27273042329602L, 18436L, 21600L, false),
                        new FormulaToken2("oy1", (byte)0, -27273042329603L, 3163L, 21600L, false),
                        new FormulaToken2("ox2", (byte)0, -27273042329602L, 3163L, 21600L, false),
                        new FormulaToken2("oy2", (byte)0, -27273042329603L, 18436L, 21600L, false),
                        new FormulaToken2("x8", (byte)0, -27273042329602L, -27273042329621L, 100000L, false),
                        new FormulaToken2("x9", (byte)0, -27273042329602L, -27273042329622L, 100000L, false),
                        new FormulaToken2("x10", (byte)0, -27273042329602L, -27273042329623L, 100000L, false),
                        new FormulaToken2("x12", (byte)0, -27273042329602L, -27273042329625L, 100000L, false),
                        new FormulaToken2("x13", (byte)0, -27273042329602L, -27273042329626L, 100000L, false),
                        new FormulaToken2("x14", (byte)0, -27273042329602L, -27273042329627L, 100000L, false),
                        new FormulaToken2("x15", (byte)0, -27273042329602L, -27273042329628L, 100000L, false),
                        new FormulaToken2("x16", (byte)0, -27273042329602L, -27273042329629L, 100000L, false),
                        new FormulaToken2("x17", (byte)0, -27273042329602L, -27273042329630L, 100000L, false),
                        new FormulaToken2("x18", (byte)0, -27273042329602L, -27273042329631L, 100000L, false),
                        new FormulaToken2("x19", (byte)0, -27273042329602L, -27273042329612L, 100000L, false),
                        new FormulaToken2("wR", (byte)0, -27273042329602L, -27273042329613L, 100000L, false),
                        new FormulaToken2("hR", (byte)0, -27273042329603L, -27273042329613L, 100000L, false),
                        new FormulaToken2("y8", (byte)0, -27273042329603L, -27273042329621L, 100000L, false),
                        new FormulaToken2("y9", (byte)0, -27273042329603L, -27273042329622L, 100000L, false),
                        new FormulaToken2("y10", (byte)0, -27273042329603L, -27273042329623L, 100000L, false),
                        new FormulaToken2("y12", (byte)0, -27273042329603L, -27273042329625L, 100000L, false),
                        new FormulaToken2("y13", (byte)0, -27273042329603L, -27273042329626L, 100000L, false),
                        new FormulaToken2("y14", (byte)0, -27273042329603L, -27273042329627L, 100000L, false),
                        new FormulaToken2("y15", (byte)0, -27273042329603L, -27273042329628L, 100000L, false),
                        new FormulaToken2("y16", (byte)0, -27273042329603L, -27273042329629L, 100000L, false),
                        new FormulaToken2("y17", (byte)0, -27273042329603L, -27273042329630L, 100000L, false),
                        new FormulaToken2("y18", (byte)0, -27273042329603L, -27273042329631L, 100000L, false),
                        new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
                        new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                        new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true)
                }, new PathPoint[] {
                        new PathPoint(-27273042329606L, -27273042329609L, -27273042329659L),
                        new PathPoint(-27273042329608L, -27273042329607L, -27273042329660L),
                        new PathPoint(-27273042329606L, -27273042329611L, -27273042329661L),
                        new PathPoint(-27273042329610L, -27273042329607L, 0L)
                }, new ShapeGuide[] {
                        new ShapeGuide(false, 27273042316901L, 12500L, 46875L, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, -27273042329646L, -27273042329607L)
                }, new SequenceInfo[] {
                        new SequenceInfo(new byte[] {
                                1, 2, 2, 0, 1, 2, 2, 0, 1, 2,
                                2, 0, 1, 2, 2, 0, 1, 2, 2, 0,
                                1, 2, 2, 0, 1, 2, 2, 0, 1, 2,
                                2, 0, 1, 3, 0
                        }, new long[] {
                                -27273042329610L, -27273042329607L, -27273042329642L, -27273042329658L, -27273042329642L, -27273042329654L, -27273042329632L, -27273042329633L, -27273042329643L, -27273042329653L,
                                -27273042329644L, -27273042329652L, -27273042329606L, -27273042329609L, -27273042329645L, -27273042329651L, -27273042329641L, -27273042329651L, -27273042329634L, -27273042329633L,
                                -27273042329640L, -27273042329652L, -27273042329639L, -27273042329653L, -27273042329608L, -27273042329607L, -27273042329638L, -27273042329654L, -27273042329638L, -27273042329658L,
                                -27273042329634L, -27273042329635L, -27273042329639L, -27273042329657L, -27273042329640L, -27273042329656L, -27273042329606L, -27273042329611L, -27273042329641L, -27273042329655L,
                                -27273042329645L, -27273042329655L, -27273042329632L, -27273042329635L, -27273042329644L, -27273042329656L, -27273042329643L, -27273042329657L, -27273042329646L, -27273042329607L,
                                -27273042329647L, -27273042329648L, -27273042329660L, 21600000L
                        }, 0L, 0L, (byte)1, true, true)
                }, new RangeInfo(-27273042329637L, -27273042329650L), new RangeInfo(-27273042329636L, -27273042329649L));
    }
}
