/*
 * Computes a 48-byte digest by packing input bytes big-endian into 64-bit words, collecting
 * sixteen of them per block and folding each block into eight state words through an 80-round
 * compression. update feeds bytes through processByte or whole words through processBlock, and
 * each path counts bytes in lengthLow. doFinal pads the stream, stores the bit length in the last
 * two schedule words, runs one more compression and writes out the first six state words. State
 * lives in instance fields across calls, so one instance serves one stream at a time, and doFinal
 * resets it for reuse.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt64;

/**
 * Digest working on 64-bit words in 80 rounds, producing a 48-byte result.
 */
public class WideBlockDigest extends Node2
{
	/**
	 * Holds the bytes of one partly filled 8-byte word until it is complete.
	 */
	private final byte[] buffer;

	/**
	 * Count of bytes currently in buffer; zero means the stream is on a word boundary.
	 */
	private int bufferFill;
	/**
	 * Every arithmetic result is ANDed with this UInt64.maxValue to cut it back to the word width.
	 */
	private UInt64 mask;
	/**
	 * Bytes seen so far; doFinal shifts this left by 3 to get the length in bits.
	 */
	private UInt64 lengthLow;
	private UInt64 lengthHigh;
	private UInt64 state0;
	private UInt64 state1;
	private UInt64 state2;
	private UInt64 state3;
	private UInt64 state4;
	private UInt64 state5;
	private UInt64 state6;
	private UInt64 state7;
	/**
	 * Sized 80 so compress can expand the sixteen input words in place.
	 */
	private UInt64[] schedule;

	/**
	 * Position of the next input word in schedule, from 0 to 15.
	 */
	private int scheduleIndex;

	public WideBlockDigest()
	{

		mask = UInt64.maxValue;
		lengthLow = new UInt64("0");
		lengthHigh = new UInt64("0");

		this.buffer = new byte[8];
		schedule = new UInt64[80];

		for( int i = 0; i < 80; ++i )
		{
			schedule[i] = new UInt64("0");
		}

		// The fields are freshly allocated here, so only the state words need setting.
		initState(false);
	}

	/**
	 * With clear false only the state words are set; reset passes true so that counters, buffer
	 * and schedule are also wiped.
	 */
	private void initState(boolean clear)
	{
		state0 = new UInt64("0xcbbb9d5dc1059ed8L");
		state1 = new UInt64("0x629a292a367cd507L");
		state2 = new UInt64("0x9159015a3070dd17L");
		state3 = new UInt64("0x152fecd8f70e5939L");
		state4 = new UInt64("0x67332667ffc00b31L");
		state5 = new UInt64("0x8eb44a8768581511L");
		state6 = new UInt64("0xdb0c2e0d64f98fa7L");
		state7 = new UInt64("0x47b5481dbefa4fa4L");

		if( clear )
		{
			lengthLow = new UInt64("0");
			lengthHigh = new UInt64("0");
			bufferFill = 0;

			for( int i = 0; i < buffer.length; ++i )
			{
				buffer[i] = 0;
			}

			scheduleIndex = 0;
			for( int i = 0; i != schedule.length; ++i )
			{
				schedule[i] = new UInt64("0");
			}
		}
	}

	@Override
	public void reset()
	{
		initState(true);
	}

	@Override
	protected void update(byte[] input, int offset, int len)
	{
		// fill the current word first
		while( (bufferFill != 0) && (len > 0) )
		{
			processByte(input[offset]);
			offset += 1;
			len--;
		}

		// whole words
		while( len > buffer.length )
		{
			processBlock(input, offset);
			offset += buffer.length;
			len -= buffer.length;

			// Whole words bypass processByte, which would otherwise do the counting, so the 8
			// bytes are added here.
			lengthLow = UInt64.add(lengthLow, new UInt64(String.valueOf(buffer.length)));
		}

		// remaining bytes
		while( len > 0 )
		{
			processByte(input[offset]);
			offset += 1;
			len--;

		}
	}

