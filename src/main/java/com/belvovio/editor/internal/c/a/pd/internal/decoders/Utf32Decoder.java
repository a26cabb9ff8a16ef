package com.belvovio.editor.internal.c.a.pd.internal.decoders;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallback2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

/**
 * Decodes four-byte UTF-32 units into one char or a surrogate pair.
 */
public class Utf32Decoder extends UnitDecoder
{

	public Utf32Decoder(boolean btl, EncoderFallback2 source)
	{
		super(btl, source);
	}

	@Override
	public int getCharCount(int byteCount)
	{
		if (byteCount < 0)
			throw new ArgumentOutOfRangeException2("byteCount", "Non-negative number required.");

		// Example: 8 bytes gives 4 + 2 = 6 chars.
		return (byteCount / 2) + 2;
	}

	@Override
	protected boolean hasNextUnit(DecodeState state)
	{
		// True when at least four bytes remain before byteLimit.
		return state.bytePos < state.byteLimit - 3;
	}

	@Override
	protected int[] readUnit(DecodeState state)
	{
		// Combine the four bytes into an int character and emit the character
		int byte0 = state.bytes[state.bytePos++] & 0xff;
		int byte1 = state.bytes[state.bytePos++] & 0xff;
		int byte2 = state.bytes[state.bytePos++] & 0xff;
		int byte3 = state.bytes[state.bytePos++] & 0xff;

		return new int[] { byte0, byte1, byte2, byte3 };
	}

	@Override
	protected int combineUnits(int[] raw)
	{
		int byte0 = raw[0];
		int byte1 = raw[1];
		int byte2 = raw[2];
		int byte3 = raw[3];

		// Uses a signed int, so a big-endian first byte of 0x80 or above gives a negative value;
		// that value then falls through to the fallback.
		return bigEndian ? ((byte0 << 24) | (byte1 << 16) | (byte2 << 8) | byte3)
				: ((byte3 << 24) | (byte2 << 16) | (byte1 << 8) | byte0);
	}

	@Override
	protected void emitUnit(DecodeState state, int code)
	{
		// Encoded character can be represented as a single UTF-16 character
		if (isBmp(code))
		{
			// High and low surrogate must be invalid in this case
			if (CharHelper.isSurrogate((char) code))
			{
				// Passes the four bytes just consumed, which sit behind bytePos, to the fallback.
				flushPending(state,
						new byte[] { state.bytes[state.bytePos - 4], state.bytes[state.bytePos - 3],
								state.bytes[state.bytePos - 2], state.bytes[state.bytePos - 1] },
						state.bytePos - 4);

				return;
			}

			// Emit single, non-surrogate character
			emitChar(state, (char) code);

			return;
		}

		// If the encoded character represents a non-BMP character then use
		// high and a low surrogates
		if (Character.isSupplementaryCodePoint(code))
		{
			// Emit high and low surrogates as two characters
			emitChar(state, highSurrogate(code));
			emitChar(state, lowSurrogate(code));

			return;
		}

		// Encoded character can not be represented as a char
		flushPending(state,
				new byte[] { state.bytes[state.bytePos - 4], state.bytes[state.bytePos - 3],
						state.bytes[state.bytePos - 2], state.bytes[state.bytePos - 1] },
				state.bytePos - 4);
	}
}
