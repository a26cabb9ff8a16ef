/*
 * Builds a fixed preset geometry as one ExternalData value from literal tables, with no input and
 * no shared state. The constructor receives its arguments in this order: the label list, the named
 * formula tokens, the path points, the shape guides, the drawing sequences and two ranges, so that
 * order must not be rearranged. The formula list holds one entry named a, a run of named
 * intermediate entries, and four trailing entries flagged true. Each call allocates new arrays and
 * a new ExternalData, so a caller that changes the result does not affect what later calls return.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Holds only the static create method, so no instance is needed to use it.
 */
class ArcGeometryFactory {
    /**
     * Takes no arguments and reads no fields, so the result depends only on the literals below;
     * changing any literal changes every shape built through this factory.
     */
    public static ExternalData create() {
        // The only label is named adj and has the value 50000. The ShapeGuide carries 0 and 87500,
        // the same upper value that formula a is given, and its first long equals formula a's
        // second long, so the guide bounds and formula a agree in this table. Every entry flagged
        // true (hd2, 3cd4, cd2, cd4) comes after every entry flagged false. The guide passes
        // Long.MAX_VALUE in three of its slots. The single sequence pairs four byte codes with ten
        // longs, and its byte array ends with 0, as in the other preset factories here.
        return new ExternalData(
                new LabelInfo[] {
                        new LabelInfo("adj", 50000L), 
                }, 
                new FormulaToken2[] {
                        new FormulaToken2("a", (byte) 11, 0L, 27273042316901L, 87500L, false),
                        new FormulaToken2("g0", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
                        new FormulaToken2("g0w", (byte) 0, -27273042329613L, -27273042329602L, -27273042329604L, false),
                        new FormulaToken2("g1", (byte) 1, -27273042329604L, 0L, -27273042329613L, false),
                        new FormulaToken2("g2", (byte) 0, -27273042329613L, -27273042329613L, -27273042329615L, false),
                        new FormulaToken2("g3", (byte) 0, -27273042329604L, -27273042329604L, -27273042329615L, false),
                        new FormulaToken2("g4", (byte) 0, -27273042329617L, 2L, 1L, false),
                        new FormulaToken2("g5", (byte) 1, -27273042329618L, 0L, -27273042329616L, false),
                        new FormulaToken2("g6", (byte) 1, -27273042329619L, 0L, -27273042329613L, false),
                        new FormulaToken2("g6w", (byte) 0, -27273042329620L, -27273042329602L, -27273042329604L, false),
                        new FormulaToken2("g7", (byte) 0, -27273042329619L, 1L, 2L, false),
                        new FormulaToken2("g8", (byte) 1, -27273042329622L, 0L, -27273042329613L, false),
                        new FormulaToken2("dy1", (byte) 0, -27273042329623L, -27273042329646L, -27273042329604L, false),
                        new FormulaToken2("g10h", (byte) 1, -27273042329607L, 0L, -27273042329624L, false),
                        new FormulaToken2("g11h", (byte) 1, -27273042329607L, -27273042329624L, 0L, false),
                        new FormulaToken2("g12", (byte) 0, -27273042329613L, 9598L, 32768L, false),
                        new FormulaToken2("g12w", (byte) 0, -27273042329627L, -27273042329602L, -27273042329604L, false),
                        new FormulaToken2("g13", (byte) 1, -27273042329604L, 0L, -27273042329627L, false),
                        new FormulaToken2("q1", (byte) 0, -27273042329604L, -27273042329604L, 1L, false),
                        new FormulaToken2("q2", (byte) 0, -27273042329629L, -27273042329629L, 1L, false),
                        new FormulaToken2("q3", (byte) 1, -27273042329630L, 0L, -27273042329631L, false),
                        new FormulaToken2("q4", (byte) 14, -27273042329632L, 0L, 0L, false),
                        new FormulaToken2("dy4", (byte) 0, -27273042329633L, -27273042329646L, -27273042329604L, false),
                        new FormulaToken2("g15h", (byte) 1, -27273042329607L, 0L, -27273042329634L, false),
                        new FormulaToken2("g16h", (byte) 1, -27273042329607L, -27273042329634L, 0L, false),
                        new FormulaToken2("g17w", (byte) 1, -27273042329621L, 0L, -27273042329614L, false),
                        new FormulaToken2("g18w", (byte) 0, -27273042329637L, 1L, 2L, false),
                        new FormulaToken2("dx2p", (byte) 1, -27273042329614L, -27273042329638L, -27273042329602L, false),
                        new FormulaToken2("dx2", (byte) 0, -27273042329639L, -1L, 1L, false),
                        new FormulaToken2("dy2", (byte) 0, -27273042329646L, -1L, 1L, false),
                        new FormulaToken2("stAng1", (byte) 5, -27273042329640L, -27273042329641L, 0L, false),
                        new FormulaToken2("enAngp1", (byte) 5, -27273042329640L, -27273042329646L, 0L, false),
                        new FormulaToken2("enAng1", (byte) 1, -27273042329643L, 0L, 21600000L, false),
                        new FormulaToken2("swAng1", (byte) 1, -27273042329644L, 0L, -27273042329642L, false),
                        
                        new FormulaToken2("hd2", (byte) 0, -27273042329603L, 1L, 2L, true), 
                        new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true), 
                        new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true), 
                        new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)
                }, 
                new PathPoint[] {
                        new PathPoint(-27273042329610L, -27273042329609L, -27273042329647L),
                        new PathPoint(-27273042329608L, -27273042329607L, -27273042329648L),
                        new PathPoint(-27273042329610L, -27273042329611L, -27273042329649L),
                        new PathPoint(-27273042329614L, -27273042329607L, 0L)
                }, 
                new ShapeGuide[] {
                        new ShapeGuide(false,
                                27273042316901L,
                                0L, 87500L,
                                Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 
                                -27273042329614L, -27273042329607L), 
                         
                }, 
                new SequenceInfo[] {
                        new SequenceInfo(new byte[] {(byte) 0x1, (byte) 0x3, (byte) 0x3, (byte) 0x0}, 
                                new long[] {-27273042329610L, -27273042329611L, -27273042329602L, -27273042329646L, -27273042329649L, -27273042329648L, -27273042329638L, -27273042329624L, -27273042329642L, -27273042329645L}, 
                                0L, 0L, (byte) 1, 
                                true, true
                        ), 
                }, 
                new RangeInfo(-27273042329628L, -27273042329635L), 
                new RangeInfo(-27273042329614L, -27273042329636L)
        );

    }
}
