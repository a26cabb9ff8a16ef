/*
 * Builds a second fixed ExternalData geometry from constant tables: twenty-nine FormulaToken2
 * entries, four PathPoint entries, five SequenceInfo paths and two RangeInfo values, with an empty
 * LabelInfo array and no ShapeGuide array. Like AdjustableShapeGeometryPresets, its single static
 * method takes no input and keeps no state. It creates every array inside its body, so each call
 * yields its own objects. Many long operands recur across the five sequences and in the two
 * RangeInfo values, so a value found in one place often has twins elsewhere in this method.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Package-private with no fields; createPresetGeometry is its only member.
 */
class ShapeGeometryPresets {

    /**
     * shapeGuides is an empty array, not null, while the ShapeGuide slot of ExternalData gets
     * null. Formulas "g14" to "g23" share their first long and differ only in the two small
     * integers, from 1 and 16 up to 7 and 8. "g24" to "g27" share one first long and "g28" to
     * "g33" another, each ending in 0. "g9"/"g10" and "g11"/"g12" are pairs that swap one value
     * between the middle and last positions. Only "cd4", "cd2" and "3cd4" pass true as the final
     * flag.
     */
    public static ExternalData createPresetGeometry() {
        // shapeGuides
        LabelInfo[] shapeGuides = new LabelInfo[0];

        // formulas
        FormulaToken2[] formulas = {
                new FormulaToken2("dx2", (byte)0, -27273042329604L, 3L, 8L, false),
                new FormulaToken2("g9", (byte)1, -27273042329607L, 0L, -27273042329612L, false),
                new FormulaToken2("g10", (byte)1, -27273042329607L, -27273042329612L, 0L, false),
                new FormulaToken2("g11", (byte)1, -27273042329606L, 0L, -27273042329612L, false),
                new FormulaToken2("g12", (byte)1, -27273042329606L, -27273042329612L, 0L, false),
                new FormulaToken2("g13", (byte)0, -27273042329604L, 3L, 4L, false),
                new FormulaToken2("g14", (byte)0, -27273042329617L, 1L, 16L, false),
                new FormulaToken2("g15", (byte)0, -27273042329617L, 1L, 8L, false),
                new FormulaToken2("g16", (byte)0, -27273042329617L, 3L, 16L, false),
                new FormulaToken2("g17", (byte)0, -27273042329617L, 5L, 16L, false),
                new FormulaToken2("g18", (byte)0, -27273042329617L, 7L, 16L, false),
                new FormulaToken2("g19", (byte)0, -27273042329617L, 9L, 16L, false),
                new FormulaToken2("g20", (byte)0, -27273042329617L, 11L, 16L, false),
                new FormulaToken2("g21", (byte)0, -27273042329617L, 3L, 4L, false),
                new FormulaToken2("g22", (byte)0, -27273042329617L, 13L, 16L, false),
                new FormulaToken2("g23", (byte)0, -27273042329617L, 7L, 8L, false),
                new FormulaToken2("g24", (byte)1, -27273042329613L, -27273042329618L, 0L, false),
                new FormulaToken2("g25", (byte)1, -27273042329613L, -27273042329620L, 0L, false),
                new FormulaToken2("g26", (byte)1, -27273042329613L, -27273042329621L, 0L, false),
                new FormulaToken2("g27", (byte)1, -27273042329613L, -27273042329625L, 0L, false),
                new FormulaToken2("g28", (byte)1, -27273042329615L, -27273042329619L, 0L, false),
                new FormulaToken2("g29", (byte)1, -27273042329615L, -27273042329622L, 0L, false),
                new FormulaToken2("g30", (byte)1, -27273042329615L, -27273042329623L, 0L, false),
                new FormulaToken2("g31", (byte)1, -27273042329615L, -27273042329624L, 0L, false),
                new FormulaToken2("g32", (byte)1, -27273042329615L, -27273042329626L, 0L, false),
                new FormulaToken2("g33", (byte)1, -27273042329615L, -27273042329627L, 0L, false),
                new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
                new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true)
        };

        // vertices
        PathPoint[] vertices = {
                new PathPoint(-27273042329610L, -27273042329607L, 0L),
                new PathPoint(-27273042329606L, -27273042329611L, -27273042329638L),
                new PathPoint(-27273042329608L, -27273042329607L, -27273042329639L),
                new PathPoint(-27273042329606L, -27273042329609L, -27273042329640L)
        };

