/*
 * Builds one fixed geometry description as a SolverSettings value, entirely from literal tables:
 * five adjustable parameters, a list of ShapeGuide formulas, five SolverConstraint entries, five
 * AdjustHandle entries, one SolverGraph path and two LongRange values. Nothing is computed at run
 * time beyond constant folding. Each call allocates new arrays and new objects, so two results
 * never share an array. The guide constructor used here takes a name, an operator code, three
 * operands and a predefined flag, matching ShapeGuide.
 */
package com.belvovio.editor.internal.c.a.s;

/**
 * Holds only a static factory method and no state.
 */
class PresetGeometryFactory {

	/**
	 * Creates the preset geometry description: parameters, guides, constraints,
	 * handles, path and ranges.
	 * 
	 * @return The newly created {@link SolverSettings} instance.
	 */
	public static SolverSettings createPresetGeometry() {
		return new SolverSettings(new SolverParameter[] { 
				new SolverParameter("adj1", 25000, 7), 
				new SolverParameter("adj2", 25000, 9), 
				new SolverParameter("adj3", 25000, 8), 
				new SolverParameter("adj4", 350000 / 8, 1), 
				new SolverParameter("adj5", 300000 / 4, 24) },
				new ShapeGuide[] { 
						new ShapeGuide("a2", (byte)11, 0, 27273042316902L, 25000, false), 
						new ShapeGuide("maxAdj1", (byte)0, -27273042329612L, 2, 1, false), 
						new ShapeGuide("a1", (byte)11, 0, 27273042316901L, -27273042329613L, false), 
						new ShapeGuide("q2", (byte)0, -27273042329614L, -27273042329604L, -27273042329603L, false), 
						new ShapeGuide("q3", (byte)1, 100000, 0, -27273042329615L, false), 
						new ShapeGuide("maxAdj3", (byte)0, -27273042329616L, -27273042329603L, -27273042329604L, false), 
						new ShapeGuide("a3", (byte)11, 0, 27273042316903L, -27273042329617L, false), 
						new ShapeGuide("q1", (byte)1, -27273042329618L, -27273042329614L, 0, false), 
						new ShapeGuide("minAdj5", (byte)0, -27273042329619L, -27273042329604L, -27273042329603L, false), 
						new ShapeGuide("a5", (byte)11, -27273042329620L, 27273042316905L, 100000, false), 
						
						new ShapeGuide("th", (byte)0, -27273042329604L, -27273042329614L, 100000, false), 
						new ShapeGuide("aw2", (byte)0, -27273042329604L, -27273042329612L, 100000, false), 
						new ShapeGuide("th2", (byte)0, -27273042329622L, 1, 2, false), 
						new ShapeGuide("dh2", (byte)1, -27273042329623L, 0, -27273042329624L, false),
						
						new ShapeGuide("y5", (byte)0, -27273042329603L, -27273042329621L, 100000, false), 
						new ShapeGuide("ah", (byte)0, -27273042329604L, -27273042329618L, 100000, false), 
						new ShapeGuide("y4", (byte)1, -27273042329626L, 0, -27273042329627L, false), 
						new ShapeGuide("x9", (byte)1, -27273042329610L, 0, -27273042329625L, false), 
						new ShapeGuide("bw", (byte)0, -27273042329629L, 1, 2, false), 
						new ShapeGuide("bs", (byte)9, -27273042329630L, -27273042329628L, 0, false), 
						new ShapeGuide("maxAdj4", (byte)0, -27273042329631L, 100000, -27273042329604L, false), 
						new ShapeGuide("a4", (byte)11, 0, 27273042316904L, -27273042329632L, false), 
						new ShapeGuide("bd", (byte)0, -27273042329604L, -27273042329633L, 100000, false), 
						new ShapeGuide("bd3", (byte)1, -27273042329634L, 0, -27273042329622L, false), 
						new ShapeGuide("bd2", (byte)8, -27273042329635L, 0, 0, false), 
						new ShapeGuide("x3", (byte)1, -27273042329622L, -27273042329636L, 0, false), 
						new ShapeGuide("x8", (byte)1, -27273042329610L, 0, -27273042329623L, false), 
						
						new ShapeGuide("x6", (byte)1, -27273042329638L, 0, -27273042329623L, false), 
						new ShapeGuide("x7", (byte)1, -27273042329639L, -27273042329625L, 0, false), 
						new ShapeGuide("x4", (byte)1, -27273042329629L, 0, -27273042329634L, false), 
						new ShapeGuide("x5", (byte)1, -27273042329640L, 0, -27273042329636L, false), 
						new ShapeGuide("cx", (byte)2, -27273042329622L, -27273042329640L, 2, false), 
						new ShapeGuide("cd4", (byte)0, -27273042329601L, 1, 4, true), 
						new ShapeGuide("3cd4", (byte)0, -27273042329601L, 3, 4, true), 
						new ShapeGuide("cd2", (byte)0, -27273042329601L, 1, 2, true) },
				new SolverConstraint[] { 
						new SolverConstraint(-27273042329639L, -27273042329628L, -27273042329644L), 
						new SolverConstraint(-27273042329638L, -27273042329626L, -27273042329644L), 
						new SolverConstraint(-27273042329610L, -27273042329628L, 0), 
						new SolverConstraint(-27273042329643L, -27273042329609L, -27273042329645L), 
						new SolverConstraint(-27273042329624L, -27273042329611L, -27273042329644L) },
				new AdjustHandle[] { 
						new AdjustHandle(false, 27273042316901L, 0, -27273042329613L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329622L, -27273042329611L),
						new AdjustHandle(false, 27273042316902L, 0, 25000, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329639L, -27273042329611L), 
						new AdjustHandle(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316903L, 0, -27273042329617L, -27273042329639L, -27273042329628L),
						new AdjustHandle(false, 27273042316904L, 0, -27273042329632L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329634L, -27273042329609L),
						new AdjustHandle(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316905L, -27273042329620L, 100000, -27273042329610L, -27273042329626L) },
				new SolverGraph[] { 
						new SolverGraph(
								new byte[] { 1, 2, 3, 2, 3, 2, 2, 2, 2, 2, 2, 3, 2, 3, 2, 0 },
								new long[] { 
										-27273042329608L, -27273042329611L, -27273042329608L, -27273042329634L, 
										-27273042329634L, -27273042329634L, -27273042329646L, -27273042329644L, 
										-27273042329641L, -27273042329609L, -27273042329634L, -27273042329634L, 
										-27273042329645L, -27273042329644L, -27273042329629L, -27273042329628L, 
										-27273042329610L, -27273042329628L, -27273042329638L, -27273042329626L, 
										-27273042329639L, -27273042329628L, -27273042329640L, -27273042329628L,
										
										-27273042329640L, -27273042329637L, -27273042329636L, -27273042329636L, 
										0, -5400000, -27273042329637L, -27273042329622L, 
										-27273042329636L, -27273042329636L, -27273042329645L, -5400000,
										-27273042329622L, -27273042329611L },
								0, 0, (byte)1, true, true) },
				new LongRange(-27273042329608L, -27273042329609L), 
				new LongRange(-27273042329610L, -27273042329611L));
	}
}
