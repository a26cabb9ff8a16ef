/*
 * Builds one preset geometry definition from literal tables: three named adjust values, an ordered
 * list of named formula tokens, five path points, three shape guides, three command sequences and
 * two ranges. All of them are passed in order to the ExternalData constructor, and each call
 * builds new arrays and a new object. The literals are used exactly as written.
 */
package com.belvovio.editor.internal.presentation;

class ShapeGeometryPresets3
{
    public static ExternalData buildPresetDefinition()
    {
        // adj1 and adj3 share the default 0x61A8, and adj2 has 0xC350.
        LabelInfo[] adjustments = new LabelInfo[] {
                new LabelInfo("adj1", 0x61A8L),
                new LabelInfo("adj2", 0xC350L),
                new LabelInfo("adj3", 0x61A8L)};
        // Each token holds a unique name, a byte operator code, three long operands and a flag.
        // The array keeps 45 entries in the order written. Only the last four, wd2, 3cd4, cd4 and
        // cd2, have the flag set to true. Operands mix small literals such as 1, 2 and 4 with long
        // codes, and a1, a2 and a3 use the positive codes that also appear in the shape guides
        // below.
        FormulaToken2[] formulas = new FormulaToken2[] {
                new FormulaToken2("maxAdj2", (byte)0, 0xc350L, -27273042329602L, -27273042329604L, false),
                new FormulaToken2("a2", (byte)11, 0L, 27273042316902L, -27273042329612L, false),
                new FormulaToken2("a1", (byte)11, 0L, 27273042316901L, 0x186a0L, false),
                new FormulaToken2("th", (byte)0, -27273042329604L, -27273042329614L, 0x186a0L, false),
                new FormulaToken2("aw", (byte)0, -27273042329604L, -27273042329613L, 0x186a0L, false),
                new FormulaToken2("q1", (byte)2, -27273042329615L, -27273042329616L, 4L, false),
                new FormulaToken2("wR", (byte)1, -27273042329653L, 0L, -27273042329617L, false),
                new FormulaToken2("q7", (byte)0, -27273042329618L, 2L, 1L, false),
                new FormulaToken2("q8", (byte)0, -27273042329619L, -27273042329619L, 1L, false),
                new FormulaToken2("q9", (byte)0, -27273042329615L, -27273042329615L, 1L, false),
                new FormulaToken2("q10", (byte)1, -27273042329620L, 0L, -27273042329621L, false),
                new FormulaToken2("q11", (byte)14, -27273042329622L, 0L, 0L, false),
                new FormulaToken2("idy", (byte)0, -27273042329623L, -27273042329603L, -27273042329619L, false),
                new FormulaToken2("maxAdj3", (byte)0, 0x186a0L, -27273042329624L, -27273042329604L, false),
                new FormulaToken2("a3", (byte)11, 0L, 27273042316903L, -27273042329625L, false),
                new FormulaToken2("ah", (byte)0, -27273042329604L, 27273042316903L, 0x186a0L, false),
                new FormulaToken2("x3", (byte)1, -27273042329618L, -27273042329615L, 0L, false),
                new FormulaToken2("q2", (byte)0, -27273042329603L, -27273042329603L, 1L, false),
                new FormulaToken2("q3", (byte)0, -27273042329627L, -27273042329627L, 1L, false),
                new FormulaToken2("q4", (byte)1, -27273042329629L, 0L, -27273042329630L, false),
                new FormulaToken2("q5", (byte)14, -27273042329631L, 0L, 0L, false),
                new FormulaToken2("dx", (byte)0, -27273042329632L, -27273042329618L, -27273042329603L, false),
                new FormulaToken2("x5", (byte)1, -27273042329618L, -27273042329633L, 0L, false),
                new FormulaToken2("x7", (byte)1, -27273042329628L, -27273042329633L, 0L, false),
                new FormulaToken2("q6", (byte)1, -27273042329616L, 0L, -27273042329615L, false),
                new FormulaToken2("dh", (byte)0, -27273042329636L, 1L, 2L, false),
                new FormulaToken2("x4", (byte)1, -27273042329634L, 0L, -27273042329637L, false),
                new FormulaToken2("x8", (byte)1, -27273042329635L, -27273042329637L, 0L, false),
                new FormulaToken2("aw2", (byte)0, -27273042329616L, 1L, 2L, false),
                new FormulaToken2("x6", (byte)1, -27273042329610L, 0L, -27273042329640L, false),
                new FormulaToken2("y1", (byte)1, -27273042329611L, 0L, -27273042329627L, false),
                new FormulaToken2("swAng", (byte)5, -27273042329627L, -27273042329633L, 0L, false),
                new FormulaToken2("mswAng", (byte)1, 0L, 0L, -27273042329643L, false),
                new FormulaToken2("iy", (byte)1, -27273042329611L, 0L, -27273042329624L, false),
                new FormulaToken2("ix", (byte)2, -27273042329618L, -27273042329628L, 2L, false),
                new FormulaToken2("q12", (byte)0, -27273042329615L, 1L, 2L, false),
                new FormulaToken2("dang2", (byte)5, -27273042329624L, -27273042329647L, 0L, false),
                new FormulaToken2("stAng", (byte)1, -27273042329654L, -27273042329643L, 0L, false),
                new FormulaToken2("stAng2", (byte)1, -27273042329654L, 0L, -27273042329648L, false),
                new FormulaToken2("swAng2", (byte)1, -27273042329648L, 0L, -27273042329655L, false),
                new FormulaToken2("swAng3", (byte)1, -27273042329655L, -27273042329648L, 0L, false),
                new FormulaToken2("wd2", (byte)0, -27273042329602L, 1L, 2L, true),
                new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
                new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
                new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true)};
        // Five triples of long codes, kept in this order; only the last one has 0 as its third
        // value.
        PathPoint[] points1 = new PathPoint[] {
                new PathPoint(-27273042329646L, -27273042329609L, -27273042329654L),
                new PathPoint(-27273042329647L, -27273042329611L, -27273042329655L),
                new PathPoint(-27273042329638L, -27273042329642L, -27273042329655L),
                new PathPoint(-27273042329641L, -27273042329611L, -27273042329655L),
                new PathPoint(-27273042329639L, -27273042329642L, 0L)};
        // Each guide fills one of two triples and sets the other to Long.MAX_VALUE: the first two
        // fill the first triple, led by the same codes that a1 and a2 use, and the third fills the
        // second triple, led by a3's code. The last two values of every guide are also codes.
        ShapeGuide[] points = new ShapeGuide[] {
                new ShapeGuide(false, 27273042316901L, 0L, 27273042316902L, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, -27273042329635L, -27273042329642L),
                new ShapeGuide(false, 27273042316902L, 0L, -27273042329612L, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, -27273042329638L, -27273042329611L),
                new ShapeGuide(false, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, 27273042316903L, 0L, -27273042329625L, -27273042329610L, -27273042329642L)};
        // In all three sequences, the long array's length equals two values per code 1 or 2, four
        // per code 3 and none per code 0. The first gives 2+2+2+4+2+4+2+0 = 18, the second
        // 2+4+2+4+0 = 12 and the third 30. The entries differ in their trailing byte (1, 5, 0),
        // and only the third sets the first boolean.
        SequenceInfo[] guides = new SequenceInfo[] {
                new SequenceInfo(new byte[] { 1, 2, 2, 3, 2, 3, 2, 0 }, new long[] { -27273042329641L, -27273042329611L, -27273042329638L, -27273042329642L, -27273042329634L, -27273042329642L, -27273042329618L, -27273042329603L, -27273042329649L, -27273042329644L, -27273042329628L, -27273042329609L, -27273042329618L, -27273042329603L, -27273042329654L, -27273042329643L, -27273042329639L, -27273042329642L }, 0L, 0L, (byte)1, false, false),
                new SequenceInfo(new byte[] { 1, 3, 2, 3, 0 }, new long[] { -27273042329646L, -27273042329645L, -27273042329618L, -27273042329603L, -27273042329650L, -27273042329651L, -27273042329608L, -27273042329611L, -27273042329618L, -27273042329603L, -27273042329656L, -27273042329652L }, 0L, 0L, (byte)5, false, false),
                new SequenceInfo(new byte[] { 1, 3, 2, 3, 2, 3, 2, 2, 2, 2, 3 }, new long[] { -27273042329646L, -27273042329645L, -27273042329618L, -27273042329603L, -27273042329650L, -27273042329651L, -27273042329608L, -27273042329611L, -27273042329618L, -27273042329603L, -27273042329656L, -27273042329655L, -27273042329628L, -27273042329609L, -27273042329618L, -27273042329603L, -27273042329654L, -27273042329643L, -27273042329639L, -27273042329642L, -27273042329641L, -27273042329611L, -27273042329638L, -27273042329642L, -27273042329634L, -27273042329642L, -27273042329618L, -27273042329603L, -27273042329649L, -27273042329644L }, 0L, 0L, (byte)0, true, false) };
        // Both ranges are built from pairs of codes that also appear in the sequence values above.
        RangeInfo vxrng = new RangeInfo(-27273042329608L, -27273042329609L);
        RangeInfo yrng = new RangeInfo(-27273042329610L, -27273042329611L);

        // The constructor is positional: adjustments, formulas, the PathPoint entries, the array
        // named points, the array named guides, then the two ranges.
        return new ExternalData(adjustments, formulas, points1, points, guides, vxrng, yrng);
    }
}
