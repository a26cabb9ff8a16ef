package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.layout3.ColorTable;

/**
 * Reads {@link ColorTable} objects from a binary reader.
 */
public class ClipReader
{
	/**
	 * Reads the object from the specified reader.
	 *
	 * @param reader The specified reader.
	 *
	 * @return The read object.
	 */
	public static ColorTable readClip(BinaryReader2 reader)
	{
		ColorTable clip = new ColorTable();

		clip.setCount(reader.readInt32());
		clip.setEntries(ColorTableReader.readRecords(clip.getCount(), reader));

		return clip;
	}
}
