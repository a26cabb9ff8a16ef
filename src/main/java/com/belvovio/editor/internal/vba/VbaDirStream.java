/*
 * Holds a block of size minus 2 bytes read raw from the reader. When constructed with parseRecords
 * true, it also splits those bytes into FlagListRecord entries and writes the entries back.
 * Otherwise it writes the raw bytes unchanged. getRecords and setRecords work only in parsed mode
 * and throw InvalidOperationException otherwise.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class VbaDirStream extends SignatureWriter
{
	private byte[] data;
	private final long size;
	private List<FlagListRecord> records = new List<FlagListRecord>();
	private final boolean parsed;

	public VbaDirStream(long size, boolean parseRecords)
	{
		this.size = size;
		parsed = parseRecords;
	}

	@Override
	void readFrom(BinaryReader2 reader)
	{
		// For example, size 10 reads 8 bytes. A size below 2, or one beyond the remaining stream,
		// throws VbaFormatException.
		final long count = this.size - 2;
		if (count < 0 || count > reader.getStream().getLength() - reader.getStream().getPosition())
		{
			throw new VbaFormatException();
		}
		this.data = reader.readBytes((int) count);
		if (parsed)
		{
			this.parseRecords();
		}
	}

	@Override
	void writeTo(BinaryWriter writer)
	{
		// Output is rebuilt from records, so changes made through setRecords or the returned list
		// are written out, while data still holds the bytes as read.
		if (this.parsed)
		{
			Iterator<FlagListRecord> iterator = this.records.iterator();
			try
			{
				while (iterator.hasNext())
				{
					iterator.next().writeTo(writer);
				}
			}
			finally
			{
				if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
		}
		else
		{
			writer.writeBytes(this.data);
		}
	}

	public final byte[] getData()
	{
		return this.data;
	}

	public final List<FlagListRecord> getRecords()
	{
		if (this.parsed)
		{
			return this.records;
		}
		else
		{
			throw new InvalidOperationException();
		}
	}

	public final void setRecords(List<FlagListRecord> value)
	{
		if (this.parsed)
		{
			this.records = value;
		}
		else
		{
			throw new InvalidOperationException();
		}
	}

	private void parseRecords()
	{
		MemoryStream2 stream;
		{
			stream = new MemoryStream2(this.data);
		}
		try
		{
			final BinaryReader2 r;
			{
				r = new BinaryReader2(stream);
			}
			try
			{
				// Keeps reading records until the position reaches the end of data, so an empty
				// block gives no records.
				while (r.getStream().getPosition() != r.getStream().getLength())
				{
					FlagListRecord record = new FlagListRecord();
					record.readFrom(r);
					this.records.addItem(record);
				}
			}
			finally
			{
				// Disposes the reader first, then the memory stream, in reverse order of creation.
				if (r != null)
				{
					r.dispose();
				}
			}
		}
		finally
		{
			if (stream != null)
			{
				stream.dispose();
			}
		}
	}
}
