/*
 * Wraps a byte array as a resource block and writes its own header: the signature, the type id and
 * the data length as an unsigned value. The data and its alignment padding follow, with the
 * padding counted from where the data starts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

/**
 * Stores raw byte data of the image resource.
 */
public class RawDataBlock extends ResourceBlock
{
	public static final int TYPE_ID = 1668115571;
	private final byte[] data;

	public RawDataBlock(byte[] data)
	{
		// Kept by reference, so changes to the caller's array change what is written.
		this.data = data;
	}

	@Override
	public int getId()
	{
		return RawDataBlock.TYPE_ID;
	}

	@Override
	public int getSignature()
	{
		return 0x3842494d; // '8BIM'
	}

	@Override
	public int getLength()
	{
		return data.length;
	}

	@Override
	public int getVersion8()
	{
		return 6;
	}

	@Override
	public void writeContent(StreamContainer2 stream, int option)
	{
		byte[] signature = ByteConverter2.toBytes(0x3842494d);
		byte[] resid = ByteConverter2.toBytes(RawDataBlock.TYPE_ID);
		// Taken from getLength, so the size field holds the unpadded data length.
		byte[] sizeBytes = ByteConverter2.toUIntBytes((long)this.getLength());

		stream.write(signature);
		stream.write(resid);
		stream.write(sizeBytes);
		long pos = stream.getPosition();
		stream.write(this.data);
		Alignment.writePadding(stream, pos);
	}
}
