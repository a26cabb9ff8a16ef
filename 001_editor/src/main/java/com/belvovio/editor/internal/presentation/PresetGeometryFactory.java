/*
 * Builds a fixed geometry description as one ExternalData value made entirely of constant tables:
 * named adjust guides, named formulas, path points, shape guides, a single path and two ranges.
 * Nothing is computed from input. Each call allocates a fresh set of the objects created here from
 * the literals, so none of them is shared between calls.
 */
package com.belvovio.editor.internal.presentation;

/**
 Contains a factory method that creates a preset geometry outline.
*/
class PresetGeometryFactory
{
	/**
	 * Takes no input, and its result depends only on the constants below; the three adjust guides
	 * adj1, adj2 and adj3 all default to 25000.
	 */
	public static ExternalData create()
	{
		// There are 19 formulas, numbered 00 to 18 in their trailing comments, and only the last
		// three pass true as their final flag. The first and third shape guides leave their first
		// three numeric slots at Long.MAX_VALUE and fill the next three; the second guide does the
		// reverse. The single path has ten command bytes and eighteen coordinate longs, which is
		// nine pairs, one fewer than the commands. The first range repeats the path's first
		// coordinate pair, as do the last two values of the first shape guide. The second range
		// repeats the path's eighth pair.
		return new ExternalData(
			new LabelInfo[] { // Guides
				new LabelInfo("adj1", 25000L), new LabelInfo("adj2", 25000L), new LabelInfo("adj3", 25000L)
        },
        new FormulaToken2[] { // Formulas
            /*00*/ new FormulaToken2("a1", (byte) 11, 0L, 27273042316901L, 50000L, false),
            /*01*/ new FormulaToken2("a2", (byte) 11, 0L, 27273042316902L, 50000L, false),
            /*02*/ new FormulaToken2("a3", (byte) 11, 0L, 27273042316903L, 50000L, false),
            /*03*/ new FormulaToken2("y1", (byte) 0, -27273042329604L, -27273042329614L, 100000L, false),
            /*04*/ new FormulaToken2("dx1", (byte) 0, -27273042329604L, -27273042329613L, 50000L, false),
            /*05*/ new FormulaToken2("x1", (byte) 1, -27273042329610L, 0L, -27273042329616L, false),
            /*06*/ new FormulaToken2("dx3", (byte) 0, -27273042329604L, -27273042329613L, 100000L, false),
            /*07*/ new FormulaToken2("x3", (byte) 1, -27273042329610L, 0L, -27273042329618L, false),
            /*08*/ new FormulaToken2("dx2", (byte) 0, -27273042329604L, -27273042329612L, 200000L, false),
            /*09*/ new FormulaToken2("x2", (byte) 1, -27273042329619L, 0L, -27273042329620L, false),
            /*10*/ new FormulaToken2("x4", (byte) 1, -27273042329619L, -27273042329620L, 0L, false),
            /*11*/ new FormulaToken2("dy2", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
            /*12*/ new FormulaToken2("y2", (byte) 1, -27273042329611L, 0L, -27273042329623L, false),
            /*13*/ new FormulaToken2("x0", (byte) 0, -27273042329622L, 1L, 2L, false),
            /*14*/ new FormulaToken2("y3", (byte) 2, -27273042329624L, -27273042329611L, 2L, false),
            /*15*/ new FormulaToken2("y15", (byte) 2, -27273042329615L, -27273042329611L, 2L, false),
            /*16*/ new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
            /*17*/ new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
            /*18*/ new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
        },
        new PathPoint[] { // Path points
            	new PathPoint(-27273042329619L, -27273042329609L, -27273042329628L),
            	new PathPoint(-27273042329617L, -27273042329615L, -27273042329629L),
            	new PathPoint(-27273042329608L, -27273042329626L, -27273042329629L),
            	new PathPoint(-27273042329625L, -27273042329611L, -27273042329630L),
            	new PathPoint(-27273042329622L, -27273042329627L, 0L),
            	new PathPoint(-27273042329610L, -27273042329615L, 0L),
        },
        new ShapeGuide[] { // Shape guides
            new ShapeGuide(
            		false, 
            		Long.MAX_VALUE, 
            		Long.MAX_VALUE, 
            		Long.MAX_VALUE,
            		27273042316901L,
            		0L,
            		50000L,
            		-27273042329608L,
            		-27273042329624L
        		),
            
            new ShapeGuide(
            		false,
            		27273042316902L,
            		0L,
            		50000L,
            		Long.MAX_VALUE,
            		Long.MAX_VALUE,
            		Long.MAX_VALUE,
            		-27273042329617L,
            		-27273042329609L
        		),
            
            new ShapeGuide(
            		false,
            		Long.MAX_VALUE,
            		Long.MAX_VALUE,
            		Long.MAX_VALUE,
            		27273042316903L,
            		0L,
            		50000L,
            		-27273042329621L,
            		-27273042329615L
        		),
        },
        new SequenceInfo[] { // Paths
            new SequenceInfo(
            		new byte[] { 1, 2, 2, 2, 2, 2, 2, 2, 2, 0 },
            		new long[] {
                        -27273042329608L, -27273042329624L,
                        -27273042329621L, -27273042329624L,
                        -27273042329621L, -27273042329615L,
                        -27273042329617L, -27273042329615L,
                        -27273042329619L, -27273042329609L,
                        -27273042329610L, -27273042329615L,
                        -27273042329622L, -27273042329615L,
                        -27273042329622L, -27273042329611L,
                        -27273042329608L, -27273042329611L,
            		},
            		0L,
            		0L,
                    (byte) 1,
                    true,
                    true),
        },
        
        new RangeInfo(-27273042329608L, -27273042329624L),
        
        new RangeInfo(-27273042329622L, -27273042329611L)
		);
	}
}
