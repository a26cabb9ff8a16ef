package com.belvovio.editor.internal.c.a.pd.internal.decoders;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.EncoderFallback2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

/**
 * Decoder for UTF-8.
 */
public class Utf8Decoder extends AbstractDecoder
{

	public Utf8Decoder(EncoderFallback2 source)
	{
		super(source);
	}

	@Override
	public int getCharCount(int byteCount)
	{
		if (byteCount < 0)
			throw new ArgumentOutOfRangeException2("byteCount", "Non-negative number required.");

		return byteCount + 1;
	}

	/**
	 * Each step consumes one sequence, sends invalid bytes to the fallback, or stashes an
	 * incomplete tail.
	 */
	@Override
	protected void decodeStep(DecodeState state)
	{
		// Get a byte to decide what to do with it
		byte b = state.bytes[state.bytePos++];

		// ASCII character
		if (isAscii(b))
		{
			emitAscii(state, b);

			return;
		}

		// Two bytes
		if (isTwoByteLead(b))
		{
			decodeTwo(state, b);

			return;
		}

		// Three bytes
		if (isThreeByteLead(b))
		{
			decodeThree(state, b);

			return;
		}

		// Four bytes
		if (isFourByteLead(b))
		{
			decodeFour(state, b);

			return;
		}

		// Invalid UTF-8 code point. Let the fallback handler create a replacement.
		replayBytes(state, 1);
	}

	private void emitAscii(DecodeState state, int b)
	{
		emitChar(state, (char) b);
	}

	/**
	 * Example: C3 A9 gives U+00E9, because the XOR with 0x0f80 cancels the sign-extension bits and
	 * the marker bits.
	 */
	private void decodeTwo(DecodeState state, int b)
	{
		// Ensure there are enough bytes
		if (state.bytePos >= state.byteLimit)
		{
			// One byte shy - emit or stash this byte
			state.bytePos--;
			// bytePos now points at the lead byte, so the whole partial sequence is kept.
			copyRemaining(state);

			return;
		}

		// Second byte must be a continuation character
		byte b1 = state.bytes[state.bytePos];

		if (isInvalidTwo(b, b1))
		{
			// Only the lead byte is replayed, and the second byte is examined again by the next
			// step.
			replayBytes(state, 1);

			return;
		}

		// Decoded U+0080..U+07FF
		char ch = (char) (((b << 6) ^ b1) ^ 0x0f80);
		emitChar(state, ch);
		state.bytePos++;
	}

	/**
	 * Example: E2 82 AC gives U+20AC.
	 */
	private void decodeThree(DecodeState state, int b)
	{
		// Two bytes shy of three? Emit or stash this byte
		if (state.bytePos >= state.byteLimit)
		{
			state.bytePos--;
			copyRemaining(state);

			return;
		}

		// Next byte must be a continuation character
		byte b1 = state.bytes[state.bytePos];

		// Only the lead byte is replayed, so b1 is decoded again as the start of a new sequence.
		if ((b1 & 0xc0) != 0x80)
		{
			replayBytes(state, 1);

			return;
		}

		if (b == -32 && (b1 & 0xe0) == 0x80)
		{
			// The first byte is E0: the second byte must be within A0..BF,
			// otherwise the sequence is overlong
			state.bytePos++;
			// Both the lead byte and b1 go to the fallback, and the third byte is decoded again.
			replayBytes(state, 2);

			return;
		}

		// One byte shy of two? Emit or stash this byte
		state.bytePos++;

		if (state.bytePos >= state.byteLimit)
		{
			// Steps back to the lead byte so copyRemaining takes both bytes seen so far.
			state.bytePos -= 2;
			copyRemaining(state);

			return;
		}

		// Third byte must be a continuation character
		byte b2 = state.bytes[state.bytePos];

		if ((b2 & 0xc0) != 0x80)
		{
			// The lead byte and b1 go to the fallback, and b2 is left for the next step.
			replayBytes(state, 2);

			return;
		}

		// Decoded U+0800..U+FFFF
		char ch = (char) (((b << 12) ^ (b1 << 6) ^ b2) ^ 0xfffe1f80);

		// Any surrogate value in D800..DFFF is refused, and the lead byte and b1 are replayed.
		if (isHighSurrogateChar(ch))
		{
			// Trying to decode a surrogate value, which is invalid
			replayBytes(state, 2);

			return;
		}

		// Valid three-byte character
		emitChar(state, ch);
		state.bytePos++;
	}

