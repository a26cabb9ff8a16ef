/*
 * Returns a fixed shape-geometry template built only from constant tables: one adjust value, ten
 * named formulas, four path points, one shape guide, one drawing sequence and two ranges. Nothing
 * is computed from input. Each call builds a new template object with the same contents.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Preset geometry for shape.
 */
class PresetGeometryLite {

        /**
         * Builds the geometry.
         *
         * @return The geometry template.
         */
        public static ExternalData buildPresetGeometry() {
            // The adjust value adj1 defaults to 23520. The formulas run a1, dy1, dx1, y1, y2, x1,
            // x2, cd4, cd2, 3cd4, and only the last three pass true as their final flag. The large
            // negative constants, and Long.MAX_VALUE in three shape-guide fields, are passed as
            // they are to the table types, which define how they are read. Many of the same
            // constants recur across formulas, path points, the sequence's eight long values and
            // both ranges. Changing one occurrence without the matching ones can therefore leave
            // the tables inconsistent. The sequence pairs five command bytes, 1, 2, 2, 2, 0, with
            // those eight values.
            return new ExternalData( new LabelInfo[] { new LabelInfo( "adj1", 23520L ) }, 
                    new FormulaToken2[] {
        new FormulaToken2( "a1", (byte)11,0, 27273042316901L, 100000, false ),
        new FormulaToken2( "dy1", (byte)0, -27273042329603L, -27273042329612L, 200000, false ),
        new FormulaToken2( "dx1", (byte)0, -27273042329602L, 73490L, 200000, false ),
        new FormulaToken2( "y1", (byte)1, -27273042329607L,
                                                                0L, -27273042329613L, false ),
        new FormulaToken2( "y2", (byte)1, 
                                                                -27273042329607L, -27273042329613L, 0L, false ),
        new FormulaToken2( "x1", (byte)1, 
                                                                -27273042329606L, 0L, -27273042329614L, false ),
        new FormulaToken2( "x2", (byte)1,
                                                                -27273042329606L, -27273042329614L, 0L, false ),
        new FormulaToken2( "cd4", (byte)0,
                                                                -27273042329601L, 1, 4, true ),
        new FormulaToken2( "cd2", (byte)0,
                                                                -27273042329601L, 1, 2, true ),
        new FormulaToken2( "3cd4", (byte)0, 
                                                                -27273042329601L, 3, 4, true ) },
                    new PathPoint[] { new PathPoint( -27273042329618L, -27273042329607L,
                                                                    0L ), new PathPoint( -27273042329606L,
                                                                                        -27273042329616L,
                                                                                        -27273042329619L ),
                            new PathPoint( -27273042329617L,
                                                                    -27273042329607L, -27273042329620L ),
                            new PathPoint( -27273042329606L,
                                                                    -27273042329615L, -27273042329621L ) },
                    new ShapeGuide[]{ new ShapeGuide( false, 9223372036854775807L,
                                            9223372036854775807L, 9223372036854775807L, 27273042316901L,
                                            0L, 100000L, -27273042329608L, -27273042329615L ) },
                    new SequenceInfo[] { new SequenceInfo( new byte[]{ 1, 2, 2, 2, 0 }, new long[]{
                                    -27273042329617L, 
                                        -27273042329615L,
                                        -27273042329618L,
                                        -27273042329615L, 
                                        -27273042329618L, 
                                        -27273042329616L, 
                                        -27273042329617L,
                                        -27273042329616L },
                                0L, 0L, ( byte )1, true, true )
                        },
                    new RangeInfo( -27273042329617L,
                                    -27273042329615L ), new RangeInfo( -27273042329618L, 
                                                                        -27273042329616L ) );
        }

}
