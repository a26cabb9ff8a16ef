/*
 * Builds a preset shape geometry entirely from literal tables passed to one ExternalData
 * constructor. It supplies four adjust labels with default values, seven named formula tokens,
 * four path points, two shape guides, two drawing sequences and two ranges. Each call allocates
 * fresh arrays and a new ExternalData, so separate calls never share a table instance. Many long
 * arguments are written as one shared base constant minus a small offset, and the formula tokens
 * and shape guides also use a second family of large constants; keep every value exactly as
 * written.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Builds a preset shape geometry.
 */
class PresetShapeGeometry
{
    /**
     * Creates the preset geometry for this shape.
     */
    public static ExternalData createPresetGeometry()
    {
        // The seven constructor arguments are positional and fixed in order: adjust labels,
        // formula tokens, path points, shape guides, sequences, then two RangeInfo values. The
        // first sequence pairs a five-entry byte array with eight long values, and the second
        // pairs two byte entries with four long values. Each shape guide passes the bounds
        // -2147483647 and 2147483647 twice. Moving an entry within its array changes its position,
        // so the order inside each array must be kept.
        return new ExternalData(
                new LabelInfo[] {
                        new LabelInfo("adj1", 18750),
                        new LabelInfo("adj2", -8333),
                        new LabelInfo("adj3", 112500),
                        new LabelInfo("adj4", -38333)},
                new FormulaToken2[] {
                        new FormulaToken2("y1", (byte)0, -27273042329601L - 2, 27273042316901L, 100000L, false),
                        new FormulaToken2("x1", (byte)0, -27273042329601L - 1, 27273042316902L, 100000L, false),
                        new FormulaToken2("y2", (byte)0, -27273042329601L - 2, 27273042316903L, 100000L, false),
                        new FormulaToken2("x2", (byte)0, -27273042329601L - 1, 27273042316904L, 100000L, false),
                        new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
                        new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                        new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true)},
                new PathPoint[] {
                        new PathPoint(-27273042329601L - 9, -27273042329601L - 6, 0L),
                        new PathPoint(-27273042329601L - 5, -27273042329601L - 10, -27273042329601L - 15),
                        new PathPoint(-27273042329601L - 7, -27273042329601L - 6, -27273042329601L - 16),
                        new PathPoint(-27273042329601L - 5, -27273042329601L - 8, -27273042329601L - 17)},
                new ShapeGuide[] {
                        new ShapeGuide(false, 27273042316902L, -2147483647L, 2147483647L, 27273042316901L, -2147483647L, 2147483647L, -27273042329601L - 12, -27273042329601L - 11),
                        new ShapeGuide(false, 27273042316904L, -2147483647L, 2147483647L, 27273042316903L, -2147483647L, 2147483647L, -27273042329601L - 14, -27273042329601L - 13)},
                new SequenceInfo[] {
                        new SequenceInfo(
                                new byte[] {
                                        1,
                                        (byte)2,
                                        (byte)2,
                                        (byte)2,
                                        0},
                                new long[] {
                                        -27273042329601L - 7, -27273042329601L - 8,
                                        -27273042329601L - 9, -27273042329601L - 8,
                                        -27273042329601L - 9, -27273042329601L - 10,
                                        -27273042329601L - 7, -27273042329601L - 10},
                                0L,
                                0L,
                                (byte)1,
                                true,
                                false),
                        new SequenceInfo(
                                new byte[] {
                                        1,
                                        (byte)2},
                                new long[] {
                                        -27273042329601L - 12, -27273042329601L - 11,
                                        -27273042329601L - 14, -27273042329601L - 13},
                                0L,
                                0L,
                                (byte)0,
                                true,
                                false)},
                new RangeInfo(-27273042329601L - 7, -27273042329601L - 8),
                new RangeInfo(-27273042329601L - 9, -27273042329601L - 10));
    }
}
