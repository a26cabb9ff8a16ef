package com.belvovio.editor.internal.c.a.pd.internal.decoders;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallback2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

/**
 * Decodes two-byte UTF-16 units; a surrogate is emitted only when its partner follows it.
 */
public class Utf16Decoder extends UnitDecoder
{

	public Utf16Decoder(boolean btl, EncoderFallback2 source)
	{
		super(btl, source);
	}

	@Override
	public int getCharCount(int byteCount)
	{
		if (byteCount < 0)
			throw new ArgumentOutOfRangeException2("byteCount", "Non-negative number required.");

		// Example: 5 bytes gives 2 + 1 + 1 = 4 chars.
		return (int) ((byteCount >> 1) + (byteCount & 1) + 1L);
	}

	@Override
	public int decode(byte[] bytes, int index, int count, boolean flush)
	{
		// Count the pending bytes together with the new ones, two bytes per
		// char, rounded up
		int totalByteCount = count + pending.size();

		// Only counts and decodes nothing, so pending bytes stay as they were. Example: 3 new
		// bytes plus 1 pending byte gives 2; 5 bytes in total gives 3.
		return totalByteCount % 2 == 0 ? totalByteCount / 2 : totalByteCount / 2 + 1;
	}

	@Override
	protected boolean hasNextUnit(DecodeState state)
	{
		// True when at least two bytes remain before byteLimit.
		return state.bytePos < state.byteLimit - 1;
	}

	@Override
	protected int[] readUnit(DecodeState state)
	{
		// Combine the bytes from the buffer
		int byte0 = state.bytes[state.bytePos++] & 0xff;
		int byte1 = state.bytes[state.bytePos++] & 0xff;

		return new int[] { byte0, byte1 };
	}

	@Override
	protected int combineUnits(int[] raw)
	{
		int byte0 = raw[0];
		int byte1 = raw[1];

		// Combine the bytes into char and emit the character
		return bigEndian ? (char) ((byte0 << 8) | byte1) : (char) ((byte1 << 8) | byte0);
	}

	@Override
	protected void emitUnit(DecodeState state, int code)
	{
		// A surrogate code unit needs its partner, so decode it as a pair
		char ch = (char) code;

		if (CharHelper.isSurrogate(ch))
		{
			decodeSurrogatePair(state, ch);

			return;
		}

		// Emit single, non-surrogate character
		emitChar2(state, ch);
	}

	/**
	 * Sees only non-surrogate chars, because surrogate pairs are written straight into
	 * state.chars.
	 */
	protected void emitChar2(DecodeState state, char ch)
	{
		emitChar(state, ch);
	}

	private void decodeSurrogatePair(DecodeState state, char high)
	{
		// Copy the bytes and try decoding a surrogate pair from them (or
		// pending bytes to decode them later)
		int index = state.bytePos - 2;
		byte byte0 = state.bytes[index + 0];
		byte byte1 = state.bytes[index + 1];
		byte[] raw = new byte[] { byte0, byte1 };

		if (!Character.isHighSurrogate(high))
		{
			// Lone low surrogate: hand it to the fallback
			flushPending(state, raw, index);

			return;
		}

		// Fewer than two bytes follow, so the partner cannot be checked here.
		if (!hasNextUnit(state))
		{
			// High surrogate with no following unit: flush or stash
			emitBytes(state, raw, index);

			return;
		}

		// Peek at the next code unit
		char low = joinBytes(state.bytes[state.bytePos] & 0xff, state.bytes[state.bytePos + 1] & 0xff);

		if (!Character.isLowSurrogate(low))
		{
			// Invalid surrogate pair combination: hand the high surrogate to
			// the fallback and leave the next unit for the next step
			flushPending(state, raw, index);

			return;
		}

		// Emit both halves of the pair
		state.chars[state.charPos++] = high;
		state.chars[state.charPos++] = low;
		// This skips the low unit that was read ahead.
		state.bytePos += 2;
	}

	private void emitBytes(DecodeState state, byte[] raw, int index)
	{
		// Either flush bytes or record them for later
		if (state.flush)
		{
			flushPending(state, raw, index);
		}
		else
		{
			pending.add(raw[0]);
			pending.add(raw[1]);
		}
	}

	private char joinBytes(int byte0, int byte1)
	{
		return bigEndian ? (char) ((byte0 << 8) | byte1) : (char) ((byte1 << 8) | byte0);
	}

}
