/*
 * Builds a fixed ExternalData description from literal tables. The tables are an empty label list,
 * eleven named formula tokens, four path points, null for the fourth argument, two sequences and
 * two ranges. Nothing is read from input, and every call builds new arrays and a new object with
 * the same values.
 */
package com.belvovio.editor.internal.presentation;

class PresetGeometryTable {
    /**
     * The order of the arguments must match the ExternalData constructor; each table is passed as
     * a fresh array literal.
     */
    public static ExternalData create() {
        // The formula tokens il, it, ir, ib and g27 to g30 all take 21600 as their fifth value and
        // false as their flag, while cd4, cd2 and 3cd4 take the pairs 1 and 4, 1 and 2, and 3 and
        // 4, with the flag true. Both sequences pass 43200 as their third and fourth arguments;
        // they differ in the byte argument (1 versus 0) and in the final flag (true versus false).
        // The large negative constants are passed through unchanged.
        return new ExternalData(
                new LabelInfo[]{},
                new FormulaToken2[]{
                        new FormulaToken2("il", (byte) 0, -27273042329602L, 2977L, 21600L, false),
                        new FormulaToken2("it", (byte) 0, -27273042329603L, 3262L, 21600L, false),
                        new FormulaToken2("ir", (byte) 0, -27273042329602L, 17087L, 21600L, false),
                        new FormulaToken2("ib", (byte) 0, -27273042329603L, 17337L, 21600L, false),
                        new FormulaToken2("g27", (byte) 0, -27273042329602L, 67L, 21600L, false),
                        new FormulaToken2("g28", (byte) 0, -27273042329603L, 21577L, 21600L, false),
                        new FormulaToken2("g29", (byte) 0, -27273042329602L, 21582L, 21600L, false),
                        new FormulaToken2("g30", (byte) 0, -27273042329603L, 1235L, 21600L, false),
                        new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                        new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                },
                new PathPoint[]{
                        new PathPoint(-27273042329618L, -27273042329607L, 0L),
                        new PathPoint(-27273042329606L, -27273042329617L, -27273042329620L),
                        new PathPoint(-27273042329616L, -27273042329607L, -27273042329621L),
                        new PathPoint(-27273042329606L, -27273042329619L, -27273042329622L),
                },
                null,
                new SequenceInfo[]{
                        new SequenceInfo(new byte[]{1, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 0},
                                new long[]{
                                        3900L, 14370L, 6753L,
                                        9190L, -11429249L,
                                        7426832L, 5333L, 7267L, -8646143L, 5396714L,
                                        4365L, 5945L, -8748475L, 5983381L,
                                        4857L, 6595L, -7859164L, 7034504L, 5333L, 7273L, -4722533L,
                                        6541615L, 6775L, 9220L, -2776035L, 7816140L, 5785L, 7867L,
                                        37501L, 6842000L, 6752L, 9215L, 1347096L, 6910353L, 7720L, 10543L,
                                        3974558L, 4542661L, 4360L, 5918L, -16496525L, 8804134L, 4345L,
                                        5945L, -14809710L, 9151131L
                                }, 43200L, 43200L, (byte) 1, true, true),
                        new SequenceInfo(new byte[]{1, 3, 1, 3, 1, 3, 1, 3, 1, 3, 1, 3, 1, 3, 1, 3, 1, 3, 1, 3, 1, 3},
                                new long[]{
                                        4693L, 26177L, 4345L, 5945L, 5204520L, 1585770L, 6928L,
                                        34899L, 4360L, 5918L, 4416628L, 686848L, 16478L, 39090L,
                                        6752L, 9215L, 8257449L, 844866L, 28827L, 34751L, 6752L, 9215L, 387196L,
                                        959901L, 34129L, 22954L, 5785L, 7867L, -4217541L,
                                        4255042L, 41798L, 15354L, 5333L, 7273L, 1819082L, 1665090L,
                                        38324L, 5426L, 4857L, 6595L, -824660L, 891534L,
                                        29078L, 3952L, 4857L, 6595L, -8950887L, 1091722L, 22141L, 4720L,
                                        4365L, 5945L, -9809656L, 1061181L, 14000L, 5192L, 6753L, 9190L,
                                        -4002417L, 739161L,
                                        4127L, 15789L, 6753L, 9190L, 9459261L, 711490L
                                }, 43200L, 43200L, (byte) 0, true, false),
                },
                new RangeInfo(-27273042329612L, -27273042329613L),
                new RangeInfo(-27273042329614L, -27273042329615L)
        );
    }
}
