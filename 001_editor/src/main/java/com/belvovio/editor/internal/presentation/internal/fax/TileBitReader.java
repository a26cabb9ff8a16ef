/*
 * Reads bits, lowest first, from the TIFF strips or tiles of an image, one segment at a time. Each
 * segment's bounds come from the parallel starts and ends arrays and are read through a
 * ChunkReader. An OffsetTable maps offsets to segment indices. Either seek or setIndex must run
 * before readBits or nextChunk, because loadSegment opens the reader and clears the inherited bit
 * state. readBits returns a DecoderState that holds either the buffered value or the stride, flags
 * and format of a chunk that carries no data.
 */
package com.belvovio.editor.internal.presentation.internal.fax;

import com.belvovio.editor.internal.c.a.s.internal.imaging4.BufferFiller;
import com.belvovio.editor.internal.presentation.internal.exceptions.IndexException;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2;
import com.belvovio.editor.internal.presentation.internal.pixels.ChunkResult;
import com.belvovio.editor.internal.c.a.s.internal.processing.BlockReader;
import com.belvovio.editor.internal.c.a.s.internal.chunks.ChunkReader;
import com.belvovio.editor.internal.c.a.s.internal.chunks.OffsetTable;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TileBitReader extends BitBuffer implements BlockReader {
	private final OffsetTable reader;
	/**
	 * A fill order of 1 makes readBits pass each new buffer through BufferFiller.fill, and a fill
	 * order of 2 makes nextChunk do so.
	 */
	private final int bitOrder;
	private final BinaryReader2 source;
	private final long[] starts;
	private final long[] ends;
	private ChunkReader currentReader;
	private int index;
	/**
	 * bufferLength comes from the chunk's offset field, not from the array length, and readBits
	 * refills once bytePos reaches it.
	 */
	private byte[] buffer;
	private int bufferLength;

	public TileBitReader(BinaryReader2 source, TiffOptions2 options, int first, int mode) {
		// 273 and 279 are the TIFF strip offsets and strip byte counts tags
		this(source, options, first,
				options.getCachedLongArray(273),
				options.getCachedLongArray(279),
				mode);
	}

	public TileBitReader(BinaryReader2 source, TiffOptions2 options, int first, long[] starts, long[] ends, int mode) {
		this.source = source;
		this.bitOrder = options.getFillOrder();
		this.starts = starts;
		this.ends = ends;
		this.reader = new OffsetTable(first, starts.length, mode);
	}

	public final int getIndex() {
		return this.index;
	}

	/**
	 * Looks up the entry after the current one without changing index or loading anything; at the
	 * last entry it returns that entry's own offset.
	 */
	public final int nextIndex() {
		return seekIndex(this.reader.getOffset(index));
	}

	/**
	 * found is incremented and then clamped. With four entries, findIndex returning 3 gives 4,
	 * which is stepped back to 3. An offset of 0 or less starts from entry 0, so the result is
	 * entry 1.
	 */
	public final int seekIndex(int offset) {
		int found = 0;
		if (offset > 0) {
			found = this.reader.findIndex(offset);
		}

		found++;
		if (found >= this.reader.getLength()) {
			found--;
		}

		return this.reader.getOffset(found);
	}

	/**
	 * Returns the table offset of the chosen entry, which can differ from the requested offset.
	 */
	public final int seek(int offset) {
		if (offset > 0) {
			this.index = this.reader.findIndex(offset);
		} else {
			this.index = 0;
		}

		loadSegment();
		return reader.getOffset(index);
	}

	public final int setIndex(int newIndex) {
		if (newIndex < 0 || newIndex >= this.starts.length) {
			throw new IndexException(
					StringHelper.concat(new String[] { "The strip/tile index=",
							Int32.toStringValue(newIndex),
							" not included in the range from 0 to ",
							Int32.toStringValue(starts.length - 1) }));
		}

		this.index = newIndex;
		loadSegment();
		return this.reader.getOffset(index);
	}

	/**
	 * Buffered bits are not consumed here; callers drop them with skipBits after using the value.
	 */
	public final DecoderState readBits(int count, boolean applyMask) {
		int result = 0;
		int stateIndex = 0;
		int stateFlags = 0;
		String label = null;
		boolean pending = true;

		while (this.bitCount < count) {
			if (this.bytePos >= this.bufferLength) {
				ChunkResult chunk = this.currentReader.readChunk().read();
				stateIndex = chunk.stride;
				stateFlags = chunk.flags;
				// A non-zero stride marks a chunk without data, and the loop stops. With stride 1
				// and some bits still buffered, those bits are returned unmasked as if count were
				// met, and the state index is cleared; in every other non-zero case the value
				// stays 0.
				if (chunk.stride != 0) {
					if (chunk.stride == 1) {
						if (this.bitCount != 0) {
							this.bitCount = count;
							result = (int) this.bitBuffer;
							stateIndex = 0;
						}
					}

					label = chunk.format;
					pending = false;
					break;
				}

				this.buffer = chunk.data;
				this.bufferLength = chunk.offset;
				this.bytePos = 0;
				if (this.bitOrder == 1) {
					BufferFiller.fill(this.buffer, 0, this.bufferLength);
				}
			}

			// Each new byte lands above the bits already held. For example, with 5 bits buffered,
			// 0xA3 is shifted left by 5, and bitCount becomes 13.
			this.bitBuffer = (this.bitBuffer
					| ((int) (this.buffer[this.bytePos++] & 255)
							<< (this.bitCount & 31)))
					& 0xFFFFFFFFL;
			this.bitCount += 8;
		}

		// The mask keeps the low count bits; a count of 5 gives a mask of 0x1F.
		if (pending) {
			result = (int) this.bitBuffer;
			if (applyMask) {
				result &= (1 << count) - 1;
			}
		}

		DecoderState state = new DecoderState();
		state.label = label;
		state.value = result;
		state.index = stateIndex;
		state.flags = stateFlags;
		return state;
	}

	@Override
	public final ChunkResult nextChunk() {
		ChunkResult chunk = this.currentReader.readChunk().read();
		if (chunk.stride == 0) {
			this.buffer = chunk.data;
			this.bufferLength = chunk.offset;
			if (bitOrder == 2) {
				BufferFiller.fill(chunk.data, 0, chunk.offset);
			}
		} else {
			this.buffer = null;
			this.bufferLength = 0;
		}

		return chunk;
	}

	/**
	 * Both bounds are masked to the unsigned 32-bit range. The buffer is emptied so that the next
	 * readBits pulls the segment's first chunk at once.
	 */
	private void loadSegment() {
		long start = starts[index];
		long end = ends[index];
		this.currentReader = new ChunkReader(this.source, (start & 0xFFFFFFFFL),
				(end & 0xFFFFFFFFL));
		reset();
		this.buffer = null;
		this.bufferLength = 0;
	}

}
