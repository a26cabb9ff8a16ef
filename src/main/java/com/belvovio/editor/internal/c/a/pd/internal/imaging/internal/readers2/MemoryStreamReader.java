/*
 * Serves StreamReader2 reads from a byte array, with offset as the read cursor and limit as the
 * logical end, so only buffer indices below limit are ever read. Each read advances offset and
 * stops at limit. Every method except getLength and isAvailable first forwards to an opened
 * delegate. StreamReader2.open creates one of these as its in-memory delegate.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers2;

import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.io.streams.Stream2;

/// <summary>
/// Memory stream reader.
/// </summary>
public class MemoryStreamReader extends StreamReader2 
{
	/// <summary>
	/// Reader buffer
	/// </summary>
	private byte[] buffer;
	private long offset;
	private long limit;
	
	public byte[] getBuffer()
	{
		return this.buffer;
	}
	
	public void setBuffer(byte[] value)
	{
		this.buffer = value;
	}
	
	public long getOffset()
	{
		return this.offset;
	}
	
	public void setOffset(long value)
	{
		this.offset = value;
	}
	
	public long getLimit()
	{
		return this.limit;
	}
	
	public void setLimit(long value)
	{
		this.limit = value;
	}
	
	public MemoryStreamReader(byte[] buffer, long limit)
	{
		this.buffer = buffer;
		this.limit = limit;
		this.offset = 0;
	}
	
	@Override
	public boolean isAvailable() 
	{
		return this.buffer != null && this.buffer.length > 0;
	}
	
	@Override
	public int readBlocks(byte[][] array, long blockSize, long blockNum) 
	{
		
		if (this.delegate != null)
		{
			return this.delegate.readBlocks(array, blockSize, blockNum);
		}

		// Example: blockSize 4, blockNum 3, limit 10 and offset 0 ask for 12 bytes. The request is
		// cut to the 10 remaining bytes, which are copied, and offset moves to 10. The result is
		// (10 + 3) / 4 = 3 blocks, counting a partial last block as whole.
		long size = blockSize * blockNum;
		if (size > this.limit - this.offset)
		{
			size = this.limit - this.offset;
		}
		// At or past the limit nothing is copied and array[0] is left untouched.
		if (size < 1)
		{
			return 0;
		}
		if (array[0] == null)
		{
			array[0] = new byte[(int)(size)];
		}
		else
		{
			array[0] = java.util.Arrays.copyOf(array[0], (int)size);
		}

		System.arraycopy(this.buffer, (int)this.offset, array[0], 0, (int)size);

		this.offset += size;

		return (int)((size + blockSize - 1) / (blockSize > 0 ? blockSize : 1));
		
		
	}
	
	@Override
	public int seek(long offset, long origin) 
	{
		if (this.delegate != null)
		{
			return this.delegate.seek(offset, origin);
		}

		switch ((int)origin)
		{
			case 0:
				if (offset < 0)
				{
					this.offset = 0;
				}
				else if (-1 - offset > this.limit)
				{
					this.offset = this.limit;
				}
				else
				{
					this.offset = offset;
				}

				return 0;
			case 1:
				if (offset < 0)
				{
					if ((-1 - offset) >= this.offset)
					{
						this.offset = 0;
					}
					else
					{
						this.offset = this.offset + offset;
					}
					this.offset = 0;
				}
				else if (offset > 0)
				{
					if ((offset + this.offset) > this.limit)
					{
						this.offset = this.limit;
					}
					else
					{
						this.offset += offset;
					}
				}

				return 0;
			// Seeks relative to the end: a positive offset stops at limit, and -3 with limit 10
			// moves to 7.
			case 2:
				if (offset > 0)
				{
					this.offset = this.limit;
				}
				else
				{
					if (-1 - offset > this.limit)
					{
						this.offset = 0;
					}
					else
					{
						this.offset = (this.limit) + offset;
					}
				}
				return 0;
		}

		return 0;
	}
	
	@Override
	public long getPosition() 
	{
		if (this.delegate != null)
		{
			return this.delegate.getPosition();
		}

		return this.offset;
	}
	
	@Override
	public long getLength() 
	{
		return this.limit;
	}

	@Override
	public int readByte() 
	{
		if (this.delegate != null)
		{
			return this.delegate.readByte();
		}

		if (this.offset >= this.limit)
		{
			return -1;
		}

		// Masking returns the byte as 0 to 255, which keeps -1 free to signal the end.
		return this.buffer[(int)(this.offset++)] & 0xff;
		
	}
	
	@Override
	public String readLine(String[] buffer, int size, Stream2 data) 
	{
		if (this.delegate != null)
		{
			return this.delegate.readLine(buffer, size, data);
		}

		long offs = offset;

		int i = 0;

		TextBuilder stringBuilder = new TextBuilder();
		
		char a = 0x00000000;
		
		// Each byte becomes one char, size does not bound the scan, and the newline itself is kept
		// in the result. Example: bytes "ab\ncd", offset 0, limit 5 and size 10 yield "ab\n" plus
		// a NUL char, because 2 chars preceded the newline and 2 is less than 10. Offset ends at
		// 3, just past the newline.
		while (offs < limit)
		{
			stringBuilder.append((char) (this.buffer[(int)offs] & 0xff));

			if ((char) (this.buffer[(int)offs] & 0xff) == 0x0A)
			{
				break;
			}
			offs++;
			i++;
		}

		if (offs < limit)
		{
			offs++;
		}

		if (i < size)
		{
			stringBuilder.append(a);
		}

		this.offset = offs;

		buffer[0] = stringBuilder.toString();
		return (String) buffer[0];
		
	}
	
	@Override
	public boolean isEndOfStream() 
	{
		if (this.delegate != null)
		{
			return this.delegate.isEndOfStream();
		}

		return this.offset >= this.limit;
	}

}
