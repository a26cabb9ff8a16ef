package com.belvovio.editor.internal.c.a.i.internal.font;

/**
 * The directory entry of a font table being written: its name (tag) and its length in bytes
 * (TableWriter fills both from the table it writes).
 */
class TableHeader
{
	public String tableName;

	public int length;
}
