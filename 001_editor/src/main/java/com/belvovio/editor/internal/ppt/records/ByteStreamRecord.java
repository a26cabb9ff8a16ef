package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.ms.System.EffectContext;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

public final class ByteStreamRecord extends BinaryRecord2
{

	private final EffectContext stream = new EffectContext();
	private final byte[] data;

	/**
	 * The record's own stream is registered with the given context at construction. The array is
	 * held as passed, so later changes by the caller show up on write.
	 */
	public ByteStreamRecord(EffectContext context, byte[] data)
	{
		if ((data == null))
		{
			throw new ArgumentNullException("data");
		}

		context.register(this.stream);
		this.data = data;
	}

	@Override
	public EffectContext getType()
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
		// Reading always throws; this record is only built in memory and written.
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