	@Override
	protected byte[] doFinal()
	{
		advanceLength();
		// Taken after advanceLength, so bits shifted out of the top of lengthLow are already
		// carried into lengthHigh.
		UInt64 bl = UInt64.shiftLeft(lengthLow, 3);
		UInt64 bh = lengthHigh;

		// A single 1 bit marks the end of the data; zeros then fill the word out to a boundary.
		processByte((byte) 0x80);

		while( bufferFill != 0 )
		{
			processByte((byte) 0);
		}

		// setLength writes into schedule[14] and schedule[15], and the zeros left by the last
		// compress fill the words in between. For 3 input bytes, bl is 24 and the block holds one
		// data word, twelve zero words, then 0 and 24.
		setLength(bl, bh);
		compress();

		// Six of the eight state words are written out, which gives 48 bytes.
		byte[] output = new byte[48];

		encodeWord(state0, output, 0);
		encodeWord(state1, output, 8);
		encodeWord(state2, output, 16);
		encodeWord(state3, output, 24);
		encodeWord(state4, output, 32);
		encodeWord(state5, output, 40);

		// Leaves the instance ready for a new stream.
		reset();

		return output;
	}

	private void processByte(byte b)
	{
		this.buffer[bufferFill++] = b;

		if( bufferFill == buffer.length )
		{
			processBlock(buffer, 0);
			bufferFill = 0;
		}
		// Counts the byte after any block is processed, so the count includes the byte that
		// completed the word.
		lengthLow = UInt64.increment(lengthLow);
	}

	// reads 8 big-endian bytes into the next schedule word
	private void processBlock(byte[] b, int off)
	{
		// For bytes 01 02 03 04 05 06 07 08 the word is 0x0102030405060708; & 0xff stops negative
		// bytes from sign-extending.
		schedule[scheduleIndex++] = UInt64.bitwiseOr(UInt64.bitwiseOr(
			UInt64.bitwiseOr(
				UInt64.bitwiseAnd(UInt64.shiftLeft(new UInt64(String.valueOf(b[off] & 0xff)), 56), mask),
				UInt64.bitwiseAnd(UInt64.shiftLeft(new UInt64(String.valueOf(b[off + 1] & 0xff)), 48), mask)),
			UInt64.bitwiseOr(
				UInt64.bitwiseAnd(UInt64.shiftLeft(new UInt64(String.valueOf(b[off + 2] & 0xff)), 40), mask),
				UInt64.bitwiseAnd(UInt64.shiftLeft(new UInt64(String.valueOf(b[off + 3] & 0xff)), 32), mask))),
			UInt64.bitwiseOr(
				UInt64.bitwiseOr(
					UInt64.bitwiseAnd(UInt64.shiftLeft(new UInt64(String.valueOf(b[off + 4] & 0xff)), 24), mask),
					UInt64.bitwiseAnd(UInt64.shiftLeft(new UInt64(String.valueOf(b[off + 5] & 0xff)), 16), mask)),
				UInt64.bitwiseOr(
					UInt64.bitwiseAnd(UInt64.shiftLeft(new UInt64(String.valueOf(b[off + 6] & 0xff)), 8), mask),
					UInt64.bitwiseAnd(new UInt64(String.valueOf(b[off + 7] & 0xff)), mask))));

		// Sixteen words make one block; compress runs at once and sets scheduleIndex back to 0.
		if( scheduleIndex == 16 )
		{
			compress();
		}
	}

	// writes a word as 8 big-endian bytes
	private void encodeWord(UInt64 w, byte[] output, int offset)
	{
		output[offset] = UInt64.shiftRight(w, 56).byteValue();
		output[offset + 1] = UInt64.shiftRight(w, 48).byteValue();
		output[offset + 2] = UInt64.shiftRight(w, 40).byteValue();
		output[offset + 3] = UInt64.shiftRight(w, 32).byteValue();
		output[offset + 4] = UInt64.shiftRight(w, 24).byteValue();
		output[offset + 5] = UInt64.shiftRight(w, 16).byteValue();
		output[offset + 6] = UInt64.shiftRight(w, 8).byteValue();
		output[offset + 7] = w.byteValue();
	}

