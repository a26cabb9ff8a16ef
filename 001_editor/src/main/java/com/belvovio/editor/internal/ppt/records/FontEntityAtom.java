package com.belvovio.editor.internal.ppt.records;

/**
 * Font entity atom of a font collection, record type 4023. Its body is kept as raw bytes and written back unchanged.
 */
public class FontEntityAtom extends BinaryDataRecord4
{
	FontEntityAtom()
	{
		super(4023);
	}
}
