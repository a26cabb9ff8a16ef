/*
 * Holds a count, an offset, a length and an int array as independent fields; nothing checks that
 * count or length matches the length of entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

public final class IndexTable extends ObjectBase
{
	private int count;
	private int offset;
	private int length;
	/**
	 * Kept by reference; null until set, so callers must check it.
	 */
	private int[] entries;

	public IndexTable(ObjectBase header)
	{
		super(header);
	}

	public int getCount() { return this.count; }

	public void setCount(int value) { this.count = value; }

	public int getOffset() { return this.offset; }

	public void setOffset(int value) { this.offset = value; }

	public int getLength() { return this.length; }

	public void setLength(int value) { this.length = value; }

	public int[] getEntries() { return this.entries; }

	public void setEntries(int[] value) { this.entries = value; }
}
