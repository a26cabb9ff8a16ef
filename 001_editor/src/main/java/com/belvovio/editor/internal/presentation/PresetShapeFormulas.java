/*
 * Builds a new ExternalData on every call, purely from literal tables, with no shared state or
 * caching between calls. Two named adjust defaults, 15000 and 3526, come first. They are followed
 * by an ordered list of named FormulaToken2 entries, each with a byte code and three long
 * operands; only the last four carry the true flag. Six PathPoint entries and two ShapeGuide
 * entries follow, and each ShapeGuide fills one group of three slots with Long.MAX_VALUE. The
 * constructor call ends with a single SequenceInfo built from the segments and values arrays, then
 * two RangeInfo pairs.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Generates a preset of the shape formulas.
 */
class PresetShapeFormulas {
    /**
     * Builds the preset of the formulas.
     *
     * @return External data.
     */
    public static ExternalData buildPresetFormulas() {
        // Command codes for the single path, read in order together with the values array below.
        // The sequence is one 1, three 2s, five groups of a 3 followed by three 2s, a final 3 and
        // a closing 0, which is 26 codes in all. Both arrays are passed together to the one
        // SequenceInfo entry. Inserting, removing or reordering a code shifts how every later entry of
        // values lines up with its code, so the two arrays must always be edited as a pair.
        byte[] segments = new byte[]{
                1,
                2, 2, 2,
                3, 2, 2, 2,
                3, 2, 2, 2,
                3, 2, 2, 2,
                3, 2, 2, 2,
                3, 2, 2, 2,
                3,
                0
        };

        // The array holds 62 entries, written as 31 pairs. Its length fits codes 1 and 2 taking
        // two values each, code 3 taking four and the closing 0 taking none: 2 + 3×2 + 5×(4 + 3×2)
        // + 4 = 62. Under that reading each code 3 opens with the same repeated pair, which
        // appears six times, once for each 3 in segments. Adding or dropping a code without the
        // matching number of values shifts every later group.
        long[] values = new long[]{
                -27273042329635L, -27273042329636L,
                -27273042329663L, -27273042329662L,
                -27273042329661L, -27273042329660L,
                -27273042329646L, -27273042329647L,
                -27273042329620L, -27273042329619L,
                -27273042329639L, -27273042329694L,
                -27273042329661L, -27273042329692L,
                -27273042329663L, -27273042329691L,
                -27273042329635L, -27273042329690L,
                -27273042329620L, -27273042329619L,
                -27273042329689L, -27273042329680L,
                -27273042329677L, -27273042329700L,
                -27273042329678L, -27273042329700L,
                -27273042329676L, -27273042329699L,
                -27273042329620L, -27273042329619L,
                -27273042329698L, -27273042329680L,
                -27273042329707L, -27273042329691L,
                -27273042329706L, -27273042329692L,
                -27273042329705L, -27273042329686L,
                -27273042329620L, -27273042329619L,
                -27273042329704L, -27273042329694L,
                -27273042329714L, -27273042329660L,
                -27273042329713L, -27273042329662L,
                -27273042329712L, -27273042329636L,
                -27273042329620L, -27273042329619L,
                -27273042329711L, -27273042329680L,
                -27273042329678L, -27273042329679L,
                -27273042329677L, -27273042329679L,
                -27273042329674L, -27273042329675L,
                -27273042329620L, -27273042329619L,
                -27273042329667L, -27273042329680L
        };

        // Adjust values, guide formulas, connection sites, handles, the path and the two corner points.
        return new ExternalData(new LabelInfo[]{
                new LabelInfo("adj1", 15000L),
                new LabelInfo("adj2", 3526L)
        }, new FormulaToken2[]{
                new FormulaToken2("a1", (byte) 11L, 0L, 27273042316901L, 20000L, false),
                new FormulaToken2("a2", (byte) 11L, 0L, 27273042316902L, 5358L, false),
                new FormulaToken2("th", (byte) 0L, -27273042329604L, -27273042329612L, 100000L, false),
                new FormulaToken2("lFD", (byte) 0L, -27273042329604L, -27273042329613L, 100000L, false),
                new FormulaToken2("th2", (byte) 0L, -27273042329614L, 1L, 2L, false),
                new FormulaToken2("l2", (byte) 0L, -27273042329615L, 1L, 2L, false),
                new FormulaToken2("l3", (byte) 1L, -27273042329616L, -27273042329617L, 0L, false),
                new FormulaToken2("rh", (byte) 1L, -27273042329719L, 0L, -27273042329614L, false),
                new FormulaToken2("rw", (byte) 1L, -27273042329720L, 0L, -27273042329614L, false),
                new FormulaToken2("dr", (byte) 1L, -27273042329620L, 0L, -27273042329619L, false),
                new FormulaToken2("maxr", (byte) 3L, -27273042329621L, -27273042329619L, -27273042329620L, false),
                new FormulaToken2("ha", (byte) 5L, -27273042329622L, -27273042329618L, 0L, false),
                new FormulaToken2("aA1", (byte) 1L, 19800000L, 0L, -27273042329623L, false),
                new FormulaToken2("aD1", (byte) 1L, 19800000L, -27273042329623L, 0L, false),
                new FormulaToken2("ta11", (byte) 7L, -27273042329620L, -27273042329624L, 0L, false),
                new FormulaToken2("ta12", (byte) 13L, -27273042329619L, -27273042329624L, 0L, false),
                new FormulaToken2("bA1", (byte) 5L, -27273042329626L, -27273042329627L, 0L, false),
                new FormulaToken2("cta1", (byte) 7L, -27273042329619L, -27273042329628L, 0L, false),
                new FormulaToken2("sta1", (byte) 13L, -27273042329620L, -27273042329628L, 0L, false),
                new FormulaToken2("ma1", (byte) 10L, -27273042329629L, -27273042329630L, 0L, false),
                new FormulaToken2("na1", (byte) 0L, -27273042329620L, -27273042329619L, -27273042329631L, false),
                new FormulaToken2("dxa1", (byte) 7L, -27273042329632L, -27273042329628L, 0L, false),
                new FormulaToken2("dya1", (byte) 13L, -27273042329632L, -27273042329628L, 0L, false),
                new FormulaToken2("xA1", (byte) 1L, -27273042329606L, -27273042329633L, 0L, false),
                new FormulaToken2("yA1", (byte) 1L, -27273042329607L, -27273042329634L, 0L, false),
                new FormulaToken2("td11", (byte) 7L, -27273042329620L, -27273042329625L, 0L, false),
                new FormulaToken2("td12", (byte) 13L, -27273042329619L, -27273042329625L, 0L, false),
                new FormulaToken2("bD1", (byte) 5L, -27273042329637L, -27273042329638L, 0L, false),
                new FormulaToken2("ctd1", (byte) 7L, -27273042329619L, -27273042329639L, 0L, false),
                new FormulaToken2("std1", (byte) 13L, -27273042329620L, -27273042329639L, 0L, false),
                new FormulaToken2("md1", (byte) 10L, -27273042329640L, -27273042329641L, 0L, false),
                new FormulaToken2("nd1", (byte) 0L, -27273042329620L, -27273042329619L, -27273042329642L, false),
                new FormulaToken2("dxd1", (byte) 7L, -27273042329643L, -27273042329639L, 0L, false),
                new FormulaToken2("dyd1", (byte) 13L, -27273042329643L, -27273042329639L, 0L, false),
                new FormulaToken2("xD1", (byte) 1L, -27273042329606L, -27273042329644L, 0L, false),
                new FormulaToken2("yD1", (byte) 1L, -27273042329607L, -27273042329645L, 0L, false),
                new FormulaToken2("xAD1", (byte) 1L, -27273042329635L, 0L, -27273042329646L, false),
                new FormulaToken2("yAD1", (byte) 1L, -27273042329636L, 0L, -27273042329647L, false),
                new FormulaToken2("lAD1", (byte) 10L, -27273042329648L, -27273042329649L, 0L, false),
                new FormulaToken2("a1dup0", (byte) 5L, -27273042329649L, -27273042329648L, 0L, false),
                new FormulaToken2("dxF1", (byte) 13L, -27273042329615L, -27273042329651L, 0L, false),
                new FormulaToken2("dyF1", (byte) 7L, -27273042329615L, -27273042329651L, 0L, false),
                new FormulaToken2("xF1", (byte) 1L, -27273042329646L, -27273042329652L, 0L, false),
                new FormulaToken2("yF1", (byte) 1L, -27273042329647L, -27273042329653L, 0L, false),
                new FormulaToken2("xE1", (byte) 1L, -27273042329635L, 0L, -27273042329652L, false),
                new FormulaToken2("yE1", (byte) 1L, -27273042329636L, 0L, -27273042329653L, false),
                new FormulaToken2("yC1t", (byte) 13L, -27273042329614L, -27273042329651L, 0L, false),
                new FormulaToken2("xC1t", (byte) 7L, -27273042329614L, -27273042329651L, 0L, false),
                new FormulaToken2("yC1", (byte) 1L, -27273042329655L, -27273042329658L, 0L, false),
                new FormulaToken2("xC1", (byte) 1L, -27273042329654L, 0L, -27273042329659L, false),
                new FormulaToken2("yB1", (byte) 1L, -27273042329657L, -27273042329658L, 0L, false),
                new FormulaToken2("xB1", (byte) 1L, -27273042329656L, 0L, -27273042329659L, false),
                new FormulaToken2("aD6", (byte) 1L, -27273042329721L, -27273042329623L, 0L, false),
                new FormulaToken2("td61", (byte) 7L, -27273042329620L, -27273042329664L, 0L, false),
                new FormulaToken2("td62", (byte) 13L, -27273042329619L, -27273042329664L, 0L, false),
                new FormulaToken2("bD6", (byte) 5L, -27273042329665L, -27273042329666L, 0L, false),
                new FormulaToken2("ctd6", (byte) 7L, -27273042329619L, -27273042329667L, 0L, false),
                new FormulaToken2("std6", (byte) 13L, -27273042329620L, -27273042329667L, 0L, false),
                new FormulaToken2("md6", (byte) 10L, -27273042329668L, -27273042329669L, 0L, false),
                new FormulaToken2("nd6", (byte) 0L, -27273042329620L, -27273042329619L, -27273042329670L, false),
                new FormulaToken2("dxd6", (byte) 7L, -27273042329671L, -27273042329667L, 0L, false),
                new FormulaToken2("dyd6", (byte) 13L, -27273042329671L, -27273042329667L, 0L, false),
                new FormulaToken2("xD6", (byte) 1L, -27273042329606L, -27273042329672L, 0L, false),
                new FormulaToken2("yD6", (byte) 1L, -27273042329607L, -27273042329673L, 0L, false),
                new FormulaToken2("xA6", (byte) 1L, -27273042329606L, 0L, -27273042329672L, false),
                new FormulaToken2("xF6", (byte) 1L, -27273042329674L, 0L, -27273042329615L, false),
                new FormulaToken2("xE6", (byte) 1L, -27273042329676L, -27273042329615L, 0L, false),
                new FormulaToken2("yC6", (byte) 1L, -27273042329675L, 0L, -27273042329614L, false),
                new FormulaToken2("swAng1", (byte) 1L, -27273042329628L, 0L, -27273042329667L, false),
                new FormulaToken2("aA2", (byte) 1L, 1800000L, 0L, -27273042329623L, false),
                new FormulaToken2("aD2", (byte) 1L, 1800000L, -27273042329623L, 0L, false),
                new FormulaToken2("ta21", (byte) 7L, -27273042329620L, -27273042329681L, 0L, false),
                new FormulaToken2("ta22", (byte) 13L, -27273042329619L, -27273042329681L, 0L, false),
                new FormulaToken2("bA2", (byte) 5L, -27273042329683L, -27273042329684L, 0L, false),
                new FormulaToken2("yA2", (byte) 1L, -27273042329603L, 0L, -27273042329647L, false),
                new FormulaToken2("td21", (byte) 7L, -27273042329620L, -27273042329682L, 0L, false),
                new FormulaToken2("td22", (byte) 13L, -27273042329619L, -27273042329682L, 0L, false),
                new FormulaToken2("bD2", (byte) 5L, -27273042329687L, -27273042329688L, 0L, false),
                new FormulaToken2("yD2", (byte) 1L, -27273042329603L, 0L, -27273042329636L, false),
                new FormulaToken2("yC2", (byte) 1L, -27273042329603L, 0L, -27273042329662L, false),
                new FormulaToken2("yB2", (byte) 1L, -27273042329603L, 0L, -27273042329660L, false),
                new FormulaToken2("xB2", (byte) 16L, -27273042329661L, 0L, 0L, false),
                new FormulaToken2("swAng2", (byte) 1L, -27273042329685L, 0L, -27273042329639L, false),
                new FormulaToken2("aD3", (byte) 1L, -27273042329722L, -27273042329623L, 0L, false),
                new FormulaToken2("td31", (byte) 7L, -27273042329620L, -27273042329695L, 0L, false),
                new FormulaToken2("td32", (byte) 13L, -27273042329619L, -27273042329695L, 0L, false),
                new FormulaToken2("bD3", (byte) 5L, -27273042329696L, -27273042329697L, 0L, false),
                new FormulaToken2("yD3", (byte) 1L, -27273042329603L, 0L, -27273042329675L, false),
                new FormulaToken2("yB3", (byte) 1L, -27273042329603L, 0L, -27273042329679L, false),
                new FormulaToken2("aD4", (byte) 1L, 9000000L, -27273042329623L, 0L, false),
                new FormulaToken2("td41", (byte) 7L, -27273042329620L, -27273042329701L, 0L, false),
                new FormulaToken2("td42", (byte) 13L, -27273042329619L, -27273042329701L, 0L, false),
                new FormulaToken2("bD4", (byte) 5L, -27273042329702L, -27273042329703L, 0L, false),
                new FormulaToken2("xD4", (byte) 1L, -27273042329602L, 0L, -27273042329646L, false),
                new FormulaToken2("xC4", (byte) 1L, -27273042329602L, 0L, -27273042329661L, false),
                new FormulaToken2("xB4", (byte) 1L, -27273042329602L, 0L, -27273042329663L, false),
                new FormulaToken2("aD5", (byte) 1L, 12600000L, -27273042329623L, 0L, false),
                new FormulaToken2("td51", (byte) 7L, -27273042329620L, -27273042329708L, 0L, false),
                new FormulaToken2("td52", (byte) 13L, -27273042329619L, -27273042329708L, 0L, false),
                new FormulaToken2("bD5", (byte) 5L, -27273042329709L, -27273042329710L, 0L, false),
                new FormulaToken2("xD5", (byte) 1L, -27273042329602L, 0L, -27273042329635L, false),
                new FormulaToken2("xC5", (byte) 1L, -27273042329602L, 0L, -27273042329663L, false),
                new FormulaToken2("xB5", (byte) 1L, -27273042329602L, 0L, -27273042329661L, false),
                new FormulaToken2("xCxn1", (byte) 2L, -27273042329663L, -27273042329661L, 2L, false),
                new FormulaToken2("yCxn1", (byte) 2L, -27273042329662L, -27273042329660L, 2L, false),
                new FormulaToken2("yCxn2", (byte) 1L, -27273042329611L, 0L, -27273042329716L, false),
                new FormulaToken2("xCxn4", (byte) 2L, -27273042329610L, 0L, -27273042329715L, false),
                new FormulaToken2("hd2", (byte) 0L, -27273042329603L, 1L, 2L, true),
                new FormulaToken2("wd2", (byte) 0L, -27273042329602L, 1L, 2L, true),
                new FormulaToken2("3cd4", (byte) 0L, -27273042329601L, 3L, 4L, true),
                new FormulaToken2("cd4", (byte) 0L, -27273042329601L, 1L, 4L, true)
        }, new PathPoint[]{
                new PathPoint(-27273042329715L, -27273042329716L, 19800000L),
                new PathPoint(-27273042329715L, -27273042329717L, 1800000L),
                new PathPoint(-27273042329606L, -27273042329700L, -27273042329722L),
                new PathPoint(-27273042329718L, -27273042329717L, 9000000L),
                new PathPoint(-27273042329718L, -27273042329716L, 12600000L),
                new PathPoint(-27273042329606L, -27273042329679L, -27273042329721L)
        }, new ShapeGuide[]{
                new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, 20000L,
                        -27273042329674L, -27273042329675L),
                new ShapeGuide(false, 27273042316902L, 0L, 5358L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
                        -27273042329676L, -27273042329675L)
        }, new SequenceInfo[]{
                new SequenceInfo(segments, values, 0L, 0L, (byte) 1, true, true)
        }, new RangeInfo(-27273042329712L, -27273042329636L), new RangeInfo(-27273042329635L, -27273042329690L));
    }
}
