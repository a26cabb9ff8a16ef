/*
 * Plain mutable record pairing a table key with its checksum, offset and length.
 */
package com.belvovio.editor.internal.opentype;

class TableDirectoryEntry
{
	public String key;
	public long checkSum;
	public long offset;
	public long length;
}