	/**
	 * Example: F0 9F 98 80 gives U+1F600, which is emitted as D83D DE00.
	 */
	private void decodeFour(DecodeState state, int b)
	{
		// Three bytes shy of four? Emit or stash this byte
		if (state.bytePos >= state.byteLimit)
		{
			state.bytePos--;
			copyRemaining(state);

			return;
		}

		// Next byte must be a continuation character
		byte b1 = state.bytes[state.bytePos];

		if ((b1 & 0xc0) != 0x80)
		{
			replayBytes(state, 1);

			return;
		}

		// Ensure that the result is within the valid range
		int result = ((b << 6) | (b1 & 0x3f)) & 0x01f0;

		// Example: F0 9F gives 0x010, which is accepted. F0 80 gives 0, which is overlong, and F4
		// 90 gives 0x110, which is above U+10FFFF.
		if (result < 0x0010 || result > 0x0100)
		{
			// One of the bytes is outside the valid range
			state.bytePos++;
			replayBytes(state, 2);

			return;
		}

		// Two bytes shy of four? Emit or stash this byte
		state.bytePos++;

		if (state.bytePos >= state.byteLimit)
		{
			state.bytePos -= 2;
			copyRemaining(state);

			return;
		}

		// Third byte must be a continuation character
		byte b2 = state.bytes[state.bytePos];

		if ((b2 & 0xc0) != 0x80)
		{
			replayBytes(state, 2);

			return;
		}

		// One byte shy of four? Emit or stash this byte
		state.bytePos++;

		if (state.bytePos >= state.byteLimit)
		{
			// Steps back to the lead byte so all three bytes seen so far are kept.
			state.bytePos -= 3;
			copyRemaining(state);

			return;
		}

		// Fourth byte must be a continuation character
		byte b3 = state.bytes[state.bytePos];

		if ((b3 & 0xc0) != 0x80)
		{
			// Replays the lead byte, b1 and b2, and leaves b3 for the next step.
			replayBytes(state, 3);

			return;
		}

		// Valid four-byte char to decode. Split the code point into a
		// UTF-16 surrogate pair
		int scalar = ((b << 18) ^ (b1 << 12) ^ (b2 << 6) ^ b3) ^ 0x381f80;
		emitChar(state, highSurrogate(scalar));
		emitChar(state, lowSurrogate(scalar));
		state.bytePos++;
	}

	private boolean isAscii(int b)
	{
		// A signed byte of zero or more covers 00..7F.
		return b >= 0;
	}

	private boolean isTwoByteLead(int b)
	{
		// The top bits are 110; excluding C0 and C1 rules out overlong two-byte leads.
		return (b >> 5) == -2 && (b & 0x1e) != 0x00;
	}

	private boolean isThreeByteLead(int b)
	{
		// The top bits are 1110, which covers E0..EF.
		return (b >> 4) == -2;
	}

	private boolean isFourByteLead(int b)
	{
		// Lead bytes F0..F4
		return (b >> 3) == -2 && (b & 0xf) <= 4;
	}

	private static boolean isInvalidTwo(int b0, int b1)
	{
		// An overlong two-byte encoding is one in which the first byte's 5
		// data bits are all zero. This would produce a character in range 7
		// bits, which UTF-8 requires to be encoded in a single byte.
		return (b0 & 0x1e) == 0x00 || (b1 & 0xc0) != 0x80;
	}

	private static boolean isInvalidThree(int b0, int b1, int b2)
	{
		// E0 followed by 80..9F is overlong; both following bytes must be
		// continuation bytes
		return (b0 == -32 && (b1 & 0xe0) == 0x80) || (b1 & 0xc0) != 0x80 || (b2 & 0xc0) != 0x80;
	}

	private static boolean isInvalidContinuation(int b0, int b1, int b2)
	{
		// All three bytes must be continuation bytes
		return (b0 & 0xc0) != 0x80 || (b1 & 0xc0) != 0x80 || (b2 & 0xc0) != 0x80;
	}
}
