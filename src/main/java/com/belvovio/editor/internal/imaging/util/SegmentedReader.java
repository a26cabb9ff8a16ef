/*
 * Reads text as a sequence of CharSpan segments. A segment with its own char array is served from
 * that array, while a segment without one is read from a line reader over the stream. The stream
 * is read forward only, and gaps before a stream segment are skipped by reading into scratch. peek
 * and read take characters from an internal buffer that fillBuffer refills. readBlock empties that
 * buffer and then copies straight from the segments, and advanceSegment moves between segments.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.io2.LineReader;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io2.TextReader2;
import com.belvovio.editor.internal.globalization.MathHelper;

public class SegmentedReader extends TextReader2
{

	private TextReader2 source;
	private CharSpan[] segments;
	private int position;
	private char[] buffer;
	private int bufferIndex;
	private int bufferEnd;
	private int segmentIndex;
	/**
	 * Current offset within the segment's coordinates; the segment is finished once this reaches
	 * its end.
	 */
	private int segmentPos;
	/**
	 * Number of characters taken from source; it only grows.
	 */
	private int sourcePos;

	/**
	 * Holds stream characters for peek and read, and also receives discarded characters when
	 * skipping to a segment start.
	 */
	private char[] scratch = new char[1024];

	public SegmentedReader(SeekableStream source)
	{
		// One bufferless segment from 0 to Integer.MAX_VALUE passes the whole stream through until
		// it ends.
		this.init(new LineReader(source, true), new CharSpan[]{new CharSpan(0, Integer.MAX_VALUE, null)});
	}

	public SegmentedReader(SeekableStream source, PieceTable pieceTable)
	{
		this.init(new LineReader(source, true), pieceTable.getPieces());
	}

	private void init(TextReader2 source, CharSpan[] segments)
	{
		this.source = source;
		this.segments = segments;
		// Equal indices mean an empty buffer, so the first peek or read calls fillBuffer.
		this.bufferIndex = bufferEnd;
		this.sourcePos = 0;

		CharSpan firstSegment = this.segments[0];
		if (firstSegment.buffer == null)
		{
			// Characters before the first segment's start are read and dropped, at most 1024 per
			// call; if the stream ends first, every segment is marked as used and reads report end
			// at once.
			if (firstSegment.start > sourcePos)
			{
				int count = firstSegment.start - sourcePos;
				while (count > 0)
				{
					int l = this.source.readBlock(scratch, 0, MathHelper.min(scratch.length, count));
					if (l == 0)
					{
						this.segmentIndex = segments.length;
						break;
					}
					count -= l;
				}
				this.sourcePos = this.segmentPos = firstSegment.start;
			}
		}
	}

	@Override
	public void close()
	{
		this.source.close();
		super.close();
	}

	@Override
	public int peek()
	{
		// peek fills the buffer but moves neither bufferIndex nor position, so the next read
		// returns the same character.
		if (bufferIndex >= bufferEnd)
		{
			if (!fillBuffer())
				return -1;
		}

		return this.buffer[this.bufferIndex];
	}

	@Override
	public int read()
	{
		if (bufferIndex >= this.bufferEnd)
		{
			if (!this.fillBuffer())
				return -1;
		}
		// position counts only the characters handed out by read and readBlock.
		this.position++;
		return this.buffer[this.bufferIndex++];
	}

	@Override
	public int readBlock(char[] buffer, int index, int count)
	{
		if (this.bufferIndex >= this.bufferEnd)
		{
			if (!this.fillBuffer())
				return 0;
		}
		int totalCount = 0;

		// If count is 100 and 30 characters are buffered, those 30 are copied first and the other
		// 70 are fetched segment by segment straight into the caller's array, bypassing the
		// internal buffer.
		int count0 = MathHelper.min(count, this.bufferEnd - this.bufferIndex);
		for (int k = this.bufferIndex, ll = this.bufferIndex + count0; k < ll; k++)
		{
			buffer[index] = this.buffer[this.bufferIndex];
			index++;
			this.bufferIndex++;
		}
		count -= count0;
		this.position += count0;
		totalCount += count0;
		while (count > 0)
		{
			if (!this.advanceSegment())
				return totalCount;
			CharSpan segment = this.segments[this.segmentIndex];
			int count1 = MathHelper.min(segment.end - this.segmentPos, count);
			if (segment.buffer == null)
			{
				int l = this.source.readBlock(buffer, index, count1);
				sourcePos += l;
				this.position += l;
				this.segmentPos += l;
				totalCount += l;
				count -= l;
				index += l;
				// A short read means the stream has ended, so the partial total is returned.
				if (l < count1) return totalCount;
			}
			else
			{
				for (int k = 0; k < count1; k++)
				{
					buffer[index + k] = segment.buffer[segmentPos + k];
				}
				this.position += count1;
				this.segmentPos += count1;
				totalCount += count1;
				count -= count1;
				index += count1;
			}
		}

		return totalCount;
	}


	private boolean fillBuffer()
	{
		// Refills only when the buffer is fully used, so a peeked character is not lost.
		if (this.bufferIndex == this.bufferEnd)
		{
			if (!this.advanceSegment())
				return false;
			CharSpan segment = this.segments[this.segmentIndex];
			// A segment with its own array is exposed directly as the buffer without copying, and
			// is marked as used in one step.
			if (segment.buffer != null)
			{
				this.buffer = segment.buffer;
				this.bufferIndex = segment.start + this.segmentPos;
				this.bufferEnd = segment.end;
				this.segmentPos = segment.end;
			}
			else
			{
				this.buffer = this.scratch;
				this.bufferIndex = 0;
				// Reads no more than the scratch size or what is left of the segment.
				int count = this.source.readBlock(this.scratch, 0, MathHelper.min(this.scratch.length, segment.end - this.segmentPos));
				// Zero characters means the source is exhausted; marking every segment as used
				// makes later calls report end at once.
				if (count == 0)
				{
					this.segmentIndex = this.segments.length;
					this.bufferEnd = this.bufferIndex;
					return false;
				}
				this.bufferEnd = this.bufferIndex + count;
				segmentPos += count;
				sourcePos += count;
			}

		}
		return true;
	}

	private boolean advanceSegment()
	{
		if (this.segmentIndex >= this.segments.length)
			return false;
		CharSpan segment = this.segments[this.segmentIndex];
		// While the current segment still has characters, it stays current and true is returned.
		if (segmentPos >= segment.end)
		{
			this.segmentIndex++;
			if (this.segmentIndex < this.segments.length)
			{
				CharSpan nextSegment = this.segments[this.segmentIndex];
				this.segmentPos = nextSegment.start;
				if (nextSegment.buffer == null)
				{
					// The source is only read forward, so a stream segment ahead of the read point
					// is reached by reading and discarding, and one behind it throws.
					if (nextSegment.start > sourcePos)
					{
						int count = nextSegment.start - sourcePos;
						while (count > 0)
						{
							int l = source.readBlock(scratch, 0, MathHelper.min(scratch.length, count));
							if (l == 0)
							{
								this.segmentIndex = this.segments.length;
								return false;
							}
							count -= l;
						}
						sourcePos = nextSegment.start;
						this.bufferEnd = 0;
						this.bufferIndex = 0;
					}
					else if (nextSegment.start < this.sourcePos)
					{
						throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Inner error: wrong segment.");
					}
				}
				this.segmentPos = nextSegment.start;
				// Both indices at 0 leave the buffer empty, so the next read refills it from the
				// new segment.
				this.bufferEnd = 0;
				this.bufferIndex = 0;
			}
			else
				return false;
		}

		return true;
	}

	/**
	 * Number of characters returned so far by read and readBlock.
	 */
	public final int getPosition()
	{
		return this.position;
	}
}
