/*
 * Reads bytes, blocks and text from a wrapped Stream2 to fulfil the StreamReader2 contract. Every
 * read or positioning method except getLength and isAvailable first forwards to the delegate
 * reader when one has been opened on the base class. An in-memory buffer can therefore stand in
 * for the stream until close is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers2;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.Arrays;

/// <summary>
/// Data resource reader.
/// </summary>
public class DataSourceReader extends StreamReader2 
{
	private final Stream2 source;
	
	public DataSourceReader(Stream2 source)
	{
		this.source = source;
	}
	
	@Override
	public boolean isAvailable() 
	{
		return this.source != null;
	}
	
	@Override
	public int readBlocks(byte[][] array, long blockSize, long blockNum) 
	{
		if (this.delegate != null)
		{
			return this.delegate.readBlocks(array, blockSize, blockNum);
		}

		// The request is blockSize times blockNum bytes. array[0] is allocated or resized to
		// exactly that length, and that requested count is returned as the result.
		long size = blockSize * blockNum;

		if (array[0] == null)
		{
			array[0] = new byte[(int)size];
		}
		else
		{
			array[0] = Arrays.copyOf(array[0], (int)(size));
		}

		this.source.read(array[0], 0, (int)size);

		return (int)size;
	}
	
	@Override
	public int seek(long offset, long origin) 
	{
		if (this.delegate != null)
		{
			return this.delegate.seek(offset, origin);
		}

		return (int)this.source.seek(offset, (int)origin);
	}
	
	@Override
	public long getPosition() 
	{
		if (this.delegate != null)
		{
			return this.delegate.getPosition();
		}

		return this.source.getPosition();
	}
	
	@Override
	public long getLength() 
	{
		// Reports the wrapped stream's length even while a delegate is open.
		return this.source.getLength();
	}

	@Override
	public int readByte() 
	{
		if (this.delegate != null)
		{
			return this.delegate.readByte();
		}

		return this.source.readByte();
		 
	}
	
	@Override
	public String readLine(String[] buffer, int size, Stream2 data) 
	{
		if (this.delegate != null)
		{
			return this.delegate.readLine(buffer, size, data);
		}

		TextEncoding encoding = TextEncoding.getDefault();

		// Reads enough bytes for size characters at the encoding's widest width, but decodes only
		// the first size bytes.
		byte[] temp = new byte[encoding.getMaxByteCount(size)];

		this.source.read(temp, 0, temp.length);

		buffer[0] = encoding.getString(temp, 0, size);
		
		return (String) buffer[0];
		
	}
	
	@Override
	public boolean isEndOfStream() 
	{
		if (this.delegate != null)
		{
			return this.delegate.isEndOfStream();
		}

		return this.source.getPosition() >= this.source.getLength();
	}

}
