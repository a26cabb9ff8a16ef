/*
 * Builds a preset shape geometry description entirely from constant tables. The description has
 * one adjust value, eleven formula tokens, six path points, one shape guide, four path sequences
 * and two ranges. Nothing is cached, so each call allocates a new ExternalData together with all
 * of its arrays.
 */
package com.belvovio.editor.internal.presentation;

/**
 * The class holds no state, and its single static factory is its only member.
 */
class PresetGeometryFactory12
{
	/**
	 * The adjust value adj starts at 25000. The first formula token and the shape guide repeat the
	 * same three constants, so a change to one should be matched in the other. In each path
	 * sequence the long array holds two values per nonzero command byte: four bytes with eight
	 * values in each of the first three sequences, and eleven with twenty-two in the last. Only
	 * the last sequence has its first flag set, and only the final three tokens have their last
	 * flag set.
	 */
	public static ExternalData createPresetShapeGeometry()
	{
		// The argument order is fixed by the ExternalData constructor: guides, formula tokens,
		// path points, shape guides, path data, and then two RangeInfo values. Each FormulaToken2
		// is named by its first argument, and path data may refer to tokens by those codes.
		// Renaming or reordering entries changes the geometry.
		return new ExternalData(new LabelInfo[] { new LabelInfo("adj", 25000L) },
				new FormulaToken2[]{ new FormulaToken2("a", (byte)11, 0L, 27273042316901L, 100000L, false),
					new FormulaToken2("y1", (byte)0, -27273042329604L, -27273042329612L, 100000L, false),
					new FormulaToken2("y4", (byte)1, -27273042329611L, 0L, -27273042329613L, false),
					new FormulaToken2("y2", (byte)0, -27273042329614L, 1L, 2L, false),
					new FormulaToken2("y3", (byte)2, -27273042329613L, -27273042329611L, 2L, false),
					new FormulaToken2("x4", (byte)1, -27273042329610L, 0L, -27273042329613L, false),
					new FormulaToken2("x2", (byte)0, -27273042329617L, 1L, 2L, false),
					new FormulaToken2("x3", (byte)2, -27273042329613L, -27273042329610L, 2L, false),
					new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
					new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
					new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true)
				},
				new PathPoint[]{ new PathPoint(-27273042329619L, -27273042329609L, -27273042329620L),
					new PathPoint(-27273042329618L, -27273042329613L, -27273042329620L),
					new PathPoint(-27273042329608L, -27273042329616L, -27273042329621L),
					new PathPoint(-27273042329618L, -27273042329611L, -27273042329622L),
					new PathPoint(-27273042329617L, -27273042329616L, 0L),
					new PathPoint(-27273042329610L, -27273042329615L, 0L)
				},
				new ShapeGuide[]{ new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, 100000L, -27273042329608L, -27273042329613L) },
				new SequenceInfo[]{ new SequenceInfo(new byte[]{ 1, 2, 2, 2, 0 }, new long[]{ -27273042329608L, -27273042329613L, -27273042329617L, -27273042329613L, -27273042329617L, -27273042329611L, -27273042329608L, -27273042329611L }, 0L, 0L, (byte)1, false, false),
					new SequenceInfo(new byte[]{ 1, 2, 2, 2, 0 }, new long[]{ -27273042329617L, -27273042329613L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329614L, -27273042329617L, -27273042329611L }, 0L, 0L, (byte)5, false, false),
					new SequenceInfo(new byte[]{ 1, 2, 2, 2, 0 }, new long[]{ -27273042329608L, -27273042329613L, -27273042329613L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329617L, -27273042329613L }, 0L, 0L, (byte)3, false, false),
					new SequenceInfo(new byte[]{ 1, 2, 2, 2, 2, 2, 0, 1, 2, 2, 1, 2 }, new long[]{ -27273042329608L, -27273042329613L, -27273042329613L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329614L, -27273042329617L, -27273042329611L, -27273042329608L, -27273042329611L, -27273042329608L, -27273042329613L, -27273042329617L, -27273042329613L, -27273042329610L, -27273042329609L, -27273042329617L, -27273042329613L, -27273042329617L, -27273042329611L }, 0L, 0L, (byte)0, true, false)
				},
				new RangeInfo(-27273042329608L, -27273042329613L), new RangeInfo(-27273042329617L, -27273042329611L));
	}
}
