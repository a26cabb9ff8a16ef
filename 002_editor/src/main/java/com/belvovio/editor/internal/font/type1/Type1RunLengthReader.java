package com.belvovio.editor.internal.font.type1;

import com.belvovio.editor.internal.shared.runtime.lib.internal.buffers.ByteWriter;
import com.belvovio.editor.internal.c.a.i.internal.fz.PostScriptLexer;
import java.util.Arrays;

/**
 * Run length decoder.
 * Header values less than or equal to 127 encode the number of following
 * bytes minus one.  A value of 128 terminates the data and values greater
 * than 128 repeat the next byte 257 minus the header value times.
 */
public class Type1RunLengthReader extends ChunkedDecoder {

	private static final int ESCAPE_BYTE = 128;
	private static final int MAX_RUN_LENGTH = 127;

	@Override
	public boolean fillBuffer(ByteWriter buffer) {
		buffer.clear();

		int ctrl = getLexer().readByte();
		// Negative values signal the end of the input.
		if (ctrl < 0 || ctrl == ESCAPE_BYTE) {
			return false;
		}

		if (ctrl <= MAX_RUN_LENGTH) {
			return readFixedBytes(ctrl + 1, buffer);
		}

		// Run length encoded byte
		int repeat = getLexer().readByte();
		if (repeat < 0) {
			return false;
		}

		int length = 257 - (ctrl & 0xFF);
		buffer.setLength(length);
		Arrays.fill(buffer.getBuffer(), (byte) repeat);

		return true;
	}

	/**
	 * Reads a fixed number of bytes from the underlying lexer.
	 *
	 * @return true when the requested count was read; false if the stream ended early.
	 */
	private boolean readFixedBytes(int count, ByteWriter buffer) {
		if (buffer.getLength() != count) {
			buffer.setLength(count);
		}

		PostScriptLexer lexer = getLexer();
		for (int i = 0; i < count; i++) {
			int value = lexer.readByte();
			if (value < 0) {
				return false;
			}

			buffer.setByte(i, (byte) value);
		}

		return true;
	}
}
