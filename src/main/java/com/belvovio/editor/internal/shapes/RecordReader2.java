/*
 * Reads record data, either from a byte array or from a buffered InputStreamSource, through one
 * abstract API; fromBytes and fromStream pick the implementation. Both readers advance a position
 * as they read. They handle single bytes, 32-bit ints, compressed ints of one or two bytes, 7-bit
 * varints of up to four bytes, and byte blocks prefixed by a varint length. Strings are prefixed
 * by a 32-bit character count and decoded with Encoding.getUnicode at two bytes per character. The
 * stream reader keeps a window of stream bytes, so small reads, short backward seeks and
 * getPosition need no stream calls.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.support.internal.ExceptionLogger;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

abstract class RecordReader2
{
	static RecordReader2 fromBytes(byte[] data)
	{
		return new ArrayBinaryReader(data);
	}
	
	static RecordReader2 fromStream(InputStreamSource input) throws Exception
	{
		return new StreamBinaryReader(input);
	}
	
	abstract int getPosition() throws Exception;
	
	abstract void seek(int r) throws Exception;
	
	abstract void close() throws Exception;
	
	abstract int readCompressedInt() throws Exception;
	
	abstract void skipCompressedInt() throws Exception;
	
	abstract int readVarInt() throws Exception;
	
	abstract byte[] readBytes(int r) throws Exception;
	
	abstract int readByte() throws Exception;
	
	abstract int readInt() throws Exception;
	
	abstract String readString() throws Exception;
	
	abstract void skip(int r) throws Exception;
	
	abstract byte[] readLengthPrefixedBytes() throws Exception;
	
	abstract void skipLengthPrefixedBytes() throws Exception;
	
	abstract void copyTo(InputStreamSource output, int len) throws Exception;
	
	private static class ArrayBinaryReader extends RecordReader2
	{
		private final byte[] data;
		
		private int position = 0;
		
		ArrayBinaryReader(byte[] data)
		{
			this.data = data;
		}
		
		@Override
		void close()
		{
		}
		
		@Override
		int getPosition()
		{
			return this.position;
		}
		
		@Override
		void seek(int r)
		{
			this.position = r;
		}
		
		/**
		 * A byte below 128 is the whole value. Otherwise its low 7 bits are joined with the next
		 * full byte shifted left by 7, so at most two bytes are read: 0x85 0x02 gives 5 + 2 × 128
		 * = 261.
		 */
		@Override
		int readCompressedInt()
		{
			int v = this.data[this.position++] & 255;
			
			if (v >= 128)
			{
				v &= 127;
				v |= (this.data[this.position++] & 255) << 7;
			}
			
			return v;
		}
		
		/**
		 * Steps over up to four bytes and stops after the first byte below 128, the same layout
		 * that readVarInt reads.
		 */
		@Override
		void skipCompressedInt()
		{
			if ((this.data[this.position++] & 255) < 128)
			{
				return;
			}
			
			if ((this.data[this.position++] & 255) < 128)
			{
				return;
			}
			
			if ((this.data[this.position++] & 255) < 128)
			{
				return;
			}
			
			this.position++;
		}
		
		/**
		 * Each byte carries seven value bits, lowest group first, and a byte below 128 ends the
		 * value. The fourth byte is taken without checking its top bit, so results stay below
		 * 2^28. 0xAC 0x02 gives 44 + 2 × 128 = 300.
		 */
		@Override
		int readVarInt()
		{
			int v = this.data[this.position++] & 255;
			
			if (v < 128)
			{
				return v;
			}
			
			v &= 127;
			
			byte b = this.data[this.position++];
			
			if ((b & 255) < 128)
			{
				return v | (b & 255) << 7;
			}
			
			v |= (b & 255 & 127) << 7;
			b = this.data[this.position++];
			
			if ((b & 255) < 128)
			{
				return v | (b & 255) << 14;
			}
			
			v |= (b & 255 & 127) << 14;
			b = this.data[this.position++];
			v |= (b & 255 & 127) << 21;
			return v;
		}
		
		/**
		 * Throws before moving when count is negative or larger than the bytes left; a count of
		 * zero returns an empty array.
		 */
		@Override
		byte[] readBytes(int count)
		{
			if (count < 0 || (count > 0 && count > this.data.length - this.position))
			{
				throw new IndexOutOfBoundsException("Length exceeds the available data");
			}
			byte[] b = new byte[count];
			ArrayHelper2.copy(this.data, this.position, b, 0, count);
			this.position += count;
			return b;
		}
		
		/**
		 * The byte comes back sign-extended, so 0xFF reads as -1, while the stream reader returns
		 * 0 to 255.
		 */
		@Override
		int readByte()
		{
			return this.data[this.position++];
		}
		
		@Override
		int readInt()
		{
			int result = ByteConverter2.toInt32(this.data, this.position);
			this.position += 4;
			return result;
		}
		
		/**
		 * Returns null in three cases: fewer than four bytes remain, the count is negative, or
		 * fewer than count × 2 bytes follow. In the last case the position has already moved past
		 * the count. A count of 3 reads 6 bytes.
		 */
		@Override
		String readString()
		{
			if (this.position + 4 > this.data.length)
			{
				return null;
			}
			
			int len = ByteConverter2.toInt32(this.data, this.position);
			this.position += 4;
			if (len < 0)
			{
				return null;
			}
			
			if (len == 0)
			{
				return "";
			}
			
			int byteLen = len << 1;
			
			if (this.position + byteLen > this.data.length)
			{
				return null;
			}
			
			String result = Encoding.getUnicode().getString(this.data, this.position, byteLen);
			this.position += byteLen;
			
			return result;
		}
		
		/**
		 * No bounds check is made here; an out-of-range position only shows up at the next read.
		 */
		@Override
		void skip(int r)
		{
			this.position += r;
		}
		
		@Override
		byte[] readLengthPrefixedBytes() throws Exception
		{
			return this.readBytes(this.readVarInt());
		}
		
		@Override
		void skipLengthPrefixedBytes() throws Exception
		{
			int count = this.readVarInt();
			this.position += count;
		}
		
		/**
		 * Writes len bytes, starting at the current position, straight from the array to output,
		 * then advances past them.
		 */
		@Override
		void copyTo(InputStreamSource output, int len) throws Exception
		{
			output.write(this.data, this.position, len);
			this.position += len;
		}
	}
	
	private static class StreamBinaryReader extends RecordReader2
	{
		private final InputStreamSource stream;
		
		private final boolean canSeek;
		
		/**
		 * Bytes buffer[pos..limit) have been read from the stream but not yet consumed. The stream
		 * itself stands just after buffer[limit - 1], which getPosition and seek rely on.
		 */
		private byte[] buffer;
		
		private int limit;
		
		private int pos;
		
		/**
		 * The buffer matches the stream length when that length is between 1 and 8191, and is 8192
		 * bytes otherwise. Setting pos equal to limit marks the buffer empty, so the first read
		 * fills it.
		 */
		StreamBinaryReader(InputStreamSource stream) throws Exception
		{
			this.stream = stream;
			this.canSeek = stream.canSeek();
			
			int length = (int) stream.getLength();
			this.buffer = new byte[length > 0 && length < 8192 ? length : 8192];
			this.limit = this.buffer.length;
			this.pos = this.limit;
		}
		
		/**
		 * A failure while closing the stream is passed to ExceptionLogger.handle and is not
		 * rethrown.
		 */
		@Override
		void close() throws Exception
		{
			try
			{
				this.stream.close();
			}
			catch (Exception e)
			{
				ExceptionLogger.handle(e);
			}
		}
		
		/**
		 * Uses the same two-byte layout as the array reader, but takes bytes through readByte so
		 * that buffer refills happen as needed.
		 */
		@Override
		int readCompressedInt() throws Exception
		{
			int v = this.readByte();
			
			if (v >= 128)
			{
				v &= 127;
				v |= (this.readByte() << 7);
			}
			
			return v;
		}
		
		@Override
		void skipCompressedInt() throws Exception
		{
			if (this.readByte() < 128)
			{
				return;
			}
			
			if (this.readByte() < 128)
			{
				return;
			}
			
			if (this.readByte() < 128)
			{
				return;
			}
			
			this.readByte();
		}
		
		@Override
		int readVarInt() throws Exception
		{
			int value = this.readByte();
			
			if (value < 128)
			{
				return value;
			}
			
			value &= 127;
			
			int value7 = this.readByte();
			
			if (value7 < 128)
			{
				return value | (value7 << 7);
			}
			
			value |= (value7 & 127) << 7;
			value7 = this.readByte();
			
			if (value7 < 128)
			{
				return value | (value7 << 14);
			}
			
			value |= (value7 & 127) << 14;
			value |= (this.readByte() & 127) << 21;
			return value;
		}
		
		/**
		 * The length is checked against the stream only when the stream can seek. When a request
		 * crosses the buffer end, the buffered bytes are copied first. A remainder over 512 bytes
		 * is then read straight into the result and the buffer is left empty; a smaller remainder
		 * refills the buffer. With pos 8000, limit 8192 and count 300, 192 bytes are copied, the
		 * buffer is refilled, 108 more are copied and pos ends at 108.
		 */
		@Override
		byte[] readBytes(int count) throws Exception
		{
			if (count < 0 || (this.canSeek && count > this.stream.getLength() - this.getPosition()))
			{
				throw new IndexOutOfBoundsException("Length exceeds the available data");
			}
			byte[] bytes = new byte[count];
			if (this.pos + count > this.limit)
			{
				int available = this.limit - this.pos;
				System.arraycopy(this.buffer, this.pos, bytes, 0, available);
				count -= available;
				// large remainders are read directly, small ones through the buffer
				if (count > 512)
				{
					this.stream.read(bytes, available, count);
					this.pos = this.limit;
				}
				else
				{
					this.limit = this.stream.read(this.buffer, 0, this.buffer.length);
					System.arraycopy(this.buffer, 0, bytes, available, count);
					this.pos = count;
				}
			}
			else
			{
				System.arraycopy(this.buffer, this.pos, bytes, 0, count);
				this.pos += count;
			}
			return bytes;
		}
		
		/**
		 * Refills the whole buffer once it is used up, and returns the byte as 0 to 255.
		 */
		@Override
		int readByte() throws Exception
		{
			if (this.pos >= this.limit)
			{
				this.limit = this.stream.read(this.buffer, 0, this.buffer.length);
				this.pos = 0;
			}
			return this.buffer[this.pos++] & 255 & 255;
		}
		
		/**
		 * Builds a little-endian int, lowest byte first. When the buffer ends partway, it takes
		 * the bytes it has, refills, and sets pos to the number of bytes taken from the new
		 * buffer. With one byte left, it reads buffer[0..2] as the upper three bytes and pos
		 * becomes 3.
		 */
		@Override
		int readInt() throws Exception
		{
			if (this.pos >= this.limit)
			{
				this.limit = this.stream.read(this.buffer, 0, this.buffer.length);
				this.pos = 4;
				return this.buffer[0] & 255 | (this.buffer[1] & 255) << 8 | (this.buffer[2] & 255) << 16
						| (this.buffer[3] & 255) << 24;
			}
			
			if (this.pos + 4 <= this.limit)
			{
				return this.buffer[this.pos++] & 255 | ((this.buffer[this.pos++] & 255) << 8)
						| ((this.buffer[this.pos++] & 255) << 16) | ((this.buffer[this.pos++] & 255) << 24);
			}
			
			int result = this.buffer[this.pos++] & 255;
			
			if (this.pos >= this.limit)
			{
				this.limit = this.stream.read(this.buffer, 0, this.buffer.length);
				this.pos = 3;
				return result | ((this.buffer[0] & 255) << 8) | ((this.buffer[1] & 255) << 16)
						| ((this.buffer[2] & 255) << 24);
			}
			
			result |= (this.buffer[this.pos++] & 255) << 8;
			
			if (this.pos >= this.limit)
			{
				this.limit = this.stream.read(this.buffer, 0, this.buffer.length);
				this.pos = 2;
				return result | ((this.buffer[0] & 255) << 16) | ((this.buffer[1] & 255) << 24);
			}
	
			result |= (this.buffer[this.pos++] & 255) << 16;
	
			if (this.pos >= this.limit)
			{
				this.limit = this.stream.read(this.buffer, 0, this.buffer.length);
				this.pos = 1;
				return result | ((this.buffer[0] & 255) << 24);
			}
	
			return result | ((this.buffer[this.pos++] & 255) << 24);
		}
		
		/**
		 * Counts above Integer.MAX_VALUE >> 1 return null, because doubling them into a byte
		 * length would overflow: 1073741824 << 1 is negative.
		 */
		@Override
		String readString() throws Exception
		{
			int len = this.readInt();
			if (len < 0 || len > (Integer.MAX_VALUE >> 1))
			{
				return null;
			}
			
			if (len == 0)
			{
				return "";
			}
			
			int byteLen = len << 1;
			
			byte[] bytes = this.readBytes(byteLen);
			
			return Encoding.getUnicode().getString(bytes, 0, byteLen);
		}
		
		/**
		 * The stream's position minus the bytes not yet consumed: a stream at 8192 with limit 8192
		 * and pos 100 gives 100.
		 */
		@Override
		int getPosition() throws Exception
		{
			return (int) this.stream.getPosition() - this.limit + this.pos;
		}
		
		/**
		 * d is measured from the end of the buffered window, and zero empties the buffer so the
		 * next read continues from the stream. A negative d no larger than limit only moves pos: a
		 * stream at 10000 with limit 8192 and a target of 9000 gives pos 7192. Any farther target
		 * repositions the stream when it can seek. Otherwise, a backward target throws
		 * CellsException. A forward one reads and drops buffers until the target lands in one, or
		 * stops with the buffer empty when a read returns 0.
		 */
		@Override
		void seek(int r) throws Exception
		{
			int d = r - (int) this.stream.getPosition();
			
			if (d == 0)
			{
				this.limit = this.buffer.length;
				this.pos = this.limit;
			}
			else if (d < 0)
			{
				if (d >= -this.limit)
				{
					this.pos = this.limit + d;
					return;
				}
				
				if (this.canSeek)
				{
					this.stream.setPosition(r);
					this.limit = this.buffer.length;
					this.pos = this.limit;
				}
				else
				{
					throw new CellsException(21, "The stream does not supported to Seek backward");
				}
			}
			else
			{
				if (this.canSeek)
				{
					this.stream.setPosition(r);
					this.limit = this.buffer.length;
					this.pos = this.limit;
					return;
				}
				
				while (true)
				{
					int n = this.stream.read(this.buffer, 0, this.buffer.length);
					if (n >= d)
					{
						this.limit = n;
						this.pos = d;
						return;
					}
		
					if (n == 0)
					{
						this.pos = this.buffer.length;
						this.limit = this.pos;
						return;
					}
					
					d -= n;
				}
			}
		}
		
		/**
		 * Goes through seek, so on a stream that cannot seek, a backward skip throws unless it
		 * stays within the buffer.
		 */
		@Override
		void skip(int r) throws Exception
		{
			this.seek(this.getPosition() + r);
		}
		
		@Override
		byte[] readLengthPrefixedBytes() throws Exception
		{
			return this.readBytes(this.readVarInt());
		}
		
		@Override
		void skipLengthPrefixedBytes() throws Exception
		{
			this.skip(this.readVarInt());
		}
		
		/**
		 * When len fits in the buffer, it is written from there. Otherwise the rest of the buffer
		 * is written, then whole buffers are read and written until a read returns at least len
		 * bytes. Of that last read, len bytes are written and the others stay buffered; a read of
		 * 0 leaves the buffer empty.
		 */
		@Override
		void copyTo(InputStreamSource output, int len) throws Exception
		{
			if (this.pos + len <= this.limit)
			{
				output.write(this.buffer, this.pos, len);
				this.pos += len;
			}
			else
			{
				output.write(this.buffer, this.pos, this.limit - this.pos);
				
				while (true)
				{
					int count = this.stream.read(this.buffer, 0, this.buffer.length);
					if (count >= len)
					{
						output.write(this.buffer, 0, len);
						this.limit = count;
						this.pos = len;
						break;
					}
			
					if (count == 0)
					{
						this.pos = this.buffer.length;
						this.limit = this.pos;
						break;
					}
			
					output.write(this.buffer, 0, count);
					len -= count;
				}
			}
		}
	}
}
