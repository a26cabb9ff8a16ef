/*
 * Builds a new SolverSettings on each call from fixed tables: six named adjust parameters, nine
 * guides, four constraints, three adjust handles, two graphs and two ranges.
 */
package com.belvovio.editor.internal.c.a.s;

class PresetShapeFactory {
	public static SolverSettings createPresetGeometry() {
		// Many long values recur across these arrays; for example, the first handle's second
		// argument equals the x1 guide's fourth argument. A value changed in one place therefore
		// no longer matches its other uses. Each graph's long array holds coordinate pairs, four
		// in the first and three in the second, as many as the nonzero entries in its byte array.
		// The last three guides pass true where the first six pass false.
		return new SolverSettings(new SolverParameter[] {
				new SolverParameter("adj1", 0x493E, 0x11),
				new SolverParameter("adj2", -0x208D, 0x10),
				new SolverParameter("adj3", 0x493E, 0x13),
				new SolverParameter("adj4", -0x4151, 0x12),
				new SolverParameter("adj5", 0x1B774, 0x18),
				new SolverParameter("adj6", -0xB64B, 0x19) },

				new ShapeGuide[] { new ShapeGuide("y1", (byte) 0, -27273042329603L, 27273042316901L, 100000, false),
						new ShapeGuide("x1", (byte) 0, -27273042329602L, 27273042316902L, 100000, false),
						new ShapeGuide("y2", (byte) 0, -27273042329603L, 27273042316903L, 100000, false),
						new ShapeGuide("x2", (byte) 0, -27273042329602L, 27273042316904L, 100000, false),
						new ShapeGuide("y3", (byte) 0, -27273042329603L, 27273042316905L, 100000, false),
						new ShapeGuide("x3", (byte) 0, -27273042329602L, 27273042316906L, 100000, false),
						new ShapeGuide("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
						new ShapeGuide("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
						new ShapeGuide("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true) },

				new SolverConstraint[] { new SolverConstraint(-27273042329610L, -27273042329607L, 0),
						new SolverConstraint(-27273042329606L, -27273042329611L, -27273042329618L),
						new SolverConstraint(-27273042329608L, -27273042329607L, -27273042329619L),
						new SolverConstraint(-27273042329606L, -27273042329609L, -27273042329620L) },

				new AdjustHandle[] { new AdjustHandle(false, 27273042316902L, -0x7FFFFFFFL, 0x7FFFFFFFL, 27273042316901L,
						-0x7FFFFFFFL, 0x7FFFFFFFL, -27273042329613L, -27273042329612L),
						new AdjustHandle(false, 27273042316904L, -0x7FFFFFFFL, 0x7FFFFFFFL, 27273042316903L, -0x7FFFFFFFL,
								0x7FFFFFFFL, -27273042329615L, -27273042329614L),
						new AdjustHandle(false, 27273042316906L, -0x7FFFFFFFL, 0x7FFFFFFFL, 27273042316905L, -0x7FFFFFFFL,
								0x7FFFFFFFL, -27273042329617L, -27273042329616L) },

				new SolverGraph[] { new SolverGraph(new byte[] { 1, 2, 2, 2, 0 }, new long[] { -27273042329608L,
						-27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L,
						-27273042329611L, -27273042329608L, -27273042329611L }, 0L, 0L, (byte) 1, true, false),
						new SolverGraph(new byte[] { 1, 2, 2 },
								new long[] { -27273042329613L, -27273042329612L, -27273042329615L,
										-27273042329614L, -27273042329617L, -27273042329616L },
								0L, 0L, (byte) 0, true, false) },

				new LongRange(-27273042329608L, -27273042329609L),
				new LongRange(-27273042329610L, -27273042329611L));
	}
}
