/*
 * Parses a record made of two leading ints and a counted list of 4-byte colors into the left, top
 * and colors fields. No renderRecord override is defined here, so the record only holds the data.
 */
package com.belvovio.editor.internal.lib.core.mail.internal.objects;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;
import java.awt.Color;
import java.io.IOException;

/** 
 Reads a color palette as an array of palette entries
*/
public final class ColorArrayRecord50 extends BaseRecord
{
	int left;
	int top;
	Color[] colors;

	@Override
	public void load(byte[] source, int offset, int length)
		throws EmfException2, IOException
	{
		this.left = BinaryReader2.readInt(source, offset);
		offset += 4;
		this.top = BinaryReader2.readInt(source, offset);
		offset += 4;
		int palleteCount = BinaryReader2.readInt(source, offset);
		offset += 4;
		// Dividing the remaining bytes by four keeps count*4 from overflowing an int. For example,
		// a source length of 40 and an offset of 12 leave room for 7 colors, so a count of 8
		// throws.
		if (palleteCount < 0 || offset > source.length || palleteCount > (source.length - offset) / 4)
		{
			throw new IOException("Invalid palette entry count: " + palleteCount);
		}
		this.colors = new Color[palleteCount];
		for (int index = 0; index < palleteCount; index++)
		{
			this.colors[index] = BinaryReader2.readColor(source, offset);
			offset += 4;
		}
	}

	@Override
	public int getRecordType()
	{
		return 0x32;
	}
}
