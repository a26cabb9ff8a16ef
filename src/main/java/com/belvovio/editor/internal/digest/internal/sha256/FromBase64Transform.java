/*
 * Decodes Base64 text bytes to binary, four characters at a time. transformBlock collects incoming
 * characters in a four-byte buffer that persists between calls, skipping whitespace in mode 0.
 * Each full group goes through decodeBlock, which writes three bytes, or fewer when the group ends
 * in '=' padding. transformFinalBlock first counts whitespace and trailing padding to size its
 * result array, then runs transformBlock into it. Characters map through Base64Tables.decodeTable,
 * and a byte beyond the table or mapped to -1 raises FormatException.
 */
package com.belvovio.editor.internal.digest.internal.sha256;

import com.belvovio.editor.internal.globalization.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.globalization.DisposeHelper;
import com.belvovio.editor.internal.mail.shared.core.internal.support.ResourceStrings;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OverflowException;

public class FromBase64Transform implements CryptoTransform {

	private byte[] decodeTable;
	/**
	 * Mode 0 skips whitespace as bytes are buffered; any other value keeps every byte.
	 */
	private int mode;
	/**
	 * Holds undecoded characters between calls, so one group can span two transformBlock calls;
	 * bufferLength counts how many slots are filled.
	 */
	private byte[] buffer;
	private int bufferLength;
	private boolean disposed;

	public FromBase64Transform() {
		// mode 0: whitespace in the input is skipped
		this(0);
	}

	public FromBase64Transform(int whitespaces) {

		mode = whitespaces;
		buffer = new byte[4];
		bufferLength = 0;
		disposed = false;
	}

	@Override
	public boolean canReuseTransform() {
		return true;
	}

	@Override
	public void dispose() {
		dispose(true);
		DisposeHelper.suppressFinalize(this);
	}

	protected void dispose(boolean disposing) {

		if (!disposed) {
			if (buffer != null) {
				ArrayHelper2.clearBytes(buffer, 0, buffer.length);
			}
			if (disposing) {
				buffer = null;
			}
			disposed = true;
		}
	}

	private byte decodeChar(byte b) {
		// Masking turns the signed byte into 0 to 255, so a byte of 0xC3 indexes as 195 instead of
		// a negative number.
		if (((b) & 0xFF) >= decodeTable.length) {
			throw new FormatException(ResourceStrings.get("Invalid character in a Base-64 string."));
		}

		byte z = decodeTable[(b) & 0xFF];
		if (z == -1) {
			throw new FormatException(ResourceStrings.get("Invalid character in a Base-64 string."));
		}

		return z;
	}

	private int decodeBlock(byte[] outputBuffer, int outputOffset) {
		int pad = 0;
		// Padding is read only from positions 3 and 2: '=' in both gives 2, and '=' only at
		// position 3 gives 1.
		if (buffer[3] == '=') {
			pad++;
		}

		if (buffer[2] == '=') {
			pad++;
		}

		// decodeChar reads decodeTable, so this assignment must come before any decodeChar call.
		decodeTable = Base64Tables.decodeTable;
		switch (pad) {
		case 0: {
			byte p1 = decodeChar(buffer[0]);
			byte p2 = decodeChar(buffer[1]);
			byte p3 = decodeChar(buffer[2]);
			byte p4 = decodeChar(buffer[3]);

			// With p1 to p4 equal to 19, 22, 5 and 46, the bytes are 76|1 = 77, then 353 cut to 97
			// by the byte cast, then 320|46 = 366 cut to 110.
			outputBuffer[outputOffset++] = (byte) ((((p1) & 0xFF) << 2) | (((p2) & 0xFF) >> 4));
			outputBuffer[outputOffset++] = (byte) ((((p2) & 0xFF) << 4) | (((p3) & 0xFF) >> 2));
			outputBuffer[outputOffset] = (byte) ((((p3) & 0xFF) << 6) | ((p4) & 0xFF));
		}
			break;
		case 1: {
			byte p1 = decodeChar(buffer[0]);
			byte p2 = decodeChar(buffer[1]);
			byte p3 = decodeChar(buffer[2]);

			// With one pad the fourth character is never read, two bytes are written and the low
			// two bits of p3 are discarded.
			outputBuffer[outputOffset++] = (byte) ((((p1) & 0xFF) << 2) | (((p2) & 0xFF) >> 4));
			outputBuffer[outputOffset] = (byte) ((((p2) & 0xFF) << 4) | (((p3) & 0xFF) >> 2));
		}
			break;
		case 2: {
			int p1 = decodeChar(buffer[0]) & 0xFF;
			int p2 = decodeChar(buffer[1]) & 0xFF;

			// With two pads, one byte comes from p1 and the top two bits of p2.
			outputBuffer[outputOffset] = (byte) (((p1) << 2) | ((p2) >> 4));
		}
			break;
		}
		// return value (number of bytes decoded)
		return 3 - pad;
	}

