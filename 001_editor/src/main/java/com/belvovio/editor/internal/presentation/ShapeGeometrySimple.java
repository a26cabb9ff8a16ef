/*
 * Builds a fixed shape geometry with no adjustment values: seven named guide formulas, four path
 * points, no shape guides, one drawing sequence and two ranges, all passed straight to the
 * ExternalData constructor.
 */
package com.belvovio.editor.internal.presentation;

class ShapeGeometrySimple {
	
	/**
	 * Each call allocates new arrays and a new ExternalData, so results from separate calls share
	 * no arrays.
	 */
	public static ExternalData create() {
		// The null argument fills the slot where ShapeGeometryWithAdjusts passes its ShapeGuide
		// array, and the single sequence lists five command bytes against eight values laid out in
		// pairs.
		return new ExternalData(
				
				// No adjustments
				new LabelInfo[0],
				
				new FormulaToken2[] {
						// Guide formulas
						new FormulaToken2("x3", (byte)0, -27273042329602L, 4L, 5L, false),
						new FormulaToken2("x4", (byte)0, -27273042329602L, 9L, (long)10, false),
						new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
						new FormulaToken2("wd10", (byte)0, -27273042329602L, 1L, (long)10, true),
						new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, (long)2, true),
						new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, (long)4, true),
						new FormulaToken2("wd5", (byte)0, -27273042329602L, 1L, (long)5, true)
					},
				
				new PathPoint[] {
						new PathPoint(-27273042329606L, -27273042329609L, -27273042329614L),
						new PathPoint(-27273042329615L, -27273042329607L, -27273042329616L),
						new PathPoint(-27273042329606L, -27273042329611L, -27273042329617L),
						new PathPoint(-27273042329613L, -27273042329607L, 0L)
					},
				
				null,
				
				new SequenceInfo[] {
						
						new SequenceInfo(
								
								new byte[] { 1, 2, 2, 2, 0 },
								
								new long[] {
										0L, 0L,
										5L, 0L,
										4L, 5L,
										1L, 5L
									},
								
								5L,
								5L,
								(byte)1,
								true,
								true)
						
					},
				
				new RangeInfo(-27273042329618L, -27273042329609L),
				new RangeInfo(-27273042329612L, -27273042329611L)
				);
	}
}