        // segmentsInfo
        SequenceInfo[] segmentsInfo = {
                new SequenceInfo(
                        new byte[] {1, 2, 2, 2, 0, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0},
                        new long[] {-27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L, -27273042329606L, -27273042329613L, -27273042329615L, -27273042329607L, -27273042329632L, -27273042329607L, -27273042329632L, -27273042329614L, -27273042329637L, -27273042329614L, -27273042329637L, -27273042329607L, -27273042329616L, -27273042329607L, -27273042329636L, -27273042329630L, -27273042329636L, -27273042329628L, -27273042329635L, -27273042329628L, -27273042329635L, -27273042329629L},
                        0L,
                        0L,
                        (byte)0x01,
                        false,
                        false
                ),
                new SequenceInfo(
                        new byte[] {1, 2, 2, 2, 0, 1, 2, 2, 2, 2, 2, 2, 2, 0},
                        new long[] {-27273042329636L, -27273042329630L, -27273042329636L, -27273042329628L, -27273042329635L, -27273042329628L, -27273042329635L, -27273042329629L, -27273042329632L, -27273042329607L, -27273042329632L, -27273042329614L, -27273042329633L, -27273042329614L, -27273042329633L, -27273042329631L, -27273042329634L, -27273042329631L, -27273042329634L, -27273042329614L, -27273042329637L, -27273042329614L, -27273042329637L, -27273042329607L},
                        0L,
                        0L,
                        (byte)0x05,
                        false,
                        false
                ),
                new SequenceInfo(
                        new byte[] {1, 2, 2, 0, 1, 2, 2, 2, 0},
                        new long[] {-27273042329606L, -27273042329613L, -27273042329615L, -27273042329607L, -27273042329616L, -27273042329607L, -27273042329633L, -27273042329631L, -27273042329634L, -27273042329631L, -27273042329634L, -27273042329614L, -27273042329633L, -27273042329614L},
                        0L,
                        0L,
                        (byte)0x04,
                        false,
                        false
                ),
                new SequenceInfo(
                        new byte[] {1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0, 1, 2, 1, 2, 1, 2, 2, 2},
                        new long[] {-27273042329606L, -27273042329613L, -27273042329635L, -27273042329629L, -27273042329635L, -27273042329628L, -27273042329636L, -27273042329628L, -27273042329636L, -27273042329630L, -27273042329616L, -27273042329607L, -27273042329637L, -27273042329607L, -27273042329637L, -27273042329614L, -27273042329632L, -27273042329614L, -27273042329632L, -27273042329607L, -27273042329615L, -27273042329607L, -27273042329635L, -27273042329629L, -27273042329636L, -27273042329630L, -27273042329637L, -27273042329607L, -27273042329632L, -27273042329607L, -27273042329633L, -27273042329614L, -27273042329633L, -27273042329631L, -27273042329634L, -27273042329631L, -27273042329634L, -27273042329614L},
                        0L,
                        0L,
                        (byte)0x00,
                        true,
                        false
                ),
                new SequenceInfo(
                        new byte[] {1, 2, 2, 2, 0},
                        new long[] {-27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L},
                        0L,
                        0L,
                        (byte)0x00,
                        true,
                        true
                )
        };

        // textRegion
        RangeInfo textRegion = new RangeInfo(-27273042329608L, -27273042329609L);

        // connectorPos
        RangeInfo connectorPos = new RangeInfo(-27273042329610L, -27273042329611L);

        // Every sequence keeps two longs per non-zero command byte; for example, the second has
        // twelve non-zero bytes and twenty-four longs. The fifth repeats the first five bytes and
        // eight longs of the first, with flags 0x00, true, true instead of 0x01, false, false. The
        // second begins with the eight longs that end the first, and only the fourth byte array
        // ends on 2 rather than 0. textRegion equals the first long pair of the first and fifth
        // sequences, and connectorPos equals their third pair.
        return new ExternalData(
                shapeGuides,
                formulas,
                vertices,
                null,
                segmentsInfo,
                textRegion,
                connectorPos
        );
    }
}
