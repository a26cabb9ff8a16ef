/*
 * Holds a triple of ints. The triple is set by two fixed factories or read as three consecutive
 * values from an int array, either the caller's own or the built-in table.
 */
package com.belvovio.editor.internal.presentation.internal.fax;

public class CodeTableEntry {
	/**
	 * The 21 ints form seven three-int records, read only through fromIndex.
	 */
	private static final int[] TABLE = new int[21];	
	private int first;
	private int second;
	private int third;
	
	static {
		TABLE[0] = 7;
		TABLE[1] = 3;
		TABLE[2] = 0;
		TABLE[3] = 6;
		TABLE[4] = 3;
		TABLE[5] = 0;
		TABLE[6] = 3;
		TABLE[7] = 3;
		TABLE[8] = 0;
		TABLE[9] = 1;
		TABLE[10] = 1;
		TABLE[11] = 0;
		TABLE[12] = 3;
		TABLE[13] = 2;
		TABLE[14] = 0;
		TABLE[15] = 6;
		TABLE[16] = 2;
		TABLE[17] = 0;
		TABLE[18] = 7;
		TABLE[19] = 2;
		TABLE[20] = 0;
	}

	public static CodeTableEntry ofType3() {
		CodeTableEntry entry = new CodeTableEntry();
		entry.setFirst(3);
		entry.setSecond(1);
		entry.setThird(0);
		return entry;
	}

	public static CodeTableEntry ofType4() {
		CodeTableEntry entry = new CodeTableEntry();
		entry.setFirst(4);
		entry.setSecond(1);
		entry.setThird(0);
		return entry;
	}
	
	public final int getFirst() {
		return first;
	}
	
	public final void setFirst(int first) {
		this.first = first;
	}
	
	public final int getSecond() {
		return second;
	}
	
	public final void setSecond(int second) {
		this.second = second;
	}
	
	public final int getThird() {
		return third;
	}
	
	public final void setThird(int third) {
		this.third = third;
	}
	
	/**
	 * The index is offset by 3, so i = 0 reads record 3, which is TABLE[9..11] = (1, 1, 0), and i
	 * = -3 reads record 0, which is (7, 3, 0). Only -3 to 3 stay within the table.
	 */
	public static CodeTableEntry fromIndex(int i) {
		return CodeTableEntry.fromArray(TABLE, i + 3);
	}

	/**
	 * Uses the same three-ints-per-record layout as FormatDescriptor.fromTable; an index past the
	 * end throws ArrayIndexOutOfBoundsException.
	 */
	public static CodeTableEntry fromArray(int[] table, int index) {
		int i = index * 3;
		CodeTableEntry entry = new CodeTableEntry();
		entry.setFirst(table[i]);
		entry.setSecond(table[i + 1]);
		entry.setThird(table[i + 2]);
		return entry;
	}
}
