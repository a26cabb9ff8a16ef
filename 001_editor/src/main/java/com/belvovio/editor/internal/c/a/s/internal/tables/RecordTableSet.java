/*
 * Builds, once at class initialization, one int array holding BaseTable's entries followed by
 * ExtraTable's, and returns that same array on each call.
 */
package com.belvovio.editor.internal.c.a.s.internal.tables;

class RecordTableSet
{
	private final static int[] combinedTable;

	static
	{
		int[] table1 = BaseTable.getTable();
		int[] table2 = ExtraTable.getTable();

		int[] combined = new int[table1.length + table2.length];
		com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrap(table1).copyTo(com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrap(combined), 0);
		// Offset table1.length puts the second table right after the first: lengths 3 and 2 fill
		// indices 0–2, then 3–4.
		com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrap(table2).copyTo(com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.wrap(combined), table1.length);
		combinedTable = combined;
	}

	public static int[] getCombinedTable()
	{
		return combinedTable;
	}
}
