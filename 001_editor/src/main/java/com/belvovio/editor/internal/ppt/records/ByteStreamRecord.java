/*
 * Wraps a raw byte array as a binary record whose type key is a Guid2 registered with a context
 * supplied by the caller at construction.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public final class ByteStreamRecord extends BinaryRecord2
{

	private final Guid2 stream = new Guid2();
	private final byte[] data;

	/**
	 * A null array is rejected before registration, so a failed call leaves the context untouched.
	 * The array is kept by reference, so later changes to it show up in what is written.
	 */
	public ByteStreamRecord(Guid2 context, byte[] data)
	{
		if ((data == null))
		{
			throw new ArgumentNullException("data");
		}

		context.register(this.stream);
		this.data = data;
	}

	@Override
	public Guid2 getType()
	{
		return stream;
	}

	@Override
	public long getLength()
	{
		return 16L + (0xFFFFFFFFL & data.length) & 0xFFFFFFFFL;
	}

	@Override
	public void readFrom(BinaryReader2 reader)
	{
		throw new NotImplementedException();
	}

	@Override
	public void writeTo(BinaryWriter writer)
	{
		writer.writeShort(this.stream.getId());
		writer.writeBytes(data);
	}

	@Override
	public String getDisplayName()
	{
		return "";
	}
}
