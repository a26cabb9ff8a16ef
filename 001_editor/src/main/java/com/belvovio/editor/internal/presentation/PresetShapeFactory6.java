/*
 * Builds one preset shape definition as pure data and returns it wrapped in ExternalData. It
 * declares adjustment defaults, named formula tokens, path points, a single guide, five drawing
 * sequences and two range pairs. Each call creates fresh arrays; nothing is cached or shared
 * between calls. Argument positions inside each constructor carry meaning, so entries must keep
 * their field order when edited.
 */
package com.belvovio.editor.internal.presentation;

class PresetShapeFactory6 {
    public static ExternalData createDefinitions() {
        // Two adjustment entries, named adj1 and adj2, with defaults -20833 and 62500.
        LabelInfo[] adjustments = new LabelInfo[] {
                new LabelInfo("adj1", -20833L),
                new LabelInfo("adj2", 62500L)
        };

        // Each token holds a name, a one-byte kind, three long operands and a trailing flag. The
        // flag is true only on the last five entries: hd2, wd2, cd2, cd4 and 3cd4.
        FormulaToken2[] formulas;
        {
            // The names are all distinct. g9, g12, g18, g25 and g26 share kind 0, the same first
            // operand and a third operand of 21600, differing only in the second: 6600, 1800,
            // 4800, 1200 and 600. il, it, ir, ib and g27 to g30 follow the same kind-0, 21600
            // pattern, alternating between two first operands.
            formulas = new FormulaToken2[] {
                    new FormulaToken2("dxPos", (byte) 0, -27273042329602L, 27273042316901L, 100000L, false),
                    new FormulaToken2("dyPos", (byte) 0, -27273042329603L, 27273042316902L, 100000L, false),
                    new FormulaToken2("xPos", (byte) 1, -27273042329606L, -27273042329612L, 0L, false),
                    new FormulaToken2("yPos", (byte) 1, -27273042329607L, -27273042329613L, 0L, false),
                    new FormulaToken2("ht", (byte) 6, -27273042329655L, -27273042329612L, -27273042329613L, false),
                    new FormulaToken2("wt", (byte) 12, -27273042329656L, -27273042329612L, -27273042329613L, false),
                    new FormulaToken2("g2", (byte) 6, -27273042329656L, -27273042329616L, -27273042329617L, false),
                    new FormulaToken2("g3", (byte) 12, -27273042329655L, -27273042329616L, -27273042329617L, false),
                    new FormulaToken2("g4", (byte) 1, -27273042329606L, -27273042329618L, 0L, false),
                    new FormulaToken2("g5", (byte) 1, -27273042329607L, -27273042329619L, 0L, false),
                    new FormulaToken2("g6", (byte) 1, -27273042329620L, 0L, -27273042329614L, false),
                    new FormulaToken2("g7", (byte) 1, -27273042329621L, 0L, -27273042329615L, false),
                    new FormulaToken2("g8", (byte) 10, -27273042329622L, -27273042329623L, 0L, false),
                    new FormulaToken2("g9", (byte) 0, -27273042329604L, 6600L, 21600L, false),
                    new FormulaToken2("g10", (byte) 1, -27273042329624L, 0L, -27273042329625L, false),
                    new FormulaToken2("g11", (byte) 0, -27273042329626L, 1L, 3L, false),
                    new FormulaToken2("g12", (byte) 0, -27273042329604L, 1800L, 21600L, false),
                    new FormulaToken2("g13", (byte) 1, -27273042329627L, -27273042329628L, 0L, false),
                    new FormulaToken2("g14", (byte) 0, -27273042329629L, -27273042329622L, -27273042329624L, false),
                    new FormulaToken2("g15", (byte) 0, -27273042329629L, -27273042329623L, -27273042329624L, false),
                    new FormulaToken2("g16", (byte) 1, -27273042329630L, -27273042329614L, 0L, false),
                    new FormulaToken2("g17", (byte) 1, -27273042329631L, -27273042329615L, 0L, false),
                    new FormulaToken2("g18", (byte) 0, -27273042329604L, 4800L, 21600L, false),
                    new FormulaToken2("g19", (byte) 0, -27273042329627L, 2L, 1L, false),
                    new FormulaToken2("g20", (byte) 1, -27273042329634L, -27273042329635L, 0L, false),
                    new FormulaToken2("g21", (byte) 0, -27273042329636L, -27273042329622L, -27273042329624L, false),
                    new FormulaToken2("g22", (byte) 0, -27273042329636L, -27273042329623L, -27273042329624L, false),
                    new FormulaToken2("g23", (byte) 1, -27273042329637L, -27273042329614L, 0L, false),
                    new FormulaToken2("g24", (byte) 1, -27273042329638L, -27273042329615L, 0L, false),
                    new FormulaToken2("g25", (byte) 0, -27273042329604L, 1200L, 21600L, false),
                    new FormulaToken2("g26", (byte) 0, -27273042329604L, 600L, 21600L, false),
                    new FormulaToken2("x23", (byte) 1, -27273042329614L, -27273042329642L, 0L, false),
                    new FormulaToken2("x24", (byte) 1, -27273042329632L, -27273042329641L, 0L, false),
                    new FormulaToken2("x25", (byte) 1, -27273042329639L, -27273042329628L, 0L, false),
                    new FormulaToken2("il", (byte) 0, -27273042329602L, 2977L, 21600L, false),
                    new FormulaToken2("it", (byte) 0, -27273042329603L, 3262L, 21600L, false),
                    new FormulaToken2("ir", (byte) 0, -27273042329602L, 17087L, 21600L, false),
                    new FormulaToken2("ib", (byte) 0, -27273042329603L, 17337L, 21600L, false),
                    new FormulaToken2("g27", (byte) 0, -27273042329602L, 67L, 21600L, false),
                    new FormulaToken2("g28", (byte) 0, -27273042329603L, 21577L, 21600L, false),
                    new FormulaToken2("g29", (byte) 0, -27273042329602L, 21582L, 21600L, false),
                    new FormulaToken2("g30", (byte) 0, -27273042329603L, 1235L, 21600L, false),
                    new FormulaToken2("pang", (byte) 5, -27273042329612L, -27273042329613L, 0L, false),
                    new FormulaToken2("hd2", (byte) 0, -27273042329603L, 1L, 2L, true),
                    new FormulaToken2("wd2", (byte) 0, -27273042329602L, 1L, 2L, true),
                    new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                    new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                    new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)
            };
        }
        // Five path points of three longs each. The third point is the only one with a 0 in its
        // last slot.
        PathPoint[] path;
        {
            path = new PathPoint[] {
                    new PathPoint(-27273042329650L, -27273042329607L, -27273042329657L),
                    new PathPoint(-27273042329606L, -27273042329651L, -27273042329658L),
                    new PathPoint(-27273042329652L, -27273042329607L, 0L),
                    new PathPoint(-27273042329606L, -27273042329653L, -27273042329659L),
                    new PathPoint(-27273042329614L, -27273042329615L, -27273042329654L)
            };
        }
        // A single guide. Its false flag is followed by two operand triples, each bounded by
        // -2147483647 and 2147483647, then two more longs.
        ShapeGuide[] guides;
        {
            guides = new ShapeGuide[] {
                    new ShapeGuide(false, 27273042316901L, -2147483647L, 2147483647L, 27273042316902L, -2147483647L, 2147483647L,
                            -27273042329614L, -27273042329615L)
            };
        }
        // Five sequences, each pairing a command byte array with a value array, then a width, a
        // height, a byte and two booleans.
        SequenceInfo[] paths = new SequenceInfo[] {
                new SequenceInfo(new byte[] {
                        1, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 0
                }, new long[] {
                        3900L, 14370L, 6753L, 9190L, -11429249L, 7426832L, 5333L, 7267L, -8646143L, 5396714L, 4365L, 5945L, -8748475L, 5983381L, 4857L,
                        6595L,
                        -7859164L, 7034504L, 5333L, 7273L, -4722533L, 6541615L, 6775L, 9220L, -2776035L, 7816140L, 5785L, 7867L, 37501L, 6842000L, 6752L,
                        9215L,
                        1347096L, 6910353L, 7720L, 10543L, 3974558L, 4542661L, 4360L, 5918L, -16496525L, 8804134L, 4345L, 5945L, -14809710L, 9151131L
                }, 43200L, 43200L, (byte) 1, true, true),
                new SequenceInfo(new byte[] {
                        1, 3, 0
                }, new long[] {
                        -27273042329643L, -27273042329615L, -27273042329642L, -27273042329642L,
                        0L, 21600000L
                }, 0L, 0L, (byte) 1, true, true),
                new SequenceInfo(new byte[] {
                        1, 3, 0
                }, new long[] {
                        -27273042329644L, -27273042329633L,
                        -27273042329641L, -27273042329641L,
                        0L, 21600000L
                }, 0L, 0L, (byte) 1, true, true),
                new SequenceInfo(new byte[] {
                        1, 3, 0
                }, new long[] {
                        -27273042329645L, -27273042329640L,
                        -27273042329628L, -27273042329628L,
                        0L, 21600000L
                }, 0L, 0L, (byte) 1, true, true),
                new SequenceInfo(new byte[] {
                        1, 3, 1, 3, 1, 3, 1, 3,
                        1, 3, 1, 3, 1, 3, 1,
                        3, 1, 3, 1, 3, 1, 3
                }, new long[] {
                        4693L, 26177L,
                        4345L, 5945L, 5204520L,
                        1585770L, 6928L, 34899L, 4360L, 5918L, 4416628L, 686848L, 16478L, 39090L, 6752L, 9215L, 8257449L, 844866L, 28827L, 34751L, 6752L,
                        9215L,
                        387196L,
                        959901L, 34129L, 22954L, 5785L, 7867L, -4217541L, 4255042L, 41798L, 15354L, 5333L, 7273L,
                        1819082L, 1665090L, 38324L, 5426L, 4857L, 6595L, -824660L, 891534L,
                        29078L, 3952L, 4857L, 6595L,
                        -8950887L, 1091722L, 22141L, 4720L, 4365L, 5945L, -9809656L, 1061181L, 14000L, 5192L, 6753L, 9190L, -4002417L, 739161L, 4127L,
                        15789L,
                        6753L, 9190L,
                        9459261L, 711490L
                }, 43200L, 43200L, (byte) 0, true, false)
        };
        // Argument order must match the ExternalData constructor: adjustments, formulas, path
        // points, guides, paths, then the two guide pairs.
        return new ExternalData(adjustments, formulas, path, guides, paths,
                new RangeInfo(-27273042329646L, -27273042329647L), new RangeInfo(-27273042329648L, -27273042329649L));
    }
}
