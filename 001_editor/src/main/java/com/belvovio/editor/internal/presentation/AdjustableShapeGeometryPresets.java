/*
 * Builds one fixed geometry description as an ExternalData object from constant tables: two
 * ShapeGuide entries, two named LabelInfo values, eighteen named FormulaToken2 entries, six
 * PathPoint entries, one SequenceInfo holding a command byte array with its long operands, and two
 * RangeInfo values. The single static method takes no input and touches no shared state. Every
 * array is created inside its body, so each call constructs its own set of objects, and they all
 * meet only in the ExternalData constructor call at the end.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Package-private with no fields; createAdjustableGeometry is its only member.
 */
class AdjustableShapeGeometryPresets {

    /**
     * The "adj1" and "adj2" LabelInfo values keep a 2:1 ratio, 23520 to 11760. Every FormulaToken2
     * passes false as its last argument except "cd4", "cd2" and "3cd4", which pass true and match
     * the last three entries of ShapeGeometryPresets exactly. In the SequenceInfo, the byte array
     * {1,2,2,2,0,1,2,2,2,0} has eight non-zero values and the long array has sixteen, two per
     * non-zero byte. Every SequenceInfo in these presets keeps that ratio, so editing one array
     * means editing the other.
     */
    public static ExternalData createAdjustableGeometry() {
        // adjustModifiers
        ShapeGuide[] adjustModifiers = {
                new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, 36745L, -27273042329608L, -27273042329621L),
                new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, 0L, -27273042329614L, -27273042329610L, -27273042329619L)
        };

        // shapeGuides
        LabelInfo[] shapeGuides = {
                new LabelInfo("adj1", 23520L),
                new LabelInfo("adj2", 11760L)
        };

        // formulas
        FormulaToken2[] formulas = {
                new FormulaToken2("a1", (byte)11, 0L, 27273042316901L, 36745L, false),
                new FormulaToken2("2a1", (byte)0, -27273042329612L, 2L, 1L, false),
                new FormulaToken2("mAdj2", (byte)1, 100000L, 0L, -27273042329613L, false),
                new FormulaToken2("a2", (byte)11, 0L, 27273042316902L, -27273042329614L, false),
                new FormulaToken2("dy1", (byte)0, -27273042329603L, -27273042329612L, 100000L, false),
                new FormulaToken2("dy2", (byte)0, -27273042329603L, -27273042329615L, 200000L, false),
                new FormulaToken2("dx1", (byte)0, -27273042329602L, 73490L, 200000L, false),
                new FormulaToken2("y2", (byte)1, -27273042329607L, 0L, -27273042329617L, false),
                new FormulaToken2("y3", (byte)1, -27273042329607L, -27273042329617L, 0L, false),
                new FormulaToken2("y1", (byte)1, -27273042329619L, 0L, -27273042329616L, false),
                new FormulaToken2("y4", (byte)1, -27273042329620L, -27273042329616L, 0L, false),
                new FormulaToken2("x1", (byte)1, -27273042329606L, 0L, -27273042329618L, false),
                new FormulaToken2("x2", (byte)1, -27273042329606L, -27273042329618L, 0L, false),
                new FormulaToken2("yC1", (byte)2, -27273042329621L, -27273042329619L, 2L, false),
                new FormulaToken2("yC2", (byte)2, -27273042329620L, -27273042329622L, 2L, false),
                new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
                new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true)
        };

        // vertices
        PathPoint[] vertices = {
                new PathPoint(-27273042329624L, -27273042329625L, 0L),
                new PathPoint(-27273042329624L, -27273042329626L, 0L),
                new PathPoint(-27273042329606L, -27273042329622L, -27273042329627L),
                new PathPoint(-27273042329623L, -27273042329625L, -27273042329628L),
                new PathPoint(-27273042329623L, -27273042329626L, -27273042329628L),
                new PathPoint(-27273042329606L, -27273042329621L, -27273042329629L)
        };

        // segmentsInfo
        SequenceInfo[] segmentsInfo = {
                new SequenceInfo(
                        new byte[] {1, 2, 2, 2, 0, 1, 2, 2, 2, 0},
                        new long[] {-27273042329623L, -27273042329621L, -27273042329624L, -27273042329621L, -27273042329624L, -27273042329619L, -27273042329623L, -27273042329619L, -27273042329623L, -27273042329620L, -27273042329624L, -27273042329620L, -27273042329624L, -27273042329622L, -27273042329623L, -27273042329622L},
                        0L,
                        0L,
                        (byte)0x01,
                        true,
                        true
                )
        };

        // textRegion
        RangeInfo textRegion = new RangeInfo(-27273042329623L, -27273042329621L);

        // connectorPos
        RangeInfo connectorPos = new RangeInfo(-27273042329624L, -27273042329622L);

        // The constructor fixes the argument order: the LabelInfo array named shapeGuides goes
        // first and the ShapeGuide array named adjustModifiers goes fourth, the slot that
        // ShapeGeometryPresets fills with null.
        return new ExternalData(
                shapeGuides,
                formulas,
                vertices,
                adjustModifiers,
                segmentsInfo,
                textRegion,
                connectorPos
        );
    }
}
