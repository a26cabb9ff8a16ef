/*
 * Builds one preset shape geometry as an ExternalData from constant tables: three named adjust
 * values with defaults, a chain of named formula tokens, five PathPoint actions, three ShapeGuide
 * entries, three SequenceInfo paths and two RangeInfo values. The same large constants recur
 * across the formula, action, guide, path and range tables, so a change in one table has to be
 * matched wherever that constant appears. Every call allocates new arrays and a new ExternalData,
 * so separate calls never share a table.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Declares no fields, and the geometry is produced by the static createGeometry. Of the 44 formula
 * tokens, only the last four (hd2, cd2, cd4 and 3cd4) set the final flag to true. Each ShapeGuide
 * reuses the two non-zero constants of token a1, a2 or a3 in turn. The first two guides hold them
 * in their fourth to sixth slots with Long.MAX_VALUE in the first three, and the third guide is
 * laid out the other way round, so editing one of those tokens means editing its guide as well.
 */
class PresetShapeGeometryFactory
{
	/**
	 * The adjust defaults are 25000, 50000 and 25000. The operand arrays of the three paths fit
	 * command bytes 1 and 2 taking two values each, 3 taking four and 0 taking none: the second
	 * path's 1, 3, 3, 0 uses 2 + 4 + 4 = 10 values, and the first path's eight commands use 18.
	 * The third path begins with the first path's seven commands and its 18 values unchanged, then
	 * adds 2, 3, 2, 3 with 12 more values for a total of 30. It alone sets the first boolean to
	 * true, and the byte before the flags is 1, 5 and 0 across the three paths.
	 */
	public static ExternalData createGeometry()
	{
		// The original guides.
		LabelInfo[] originalGuides =
		{
				new LabelInfo("adj1", 25000),
				new LabelInfo("adj2", 50000),
				new LabelInfo("adj3", 25000),
		};
		
		// The calculated guides.
		FormulaToken2[] formulaTokens =
		{
				// $localName 					operator		v1									v2								  v3
				// 0
				new FormulaToken2("maxAdj2", 	(byte) 0, 		50000,  			-27273042329603L,  -27273042329604L, 	false),
				new FormulaToken2("a2", 		(byte) 11, 		0, 					27273042316902L,   -27273042329612L, 	false),
				new FormulaToken2("a1", 		(byte) 11, 		0, 					27273042316901L,   -27273042329613L, 	false),
				new FormulaToken2("th", 		(byte) 0, 		-27273042329604L,  	-27273042329614L,  100000, 			false),
				new FormulaToken2("aw", 		(byte) 0, 		-27273042329604L, 	-27273042329613L, 	100000, 		false),
				// 5
				new FormulaToken2("q1", 		(byte) 2, 		-27273042329615L, 	-27273042329616L,  4, 				false),
				new FormulaToken2("hR", 		(byte) 1, 		-27273042329653L,  	0,  				-27273042329617L, 	false),
				new FormulaToken2("q7", 		(byte) 0, 		-27273042329618L,  	2,  				1, 					false),
				new FormulaToken2("q8", 		(byte) 0, 		-27273042329619L,  	-27273042329619L,  	1, 					false),
				new FormulaToken2("q9", 		(byte) 0, 		-27273042329615L,  	-27273042329615L,  	1, 					false),
				// 10
				new FormulaToken2("q10", 		(byte) 1, 		-27273042329620L,  	0,  				-27273042329621L, 	false),
				new FormulaToken2("q11", 		(byte) 14, 		-27273042329622L, 	0,  				0, 					false),
				new FormulaToken2("idx", 		(byte) 0, 		-27273042329623L, 	-27273042329602L,  -27273042329619L, 	false),
				new FormulaToken2("maxAdj3", 	(byte) 0, 		100000,  			-27273042329624L,  -27273042329604L, 	false),
				new FormulaToken2("a3", 		(byte) 11, 		0,  				27273042316903L,   -27273042329625L, 	false),
				// 15
				new FormulaToken2("ah", 		(byte) 0, 		-27273042329604L,  	-27273042329626L,  100000, 			false),
				new FormulaToken2("y3", 		(byte) 1, 		-27273042329618L,  	-27273042329615L,  0, 				false),
				new FormulaToken2("q2", 		(byte) 0, 		-27273042329602L,  	-27273042329602L,  1, 				false),
				new FormulaToken2("q3", 		(byte) 0, 		-27273042329627L,  	-27273042329627L,  1, 				false),
				new FormulaToken2("q4", 		(byte) 1, 		-27273042329629L,  	0,  				-27273042329630L, 	false),

				// 20
				new FormulaToken2("q5", 		(byte) 14, 		-27273042329631L, 	0,  				0,					false),
				new FormulaToken2("dy", 		(byte) 0, 		-27273042329632L,  	-27273042329618L,  -27273042329602L, 	false),
				new FormulaToken2("y5", 		(byte) 1, 		-27273042329618L,  	-27273042329633L,  0, 				false),
				new FormulaToken2("y7", 		(byte) 1, 		-27273042329628L,  	-27273042329633L,  0, 				false),
				new FormulaToken2("q6", 		(byte) 1, 		-27273042329616L,  	0,  				-27273042329615L, 	false),

				// 25
				new FormulaToken2("dh", 		(byte) 0, 		-27273042329636L,  	1,  				2, 					false),
				new FormulaToken2("y4", 		(byte) 1, 		-27273042329634L,  	0,  				-27273042329637L, 	false),
				new FormulaToken2("y8", 		(byte) 1, 		-27273042329635L,  	-27273042329637L,  0, 				false),
				new FormulaToken2("aw2", 		(byte) 0, 		-27273042329616L,  	1,  				2, 					false),
				new FormulaToken2("y6", 		(byte) 1, 		-27273042329611L,  	0,  				-27273042329640L, 	false),

				// 30
				new FormulaToken2("x1", 		(byte) 1, 		-27273042329610L,  	0,  				-27273042329627L, 	false),
				new FormulaToken2("swAng", 		(byte) 5, 		-27273042329627L,  	-27273042329633L,  0, 				false),
				new FormulaToken2("stAng", 		(byte) 1, 		-27273042329654L, 	0,  				-27273042329643L, 	false),
				new FormulaToken2("mswAng", 	(byte) 1, 		0,  				0, 					-27273042329643L, 	false),
				new FormulaToken2("ix", 		(byte) 1, 		-27273042329610L, 	0,  				-27273042329624L, 	false),

				// 35
				new FormulaToken2("iy", 		(byte) 2, 		-27273042329618L, 	-27273042329628L,  2, 				false),
				new FormulaToken2("q12", 		(byte) 0, 		-27273042329615L,  	1,  				2, 					false),
				new FormulaToken2("dang2", 		(byte) 5, 		-27273042329624L,  	-27273042329648L,  0, 				false),
				new FormulaToken2("swAng2", 	(byte) 1, 		-27273042329649L, 	0,  				-27273042329655L, 	false),
				new FormulaToken2("swAng3", 	(byte) 1, 		-27273042329655L,  	-27273042329649L,  0, 				false),

				// 40
				new FormulaToken2("stAng3", 	(byte) 1, 		-27273042329654L, 	0,  				-27273042329649L, 	false),
				new FormulaToken2("hd2", 		(byte) 0, 		-27273042329603L,  	1,  				2, 					true),
				new FormulaToken2("cd2", 		(byte) 0, 		-27273042329601L,  	1,  				2, 					true),
				new FormulaToken2("cd4", 		(byte) 0, 		-27273042329601L,  	1,  				4, 					true),
				new FormulaToken2("3cd4", 		(byte) 0, 		-27273042329601L,  	3,  				4, 					true),
		};
		
		// Actions.
		PathPoint[] actions =
		{
				new PathPoint(-27273042329608L,  -27273042329647L, 	-27273042329654L),
				new PathPoint(-27273042329642L,  -27273042329639L, 	-27273042329655L),
				new PathPoint(-27273042329610L,  -27273042329641L, 	0),
				new PathPoint(-27273042329642L,  -27273042329638L, 	0),
				new PathPoint(-27273042329610L,  -27273042329648L, 	0),
		};
		
		// Guides
		ShapeGuide[] guides =
		{
				new ShapeGuide(false, 			Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0,-27273042329613L,-27273042329642L,-27273042329634L),
		        new ShapeGuide(false, 			Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, 0,-27273042329612L,-27273042329610L,-27273042329638L),
		        new ShapeGuide(false, 			27273042316903L, 0, -27273042329625L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,-27273042329642L,-27273042329611L),
		};
		
		// Path Data.
		SequenceInfo[] paths =
		{
				 new SequenceInfo(new byte[] {1, 3, 2, 2, 2, 2, 3, 0 },
				 		new long[] {-27273042329608L,-27273042329618L,-27273042329602L,
				 			-27273042329618L,-27273042329654L,-27273042329645L,-27273042329642L,
				 			-27273042329638L,-27273042329610L,-27273042329641L,-27273042329642L,
				 			-27273042329639L,-27273042329642L,-27273042329635L,-27273042329602L,-27273042329618L,-27273042329644L,-27273042329643L },
						0,0,(byte)1,false,false),
		        new SequenceInfo(new byte[] { 1, 3, 3, 0 },
		        		new long[]{ -27273042329610L,-27273042329615L,-27273042329602L,-27273042329618L, -27273042329656L,-27273042329650L,-27273042329602L,-27273042329618L, -27273042329652L,-27273042329651L },
		        		0,0,(byte)5,false,false),
		        new SequenceInfo(new byte[] { 1, 3, 2, 2, 2, 2, 3, 2, 3, 2, 3 },
		        		new long[] {
		        			-27273042329608L,-27273042329618L,-27273042329602L,-27273042329618L,-27273042329654L,-27273042329645L,-27273042329642L, -27273042329638L,-27273042329610L,-27273042329641L,
		        			-27273042329642L,-27273042329639L,-27273042329642L,-27273042329635L, -27273042329602L,-27273042329618L,-27273042329644L,-27273042329643L, -27273042329608L,-27273042329618L,
		        			-27273042329602L,-27273042329618L,-27273042329654L,-27273042329655L, -27273042329610L,-27273042329615L,-27273042329602L,-27273042329618L, -27273042329656L,-27273042329650L },
		        		0,0,(byte)0,true,false),

		};
				
		// The argument order is fixed: original guides, formulas, actions, guides and paths, then
		// the two RangeInfo values.
		return new ExternalData(
				originalGuides, 
				formulaTokens, 
				actions, 
				guides, 
				paths, 
				new RangeInfo(-27273042329608L, -27273042329609L),
				new RangeInfo(-27273042329610L, -27273042329611L));
	}
}
