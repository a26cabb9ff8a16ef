/*
 * Parses an escape record whose body is a 16-bit tag, then a 16-bit unsigned byte count, then that
 * many payload bytes, and gives callers the tag and the copied payload.
 */
package com.belvovio.editor.internal.imaging.vector.metafile.internal.escape;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.wmf.base.WmfRecord2;

import java.io.IOException;

public final class EscapeDataRecord extends WmfRecord2
{
	short tag;
	byte[] data;

	@Override
	public void read(byte[] buf, int offset, int len) throws EmfException2, IOException
	{
		tag = BinaryReader2.readShort(buf, offset);
		offset += 2;

		int num = BinaryReader2.readUnsignedShort(buf, offset);
		offset += 2;

		// The count is checked against the bytes left in the whole buffer, not against len, so a
		// count that runs past the end of buf throws here instead of failing partway through the
		// copy.
		if (num > buf.length - offset)
			throw new EmfException2("META_ESCAPE record data exceeds the record buffer.");

		data = new byte[num];
		for (int i = 0; i < data.length; i++)
		{
			data[i] = buf[offset++];
		}
	}

	@Override
	public int getRecordType()
	{
		return 0x626;
	}

	public short getTag()
	{
		return tag;
	}

	public byte[] getData()
	{
		return data;
	}
}
