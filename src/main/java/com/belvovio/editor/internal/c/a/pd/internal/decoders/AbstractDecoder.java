package com.belvovio.editor.internal.c.a.pd.internal.decoders;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallback2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallbackBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A base class for implementing the basic lifecycle of the {@code Decoder2}
 * APIs.
 */
public abstract class AbstractDecoder implements Decoder2
{

	// #region Protected Fields

	protected EncoderFallback2 source;
	/**
	 * One fallback buffer serves every invalid sequence and is reset after each use.
	 */
	protected EncoderFallbackBuffer decoder;
	/**
	 * Holds the bytes of an incomplete tail between non-flushing calls; they are prepended to the
	 * next input.
	 */
	protected List<Byte> pending = new ArrayList<Byte>();

	// #endregion Protected Fields

	// #region Construction

	protected AbstractDecoder(EncoderFallback2 source)
	{
		this.source = source;
		// source must be non-null, and each decoder gets its own fallback buffer.
		this.decoder = source.createFallbackBuffer();
	}

	// #endregion Construction

	// #region Public Methods

	@Override
	public void reset()
	{
		decoder.reset();
		pending.clear();
	}

	@Override
	public int decode(byte[] bytes, int index, int count)
	{
		// A single-shot decode always flushes any incomplete tail.
		return decode(bytes, index, count, true);
	}

	@Override
	public int decode(byte[] bytes, int index, int count, boolean flush)
	{
		// Decodes into a throwaway array just to count, so pending bytes are still consumed or
		// added.
		return decode(bytes, index, count, new char[getCharCount(count)], 0, flush);
	}

	@Override
	public int decode(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
	{
		// Flushes, like the counting overload.
		return decode(bytes, byteIndex, byteCount, chars, charIndex, true);
	}

	@Override
	public int decode(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush)
	{
		// Only offsets and nulls are checked; the capacity of chars is not.
		validateArgs(bytes, byteIndex, byteCount, chars, charIndex);

		// Nothing to decode
		if (byteCount == 0)
			return 0;

		// Enter the decoding loop till all of the bytes are in
		DecodeState state = createState(bytes, byteIndex, byteCount, chars, charIndex, flush);

		// Every decodeStep must advance bytePos or jump it to byteLimit, otherwise this loop never
		// ends.
		while (state.bytePos < state.byteLimit)
			decodeStep(state);

		// Counts chars written in this call, including fallback replacements.
		return state.charPos - charIndex;
	}

	// #endregion Public Methods

	// #region Private Methods

	private void validateArgs(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
	{
		// Validate the arguments
		if (bytes == null)
			throw new ArgumentNullException2("bytes");

		if (chars == null)
			throw new ArgumentNullException2("chars");

		if (byteIndex < 0 || byteIndex > bytes.length)
			throw new ArgumentOutOfRangeException2("byteIndex", "ArgRange_Array");

		if (byteCount < 0 || byteCount > bytes.length - byteIndex)
			throw new ArgumentOutOfRangeException2("byteCount", "ArgRange_Array");

		if (charIndex < 0 || charIndex > chars.length)
			throw new ArgumentOutOfRangeException2("charIndex", "ArgRange_Array");
	}

	protected DecodeState createState(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex,
			boolean flush)
	{
		// There were pending bytes to process. Copy them into a master array
		// and use that as the buffer
		if (!pending.isEmpty())
		{
			// The copy must be made before reset() clears pending.
			byte[] allBytes = prependPending(bytes, byteIndex, byteCount);

			// Clear the previous state before entering a new decoding loop
			reset();

			// New state covers the combined bytes, starting at position 0
			return new DecodeState(allBytes, 0, allBytes.length, chars, charIndex, flush);
		}

		// No pending bytes, use the raw byte[]
		return new DecodeState(bytes, byteIndex, byteCount, chars, charIndex, flush);
	}

	private byte[] prependPending(byte[] bytes, int byteIndex, int byteCount)
	{
		// Example: 2 pending bytes plus 5 new bytes gives a buffer of 7, with the pending bytes
		// first.
		byte[] allBytes = new byte[pending.size() + byteCount];
		System.arraycopy(toArray(pending), 0, allBytes, 0, pending.size());
		System.arraycopy(bytes, byteIndex, allBytes, pending.size(), byteCount);

		return allBytes;
	}

	private byte[] toArray(List<Byte> list)
	{
		byte[] array = new byte[list.size()];

		int i = 0;
		for (byte b : list)
			array[i++] = b;

		return array;
	}

	/**
	 * Must advance state.bytePos; emitted chars go through state.chars.
	 */
	protected abstract void decodeStep(DecodeState state);

	/**
	 * Precondition: bytePos points at the first byte of the incomplete sequence.
	 */
	protected void copyRemaining(DecodeState state)
	{
		// The bytes for the current character are in the buffer, but not
		// enough to properly decode. Either flush them or keep them pending.
		int index = state.bytePos;
		byte[] bytes = readRemaining(state);

		if (state.flush)
		{
			flushPending(state, bytes, index);
		}
		else
		{
			// These bytes stay for a later call
			for (byte b : bytes)
				pending.add(b);
		}

		// Done decoding this buffer
		state.bytePos = state.byteLimit;
	}

	/**
	 * Takes the count bytes ending just before bytePos and leaves bytePos unchanged.
	 */
	protected void replayBytes(DecodeState state, int count)
	{
		byte[] bytes = new byte[count];
		System.arraycopy(state.bytes, state.bytePos - count, bytes, 0, count);
		flushPending(state, bytes, state.bytePos - count);
	}

	protected final byte[] readRemaining(DecodeState state)
	{
		int n = state.byteLimit - state.bytePos;
		byte[] bytes = new byte[n];
		System.arraycopy(state.bytes, state.bytePos, bytes, 0, n);
		// Leaves bytePos at byteLimit.
		state.bytePos += n;

		return bytes;
	}

	protected void emitChar(DecodeState state, char ch)
	{
		// Does no capacity check, so an array that is too small raises
		// ArrayIndexOutOfBoundsException.
		state.chars[state.charPos++] = ch;
	}

	protected void flushPending(DecodeState state, byte[] raw, int index)
	{
		// Let the fallback buffer produce replacement characters for the raw bytes
		if (decoder.fallback(raw, 0))
		{
			while (decoder.remaining() > 0)
				emitChar(state, decoder.getNextChar());

			// Resetting afterwards lets the next invalid sequence start from an empty buffer.
			decoder.reset();
		}
	}

	public static boolean isBmp(int codePoint)
	{
		// True for 0..0xFFFF; negative values are false.
		return (codePoint >>> 16) == 0;
	}

	public boolean isHighSurrogateChar(char ch)
	{
		return CharHelper.isSurrogate(ch);
	}

	public static char highSurrogate(int codePoint)
	{
		// Example: U+1F600 gives 0x7D + 0xD7C0 = 0xD83D.
		return (char) ((codePoint >>> 10) + (Character.MIN_HIGH_SURROGATE - (Character.MIN_SUPPLEMENTARY_CODE_POINT >>> 10)));
	}

	public static char lowSurrogate(int codePoint)
	{
		// Example: U+1F600 keeps its low ten bits 0x200, which gives 0xDC00 + 0x200 = 0xDE00.
		return (char) ((codePoint & 0x3ff) + Character.MIN_LOW_SURROGATE);
	}

	// #endregion Private Methods
}
