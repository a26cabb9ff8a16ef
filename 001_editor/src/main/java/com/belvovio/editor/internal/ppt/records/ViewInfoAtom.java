package com.belvovio.editor.internal.ppt.records;

/**
 * View settings atom, record type 1021. Its body is kept as raw bytes and written back unchanged.
 */
public class ViewInfoAtom extends BinaryDataRecord4
{
	ViewInfoAtom()
	{
		super(1021);
	}
}
