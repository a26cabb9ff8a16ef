/*
 * Builds a second preset shape geometry the same way as PresetGeometryCatalog, allocating new
 * arrays on every call and handing them to the ShapeGeometry3 constructor. Unlike that catalog, it
 * passes null for both the PathPoint list and the fourth argument. Its one PathData has eight
 * command bytes.
 */
package com.belvovio.editor.internal.c.a.s;

class PresetGeometryCatalog2
{
	public static ShapeGeometry3 createPresetGeometry()
	{
		ShapeGuide2[] adj = new ShapeGuide2[] { };
		// There are thirty-four tokens, and only the final three, wd2, hd4 and cd2, pass true as
		// the last argument; cd just before them passes false. Paired names share operation bytes:
		// t1 and t2 use 7 and 13 with the same operand 480000, ct1/st1 and ct3/st3 use 7 and 13,
		// and m1 and m3 use 10.
		FormulaToken2[] gdLst = new FormulaToken2[] { new FormulaToken2("d", (byte)0, -27273042329604L, 1L, 20L, false),
				new FormulaToken2("rw2", (byte)1, -27273042329643L, 0L, -27273042329612L, false),
				new FormulaToken2("rh2", (byte)1, -27273042329644L, 0L, -27273042329612L, false),
				new FormulaToken2("t1", (byte)7, -27273042329643L, 480000L, 0L, false),
				new FormulaToken2("t2", (byte)13, -27273042329644L, 480000L, 0L, false),
				new FormulaToken2("da", (byte)5, -27273042329615L, -27273042329616L, 0L, false),
				new FormulaToken2("2da", (byte)0, -27273042329617L, 2L, 1L, false),
				new FormulaToken2("stAng1", (byte)1, -27273042329645L, 0L, -27273042329617L, false),
				new FormulaToken2("swAng1", (byte)1, -27273042329645L, -27273042329618L, 0L, false),
				new FormulaToken2("swAng3", (byte)1, -27273042329645L, 0L, -27273042329618L, false),
				new FormulaToken2("rw3", (byte)0, -27273042329643L, 1L, 4L, false),
				new FormulaToken2("rh3", (byte)0, -27273042329644L, 1L, 4L, false),
				new FormulaToken2("ct1", (byte)7, -27273042329644L, -27273042329619L, 0L, false),
				new FormulaToken2("st1", (byte)13, -27273042329643L, -27273042329619L, 0L, false),
				new FormulaToken2("m1", (byte)10, -27273042329624L, -27273042329625L, 0L, false),
				new FormulaToken2("n1", (byte)0, -27273042329643L, -27273042329644L, -27273042329626L, false),
				new FormulaToken2("dx1", (byte)7, -27273042329627L, -27273042329619L, 0L, false),
				new FormulaToken2("dy1", (byte)13, -27273042329627L, -27273042329619L, 0L, false),
				new FormulaToken2("x1", (byte)1, -27273042329606L, -27273042329628L, 0L, false),
				new FormulaToken2("y1", (byte)1, -27273042329644L, -27273042329629L, 0L, false),
				new FormulaToken2("ct3", (byte)7, -27273042329623L, -27273042329617L, 0L, false),
				new FormulaToken2("st3", (byte)13, -27273042329622L, -27273042329617L, 0L, false),
				new FormulaToken2("m3", (byte)10, -27273042329632L, -27273042329633L, 0L, false),
				new FormulaToken2("n3", (byte)0, -27273042329622L, -27273042329623L, -27273042329634L, false),
				new FormulaToken2("dx3", (byte)7, -27273042329635L, -27273042329617L, 0L, false),
				new FormulaToken2("dy3", (byte)13, -27273042329635L, -27273042329617L, 0L, false),
				new FormulaToken2("x3", (byte)1, -27273042329606L, -27273042329636L, 0L, false),
				new FormulaToken2("vc3", (byte)1, -27273042329611L, 0L, -27273042329623L, false),
				new FormulaToken2("y2", (byte)1, -27273042329639L, -27273042329637L, 0L, false),
				new FormulaToken2("x2", (byte)1, -27273042329643L, 0L, -27273042329613L, false),
				new FormulaToken2("cd", (byte)0, -27273042329645L, 2L, 1L, false),
				new FormulaToken2("wd2", (byte)0, -27273042329602L, 1L, 2L, true),
				new FormulaToken2("hd4", (byte)0, -27273042329603L, 1L, 4L, true),
				new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true) };
		// Command bytes 1,3,2,3,0,1,3,0 go with eighteen long operands. The last operand,
		// -21600000, is a plain literal, unlike the large negative constants that fill the rest of
		// this array and the token table.
		PathData[] pathLst = new PathData[] { new PathData(new byte[] { 1, 3, 2, 3, 0, 1, 3, 0 },
				new long[] { -27273042329630L, -27273042329631L, -27273042329643L, -27273042329644L, -27273042329619L,
						-27273042329620L, -27273042329638L, -27273042329640L, -27273042329622L, -27273042329623L,
						-27273042329617L, -27273042329621L, -27273042329641L, -27273042329644L, -27273042329613L,
						-27273042329614L, -27273042329645L, -21600000L }, 0L, 0L, (byte)1, true, true) };
		return new ShapeGeometry3(adj, gdLst, null, null, pathLst, new GuidePair(-27273042329608L, -27273042329609L),
				new GuidePair(-27273042329610L, -27273042329611L));
	}
}
