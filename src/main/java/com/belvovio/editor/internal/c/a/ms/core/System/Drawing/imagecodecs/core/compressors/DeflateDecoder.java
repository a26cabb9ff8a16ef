package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.compressors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Inflates raw deflate data (RFC 1951) read from a stream. After the last block the stream is left
 * on the first byte that follows the deflate data (the zlib trailer, when there is one).
 */
public class DeflateDecoder {
	private final StreamContainer streamContainer;
	private final byte[] input = new byte[StreamContainer.READ_WRITE_BYTES_COUNT];
	private Inflater inflater;
	private boolean success;

	public DeflateDecoder(StreamContainer streamContainer) {
		this.streamContainer = streamContainer;
	}

	public void startInflate() {
		this.inflater = new Inflater(true);
		this.success = false;
	}

	/**
	 * False when the data is not valid deflate data, or when the stream ends before the last block
	 * while the output still has room.
	 */
	public boolean getSuccess() {
		return success;
	}

	/**
	 * Inflates into output from offset on, up to count bytes, and returns the number of bytes
	 * written.
	 */
	public int inflate(byte[] output, int offset, int count) {
		int written = 0;
		success = false;
		try {
			while (written < count && !inflater.finished()) {
				if (inflater.needsInput()) {
					int read = streamContainer.read(input, 0, input.length);
					if (read <= 0) {
						return written;
					}
					inflater.setInput(input, 0, read);
				}
				written += inflater.inflate(output, offset + written, count - written);
			}
			// With the output full, the end of the last block may still wait in the next input
			// bytes; an inflate with no room reads it without writing.
			while (!inflater.finished() && inflater.needsInput()) {
				int read = streamContainer.read(input, 0, input.length);
				if (read <= 0) {
					break;
				}
				inflater.setInput(input, 0, read);
				inflater.inflate(output, offset + written, 0);
			}
		} catch (DataFormatException e) {
			return written;
		}
		if (inflater.finished()) {
			// Give back the bytes read past the end of the deflate data.
			streamContainer.setPosition(streamContainer.getPosition() - inflater.getRemaining());
		}
		success = true;
		return written;
	}
}
