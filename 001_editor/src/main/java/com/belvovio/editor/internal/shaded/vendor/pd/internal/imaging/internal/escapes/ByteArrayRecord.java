/*
 * Record of a 16-bit mode, a 16-bit length and that many payload bytes; both its size and its
 * write end offset are rounded up by BinaryIO.roundUpToWord.
 */
package com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.escapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;

import java.io.IOException;

public final class ByteArrayRecord extends AbstractRecord
{
	public static final short CODE = 0x0F;
	
	short mode;
	byte[] payload;

	@Override
	public void read(byte[] data, int start, int size) throws ImageFormatException, IOException
	{
		this.mode = BinaryIO.readInt16(data, start);
		start += 2;
		
		// The length is read unsigned, so it ranges from 0 to 65535; a zero length gives an empty
		// payload.
		int len = BinaryIO.readUInt16(data, start);
		start += 2;
		
		this.payload = new byte[len];
		for (int i = 0; i < this.payload.length; i++, start++)
		{
			this.payload[i] = data[start];
		}
	}

	@Override
	public int getRecordType()
	{
		return 0x626;
	}

	@Override
	public int getSize()
	{
		return BinaryIO.roundUpToWord(4 + this.payload.length);
	}

	@Override
	public int write(byte[] data, int start)
	{
		BinaryIO.writeInt16(data, start, this.mode);
		start += 2;			
		
		// The cast keeps only the low 16 bits, so only payloads of up to 65535 bytes read back
		// with their full length.
		BinaryIO.writeInt16(data, start, (short)this.payload.length);
		start += 2;			
		
		System.arraycopy(this.payload, 0, data, start, this.payload.length);
		start += this.payload.length;
		
		// The padding bytes between the payload end and the rounded offset are not written here.
		return BinaryIO.roundUpToWord(start);
	}

	public short getMode()
	{
		return mode;
	}

	public byte[] getPayload()
	{
		// Returns the stored array itself, so changes the caller makes alter what write later
		// emits.
		return payload;
	}
}