	private void validateInput(byte[] inputBuffer, int inputOffset, int inputCount) {
		if (inputBuffer == null) {
			throw new ArgumentNullException("inputBuffer");
		}
		if (inputOffset < 0) {
			throw new ArgumentOutOfRangeException("inputOffset", "< 0");
		}
		// A count larger than the whole array fails first; a negative count passes the offset
		// check, since length minus a negative count exceeds length, and is caught last.
		if (inputCount > inputBuffer.length) {
			throw new OutOfMemoryException("inputCount " + ResourceStrings.get("Overflow"));
		}
		if (inputOffset > inputBuffer.length - inputCount) {
			throw new ArgumentException("inputOffset\r\nParameter name: " + ResourceStrings.get("Overflow"));
		}
		if (inputCount < 0) {
			throw new OverflowException("inputCount < 0");
		}
	}

	@Override
	public int transformBlock(byte[] inputBuffer, int inputOffset, int inputCount, byte[] outputBuffer,
			int outputOffset) {
		if (disposed) {
			throw new ObjectDisposedException("FromBase64Transform");
		}
		validateInput(inputBuffer, inputOffset, inputCount);
		// The caller must leave room for three bytes per complete group, because decodeBlock
		// writes up to three bytes at outputOffset.
		if (outputBuffer == null || outputOffset < 0) {
			throw new FormatException("outputBuffer");
		}

		int i = 0;
		while (inputCount > 0) {
			// Each step consumes one input byte; the guard always holds because a full buffer is
			// decoded and emptied in the same step.
			if (bufferLength < 4) {
				byte c = inputBuffer[inputOffset++];
				if (mode == 0) {
					if (!CharHelper.isWhiteSpace((char) (c & 0xff))) {

						buffer[bufferLength++] = c;
					}
				} else {
					buffer[bufferLength++] = c;
				}
			}
			// a full block of four characters is decoded at once
			if (bufferLength == 4) {
				i += decodeBlock(outputBuffer, outputOffset);
				// outputOffset moves a full three even when padding made decodeBlock write fewer,
				// while i counts only the bytes actually written.
				outputOffset += 3;
				bufferLength = 0;
			}
			inputCount--;
		}
		// Characters that do not complete a group stay in buffer for the next call.
		return i;
	}

	@Override
	public byte[] transformFinalBlock(byte[] inputBuffer, int inputOffset, int inputCount) {
		if (disposed) {
			throw new ObjectDisposedException("FromBase64Transform");
		}
		validateInput(inputBuffer, inputOffset, inputCount);
		int ignored = 0;
		int pad = 0;
		// first get the padding (max 2 chars) so we can compute the length
		if (mode == 0) {
			int end = inputOffset;
			for (int i = 0; i < inputCount; i++) {
				if (CharHelper.isWhiteSpace((char) (inputBuffer[end] & 0xff))) {

					ignored++;
				}
				end++;
			}
			// special case for when the input contains nothing but whitespace
			if (ignored == inputCount) {
				return new byte[0];
			}
			end = inputOffset + inputCount - 1;
			// Scans back from the last byte, skipping whitespace, counting at most two '=' and
			// stopping at any other character; a tail of "= =\n" gives pad 2.
			for (int i = Math.min(2, inputCount); i > 0;) {
				char c = (char) (inputBuffer[end--] & 0xff);
				if (c == '=') {
					pad++;
					i--;
				} else if (!CharHelper.isWhiteSpace(c)) {

					break;
				}
			}
		} else {
			// Outside mode 0 only the last two bytes are checked, so inputCount must be at least 2
			// here.
			if (inputBuffer[inputOffset + inputCount - 1] == '=') {
				pad++;
			}
			if (inputBuffer[inputOffset + inputCount - 2] == '=') {
				pad++;
			}
		}
		// for short input, also count padding already held in the pending buffer
		if (inputCount < 4 && pad < 2) {
			if (bufferLength > 2 && buffer[3] == '=') {
				pad++;
			}
			if (bufferLength > 1 && buffer[2] == '=') {
				pad++;
			}

		}

		// A fresh "TWE=" gives (0+4-0)>>2 = 1 group and 3-1 = 2 bytes; "TWFu\r\n" with 2 ignored
		// gives (6-2)>>2 = 1 group and 3 bytes.
		int result = ((bufferLength + inputCount - ignored) >> 2) * 3 - pad;
		if (result <= 0) {

			return new byte[0];
		}
		byte[] m = (byte[]) new byte[result];
		// transformBlock decodes pending and new characters into m, and characters after the last
		// full group remain in buffer.
		transformBlock(inputBuffer, inputOffset, inputCount, m, 0);
		return m;
	}

}
