/*
 * Defines the reader contract shared by stream and memory readers, plus a one-level delegate
 * mechanism. open installs a MemoryStreamReader over a buffer, subclasses route their reads to it
 * while it is set, and close drops it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers2;

import com.belvovio.editor.internal.io.streams.Stream2;

/// <summary>
/// Abstract base class for stream readers.
/// </summary>
public abstract class StreamReader2 
{
	protected StreamReader2 delegate = null;
	
	public abstract long getPosition();
	
	public abstract long getLength();
	
	public String getName()
	{
		return null;
	}
	
	public long getMark()
	{
		return -1;
	}
	
	public abstract int readByte();
	
	public abstract String readLine(String[] buffer, int size, Stream2 data);
	
	public abstract boolean isEndOfStream();
	
	public abstract boolean isAvailable();
	
	public abstract int readBlocks(byte[][] array, long blockSize, long blockNum);
	
	public abstract int seek(long offset, long origin);
	
	public void flush()
	{
		
	}
	
	
	public int open(byte[] buffer, long limit)
	{
		// a delegate reader is already open
		if (delegate != null)
		{
			// Returns 16 without replacing the existing delegate; 0 means the new buffer reader
			// was installed.
			return 16;
		}
		delegate = new MemoryStreamReader(buffer, limit);
		return 0;
	}
	
	public void close()
	{
		delegate = null;
	}
}
