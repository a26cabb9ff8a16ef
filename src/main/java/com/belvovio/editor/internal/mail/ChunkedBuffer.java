/*
 * Implements a byte queue as a linked list of chunks: writes go to the tail chunk, reads and skips
 * consume from the head, and drained chunks move to a free list for reuse. Writing takes two
 * steps. getWriteBuffer returns an array and offset with room for the requested size, the caller
 * fills it, and then commitWrite records how many bytes went into the tail. The length field
 * tracks committed bytes not yet read or skipped.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;

class ChunkedBuffer
{
	private Chunk head;
	private Chunk tail;
	private Chunk freeList;
	private int length;

	public ChunkedBuffer() { }

	/**
	 * A recycled chunk is taken whatever its size; tryGetWriteBuffer enlarges it when it is empty
	 * and too small.
	 */
	private void allocateChunk(int size)
	{
		Chunk newChunk;

		if (this.freeList != null)
		{
			newChunk = this.freeList;
			this.freeList = newChunk.getNext();
			newChunk.setNext(null);
		}
		else
		{
			newChunk = new Chunk(size);
		}

		if (this.tail != null)
			this.tail.setNext(newChunk);
		else
			this.head = newChunk;

		this.tail = newChunk;
	}

	/**
	 * Must follow getWriteBuffer, since the count goes to whichever chunk is the tail at that
	 * moment.
	 */
	public final void commitWrite(int count)
	{
		this.tail.commit(count);
		this.length += count;
	}

	public final void getWriteBuffer(int size, byte[][] buffer, int[] offset)
	{
		if (this.tail == null || !this.tail.tryGetWriteBuffer(size, buffer, offset))
		{
			this.allocateChunk(size);
			this.tail.tryGetWriteBuffer(size, buffer, offset);
		}
	}

	public final void getReadBuffer(byte[][] buffer, int[] offset, int[] count)
	{
		// Exposes the head chunk's array, start and pending count without consuming them; pair
		// with skip to consume. A head chunk must exist.
		this.head.getReadBuffer(buffer, offset, count);
	}

	/**
	 * Returns fewer bytes than asked when the chunks run out before count reaches zero.
	 */
	public final int read(byte[] buffer, int offset, int count)
	{
		int total = 0;

		while (count != 0)
		{
			int toRead = this.head.read(buffer, offset, count);

			offset += toRead;
			count -= toRead;
			total += toRead;
			this.length -= toRead;

			if (this.head.available() == 0)
			{
				Chunk temp = this.head;
				this.head = this.head.getNext();

				if (this.head == null)
					this.tail = null;

				temp.setNext(this.freeList);
				this.freeList = temp;
			}

			if (count == 0 || this.head == null)
				break;
		}

		return total;
	}

	public final void skip(int count)
	{
		// Only the head chunk is advanced, so count must not exceed its available bytes.
		this.head.skip(count);
		this.length -= count;

		if (this.head.available() == 0)
		{
			Chunk temp = this.head;
			this.head = this.head.getNext();

			if (this.head == null)
				this.tail = null;

			temp.setNext(this.freeList);
			this.freeList = temp;
		}
	}

	public final void clear()
	{
		while (this.head != null)
		{
			// Chunks keep their arrays on the free list, so clearing does not release memory.
			this.head.reset();
			Chunk itr = this.head;
			this.head = this.head.getNext();

			if (this.head == null)
				this.tail = null;

			itr.setNext(this.freeList);
			this.freeList = itr;
		}

		this.length = 0;
	}

	public final int size()
	{
		return this.length;
	}

	static class Chunk
	{
		private byte[] data;
		private int offset;
		private int count;
		private Chunk next;

		public Chunk(int requiredSize)
		{
			allocate(requiredSize);
		}

		// Allocates twice the required size (at least 2048), rounded up to a multiple of 1024.
		private void allocate(int requiredSize) {
			if (requiredSize < 2048) {
				requiredSize = 2048;
			}
			// For 3000 bytes: 6000 + 1023 = 7023, divided by 1024 is 6, giving 6144; anything
			// under 2048 gives 4096.
			data = new byte[(requiredSize * 2 + 1023) / 1024 * 1024];
		}

		public final void commit(int delta)
		{
			this.count += delta;
		}

		public final boolean tryGetWriteBuffer(int size, byte[][] buffer, int[] offset)
		{
			if (this.count == 0)
			{
				// An empty chunk restarts at the front, and this is also where a recycled chunk
				// gets enlarged.
				this.offset = 0;

				if (this.data.length < size)
					allocate(size);
			}

			if (this.data.length - (this.offset + this.count) >= size) {
				buffer[0] = this.data;
				offset[0] = this.offset + this.count;
				return true;
			}

			// Small pending data is moved to the front to make room.
			if (this.count < 64 && this.data.length - this.count >= size)
			{
				ArrayCopier.copy(Array.wrap(this.data), this.offset, Array.wrap(this.data), 0, this.count);
				this.offset = 0;
				buffer[0] = this.data;
				offset[0] = this.offset + this.count;
				return true;
			}

			buffer[0] = null;
			offset[0] = 0;
			return false;
		}

		public final void getReadBuffer(byte[][] buffer, int[] offset, int[] count)
		{
			buffer[0] = this.data;
			offset[0] = this.offset;
			count[0] = this.count;
		}

		public final int read(byte[] buffer, int offset, int count)
		{
			int toRead = MathHelper.min(count, this.count);
			ArrayCopier.copy(Array.wrap(this.data), this.offset, Array.wrap(buffer), offset, toRead);

			this.count -= toRead;
			this.offset += toRead;

			return toRead;
		}

		public final void skip(int count)
		{
			this.offset += count;
			this.count -= count;
		}

		public final void reset()
		{
			this.count = 0;
		}

		public final int available()
		{
			return this.count;
		}

		public final Chunk getNext()
		{
			return this.next;
		}

		public final void setNext(Chunk value)
		{
			this.next = value;
		}
	}
}
