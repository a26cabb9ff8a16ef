/*
 * Produces a minimal preset geometry: no adjust values, two formula entries named wd2 and hd2, and
 * no path points or guides. It also has one sequence of two command bytes with eight operands and
 * two range entries, all returned in a new ExternalData.
 */
package com.belvovio.editor.internal.presentation;

class SimplePresetTable
{
	public static ExternalData build()
	{	
            LabelInfo[] avList0 =  { } ;

		FormulaToken2[] gdList1 = { 
			new FormulaToken2("wd2", (byte)0, -27273042329602L, 1, 2, true),
			new FormulaToken2("hd2", (byte)0, -27273042329603L, 1, 2, true)
		};
		
		// These two parts go to ExternalData as null, while the adjust list is an empty array.
		PathPoint[] pathPointList2 = null;
		ShapeGuide[] points3 = null;
		
		SequenceInfo[] psList4 = { 
			new SequenceInfo(new byte[] { 1, 5 }, new long[] { -27273042329608L, -27273042329609L, -27273042329612L, -27273042329609L, -27273042329610L, -27273042329613L, -27273042329610L, -27273042329611L }, 0, 0, (byte)0, true, true) 
		};
		
		RangeInfo gpList5 = new RangeInfo(-27273042329608L, -27273042329609L);
		RangeInfo gpList6 = new RangeInfo(-27273042329610L, -27273042329611L);

            return new ExternalData(avList0, gdList1, pathPointList2, points3, psList4, gpList5, gpList6);
	}
}