	// moves the overflow of the byte count into the high length word
	private void advanceLength()
	{
		// Above 2^61 − 1 bytes, the count times 8 no longer fits in 64 bits. At exactly 2^61,
		// lengthHigh grows by 1 and lengthLow becomes 0.
		if( UInt64.isGreater(lengthLow, new UInt64("0x1fffffffffffffffL")) )
		{
			lengthHigh = UInt64.add(lengthHigh, UInt64.shiftRight(lengthLow, 61));
			lengthLow = UInt64.bitwiseAnd(lengthLow, new UInt64("0x1fffffffffffffffL"));
		}
	}

	private void setLength(UInt64 lengthLow, UInt64 lengthHigh)
	{
		// When 15 words are already filled, word 14 is taken, so that block is compressed first
		// and the length goes into a fresh zeroed block.
		if( scheduleIndex > 14 )
		{
			compress();
		}

		schedule[14] = lengthHigh;
		schedule[15] = lengthLow;
	}

	private void compress()
	{
		UInt64[] tempSchedule = schedule;
		UInt64[] tempConstants = DigestConstants.roundConstants;

		// Runs once per block, which keeps lengthLow small enough for doFinal's shift by 3.
		advanceLength();

		UInt64 w15,w2;

		// expand the message schedule to 80 words
		for( int t = 16; t <= 79; ++t )
		{
			// Each new word mixes word t−15 (rotated by 1 and 8, shifted by 7) with word t−2
			// (rotated by 19 and 61, shifted by 6). Each right shift ORed with a left shift of the
			// remaining bits forms a rotation.
			w15 = tempSchedule[t - 15];
			 UInt64 s0 =UInt64.bitwiseAnd(UInt64.bitwiseXor(UInt64.bitwiseXor(UInt64.bitwiseOr(UInt64.shiftRight(w15, 1), UInt64.bitwiseAnd(UInt64.shiftLeft(w15, 63), mask)), UInt64.bitwiseOr(UInt64.shiftRight(w15, 8),UInt64.bitwiseAnd(UInt64.shiftLeft(w15, 56), mask))), UInt64.shiftRight(w15, 7)), mask);
			 w2 = tempSchedule[t - 2];
			 UInt64 s1 = UInt64.bitwiseAnd(UInt64.bitwiseXor(UInt64.bitwiseXor(UInt64.bitwiseOr(UInt64.shiftRight(w2, 19), UInt64.bitwiseAnd(UInt64.shiftLeft(w2, 45), mask)), UInt64.bitwiseOr(UInt64.shiftRight(w2, 61), UInt64.bitwiseAnd(UInt64.shiftLeft(w2, 3), mask))), UInt64.shiftRight(w2, 6)), mask);

			 tempSchedule[t] = UInt64.bitwiseAnd(UInt64.add(UInt64.add(s1, tempSchedule[t - 7]), UInt64.add(s0, tempSchedule[t - 16])), mask);
		}

		UInt64 a = state0;
		UInt64 b = state1;
		UInt64 c = state2;
		UInt64 d = state3;
		UInt64 e = state4;
		UInt64 f = state5;
		UInt64 g = state6;
		UInt64 h = state7;

		// 80 rounds
		for( int i = 0; i <= 79; ++i )
		{
			UInt64 Sum1 = UInt64.bitwiseAnd(UInt64.bitwiseXor(UInt64.bitwiseXor(UInt64.bitwiseOr(UInt64.shiftRight(e, 14), UInt64.bitwiseAnd(UInt64.shiftLeft(e, 50), mask)), UInt64.bitwiseOr(UInt64.shiftRight(e, 18), UInt64.bitwiseAnd(UInt64.shiftLeft(e, 46), mask))), UInt64.bitwiseOr(UInt64.shiftRight(e, 41), UInt64.bitwiseAnd(UInt64.shiftLeft(e, 23), mask))), mask);

			// Computes (e AND f) XOR (NOT e AND g), where XOR with mask stands in for NOT.
			UInt64 Ch = UInt64.bitwiseXor(UInt64.bitwiseAnd(UInt64.bitwiseAnd(e, mask), UInt64.bitwiseAnd(f, mask)), UInt64.bitwiseAnd(UInt64.bitwiseXor(e, mask), g));

			UInt64 t1 = UInt64.bitwiseAnd(UInt64.add(Sum1, UInt64.add(UInt64.add(h, Ch), UInt64.add(UInt64.bitwiseAnd(tempConstants[i], mask), UInt64.bitwiseAnd(tempSchedule[i], mask)))), mask);

			UInt64 Sum0 = UInt64.bitwiseAnd(UInt64.bitwiseXor(UInt64.bitwiseXor(UInt64.bitwiseOr(UInt64.shiftRight(a, 28), UInt64.bitwiseAnd(UInt64.shiftLeft(a, 36), mask)), UInt64.bitwiseOr(UInt64.shiftRight(a, 34), UInt64.bitwiseAnd(UInt64.shiftLeft(a, 30), mask))), UInt64.bitwiseOr(UInt64.shiftRight(a, 39), UInt64.bitwiseAnd(UInt64.shiftLeft(a, 25), mask))), mask);

			UInt64 Maj = UInt64.bitwiseXor(UInt64.bitwiseXor(UInt64.bitwiseAnd(UInt64.bitwiseAnd(a, mask), UInt64.bitwiseAnd(b, mask)), UInt64.bitwiseAnd(UInt64.bitwiseAnd(a, mask), UInt64.bitwiseAnd(c, mask))), UInt64.bitwiseAnd(UInt64.bitwiseAnd(b, mask), UInt64.bitwiseAnd(c, mask)));

			UInt64 t2 = UInt64.bitwiseAnd(UInt64.add(Sum0, Maj), mask);

			h = g;
			g = f;
			f = e;
			// The eight working words rotate by one place each round, and only e and a take new
			// sums.
			e = UInt64.bitwiseAnd(UInt64.add(UInt64.bitwiseAnd(d, mask), UInt64.bitwiseAnd(t1, mask)), mask);
			d = c;
			c = b;
			b = a;
			a = UInt64.bitwiseAnd(UInt64.add(UInt64.bitwiseAnd(t1, mask), UInt64.bitwiseAnd(t2, mask)), mask);
		}

		// Each block's result is added onto the state from the blocks before it.
		state0 = UInt64.bitwiseAnd(UInt64.add(UInt64.bitwiseAnd(a, mask), UInt64.bitwiseAnd(state0, mask)), mask);
		state1 = UInt64.bitwiseAnd(UInt64.add(UInt64.bitwiseAnd(b, mask), UInt64.bitwiseAnd(state1, mask)), mask);
		state2 = UInt64.bitwiseAnd(UInt64.add(UInt64.bitwiseAnd(c, mask), UInt64.bitwiseAnd(state2, mask)), mask);
		state3 = UInt64.bitwiseAnd(UInt64.add(UInt64.bitwiseAnd(d, mask), UInt64.bitwiseAnd(state3, mask)), mask);
		state4 = UInt64.bitwiseAnd(UInt64.add(UInt64.bitwiseAnd(e, mask), UInt64.bitwiseAnd(state4, mask)), mask);
		state5 = UInt64.bitwiseAnd(UInt64.add(UInt64.bitwiseAnd(f, mask), UInt64.bitwiseAnd(state5, mask)), mask);
		state6 = UInt64.bitwiseAnd(UInt64.add(UInt64.bitwiseAnd(g, mask), UInt64.bitwiseAnd(state6, mask)), mask);
		state7 = UInt64.bitwiseAnd(UInt64.add(UInt64.bitwiseAnd(h, mask), UInt64.bitwiseAnd(state7, mask)), mask);

		// Zeroing the schedule lets setLength depend on unused words being zero.
		scheduleIndex = 0;
		for( int i = 0; i != tempSchedule.length; ++i )
		{
			tempSchedule[i] = new UInt64("0");
		}

	}

}
