/*
 * Computes a 48-byte digest over 64-bit words held as UnsignedLong values, passing input one byte
 * at a time through an 8-byte buffer into a 16-word block. update appends input, and loadWord
 * assembles words big-endian; each sixteenth word triggers processBlock, which expands the block
 * to 80 words, runs 80 rounds over eight working variables and adds them into h0..h7. finish takes
 * the byte count as a bit length, appends a 0x80 byte and zero padding up to the word boundary,
 * stores the length in words 14 and 15, processes the last block and writes h0..h5 big-endian. All
 * state lives in mutable fields, so an instance handles one message at a time and is reset after
 * finish.
 */
package com.belvovio.editor.internal.digest.internal.sha256;

import com.belvovio.editor.internal.globalization.UnsignedLong;

public class Sha512Digest extends Sha384Base {
	/**
	 * Holds the bytes of the word being assembled; bufOff is the next free index and returns to 0
	 * once eight bytes have been turned into a word.
	 */
	private byte[] buffer;
	private int bufOff;

	private UnsignedLong mask64 = UnsignedLong.MAX;

	/**
	 * Counts message bytes; carryBitCount moves any bits above the low 61 into byteCountHigh, so
	 * shifting the low count left by 3 to get a bit length stays within 64 bits.
	 */
	private UnsignedLong byteCountLow = new UnsignedLong("0");
	private UnsignedLong byteCountHigh = new UnsignedLong("0");

	private UnsignedLong h0, h1, h2, h3, h4, h5, h6, h7;
	/**
	 * Indexes 0..15 receive loaded input words and processBlock fills 16..79; wordCount is the
	 * number of input words loaded into the current block.
	 */
	private UnsignedLong[] w;
	private int wordCount;

	/**
	 * The new arrays start zeroed, so initState(false) only needs to set the chaining values.
	 */
	public Sha512Digest() {
		this.buffer = new byte[8];
		this.w = new UnsignedLong[80];
		for (int i = 0; i < 80; i++) {
			w[i] = new UnsignedLong("0");
		}
		initState(false);
	}

	/**
	 * Sets the fixed starting chaining values; with clearBytes it also zeroes the counters,
	 * buffer, word count and schedule so a used instance can start a fresh message.
	 */
	private void initState(boolean clearBytes) {
		this.h0 = new UnsignedLong("0xcbbb9d5dc1059ed8L");
		this.h1 = new UnsignedLong("0x629a292a367cd507L");
		this.h2 = new UnsignedLong("0x9159015a3070dd17L");
		this.h3 = new UnsignedLong("0x152fecd8f70e5939L");
		this.h4 = new UnsignedLong("0x67332667ffc00b31L");
		this.h5 = new UnsignedLong("0x8eb44a8768581511L");
		this.h6 = new UnsignedLong("0xdb0c2e0d64f98fa7L");
		this.h7 = new UnsignedLong("0x47b5481dbefa4fa4L");

		if (clearBytes) {
			this.byteCountLow = new UnsignedLong("0");
			this.byteCountHigh = new UnsignedLong("0");
			this.bufOff = 0;
			for (int i = 0; i < buffer.length; i++) {
				buffer[i] = 0;
			}
			this.wordCount = 0;
			for (int i = 0; i != w.length; i++) {
				w[i] = new UnsignedLong("0");
			}
		}
	}

	@Override
	public void reset() {
		initState(true);
	}

	@Override
	protected void update(byte[] in, int inOff, int len) {
		// fill the current word
		while ((this.bufOff != 0) && (len > 0)) {
			// Completes a partly filled word first, so the fast path below starts on a word
			// boundary.
			updateByte(in[inOff]);
			inOff++;
			len--;
		}

		// process whole words.
		while (len > buffer.length) {
			// Here bufOff is 0, so eight input bytes go straight into a word; the strict > leaves
			// a final whole word to the byte loop, e.g. len 20 loads two words and leaves 4 bytes.
			loadWord(in, inOff);
			inOff += buffer.length; // length of U64
			len -= buffer.length;
			// loadWord does not count bytes, so the eight are added here, while updateByte counts
			// its own.
			byteCountLow = UnsignedLong.add(byteCountLow, new UnsignedLong(String.valueOf(buffer.length)));
		}

		// load in the remainder.
		while (len > 0) {
			updateByte(in[inOff]);
			inOff++;
			len--;
		}
	}

	@Override
	protected byte[] finish() {
		/*
         * add the pad bytes.
         */
		carryBitCount();
		// Taken before padding, because updateByte also counts the 0x80 and zero bytes, which must
		// not be part of the length.
		UnsignedLong bitLength = UnsignedLong.shiftLeft(byteCountLow, 3);
		UnsignedLong lowW = byteCountHigh;

		updateByte((byte) 128);

		// Pads with zeros until bufOff wraps to 0; e.g. 3 buffered bytes get 0x80 at index 3
		// followed by four zeros.
		while (this.bufOff != 0) {
			updateByte((byte) 0);
		}

		appendLength(bitLength, lowW);

		processBlock();

		// Only the first six chaining words are written, 8 bytes each.
		byte[] out = new byte[48];
		encodeWord(h0, out, 0);
		encodeWord(h1, out, 8);
		encodeWord(h2, out, 16);
		encodeWord(h3, out, 24);
		encodeWord(h4, out, 32);
		encodeWord(h5, out, 40);
		// Restores the starting state so the instance can take a new message.
		reset();

		return out;
	}

	/**
	 * Stores one byte and, once eight are buffered, hands them to loadWord, which may in turn
	 * process a full block.
	 */
	private void updateByte(byte n) {
		buffer[this.bufOff++] = n;

		if (this.bufOff == buffer.length) {
			loadWord(buffer, 0);
			this.bufOff = 0;
		}
		byteCountLow = UnsignedLong.increment(byteCountLow);
	}

	private void loadWord(byte[] buffer, int off) {
		// Bytes 01 02 .. 08 give 0x0102030405060708, with the byte at off in the top eight bits; &
		// 255 removes the sign extension of Java's signed bytes.
		UnsignedLong b0 = new UnsignedLong(String.valueOf(buffer[off] & 255));
		off++;
		b0 = UnsignedLong.shiftLeft(b0, 56);
		b0 = UnsignedLong.bitAnd(b0, mask64);
		UnsignedLong b1 = new UnsignedLong(String.valueOf(buffer[off] & 255));
		off++;
		b1 = UnsignedLong.shiftLeft(b1, 48);
		b1 = UnsignedLong.bitAnd(b1, mask64);
		UnsignedLong b2 = new UnsignedLong(String.valueOf(buffer[off] & 255));
		off++;
		b2 = UnsignedLong.shiftLeft(b2, 40);
		b2 = UnsignedLong.bitAnd(b2, mask64);
		UnsignedLong b3 = new UnsignedLong(String.valueOf(buffer[off] & 255));
		off++;
		b3 = UnsignedLong.shiftLeft(b3, 32);
		b3 = UnsignedLong.bitAnd(b3, mask64);
		UnsignedLong b4 = new UnsignedLong(String.valueOf(buffer[off] & 255));
		off++;
		b4 = UnsignedLong.shiftLeft(b4, 24);
		b4 = UnsignedLong.bitAnd(b4, mask64);
		UnsignedLong b5 = new UnsignedLong(String.valueOf(buffer[off] & 255));
		off++;
		b5 = UnsignedLong.shiftLeft(b5, 16);
		b5 = UnsignedLong.bitAnd(b5, mask64);
		UnsignedLong b6 = new UnsignedLong(String.valueOf(buffer[off] & 255));
		off++;
		b6 = UnsignedLong.shiftLeft(b6, 8);
		b6 = UnsignedLong.bitAnd(b6, mask64);
		UnsignedLong b7 = new UnsignedLong(String.valueOf(buffer[off] & 255));
		b7 = UnsignedLong.bitAnd(b7, mask64);

		w[wordCount++] = UnsignedLong.bitOr(UnsignedLong.bitOr(UnsignedLong.bitOr(b0, b1), UnsignedLong.bitOr(b2, b3)),
				UnsignedLong.bitOr(UnsignedLong.bitOr(b4, b5), UnsignedLong.bitOr(b6, b7)));

		// Sixteen words make one 128-byte block.
		if (wordCount == 16) {
			processBlock();
		}
	}

	private void encodeWord(UnsignedLong w, byte[] out, int offset) {
		UnsignedLong value = w;
		// Most significant byte first, matching the layout loadWord reads.
		out[offset] = (UnsignedLong.shiftRight(value, 56)).byteValue();
		out[offset + 1] = (UnsignedLong.shiftRight(value, 48)).byteValue();
		out[offset + 2] = (UnsignedLong.shiftRight(value, 40)).byteValue();
		out[offset + 3] = (UnsignedLong.shiftRight(value, 32)).byteValue();
		out[offset + 4] = (UnsignedLong.shiftRight(value, 24)).byteValue();
		out[offset + 5] = (UnsignedLong.shiftRight(value, 16)).byteValue();
		out[offset + 6] = (UnsignedLong.shiftRight(value, 8)).byteValue();
		out[offset + 7] = value.byteValue();
	}

	private void carryBitCount() {
		// For example, a low count of 2^61 + 5 becomes 5, and 1 is added to byteCountHigh.
		if ((UnsignedLong.greaterThan(byteCountLow, new UnsignedLong("0x1fffffffffffffffL")))) {
			UnsignedLong carry = UnsignedLong.shiftRight(byteCountLow, 61);
			byteCountHigh = UnsignedLong.add(byteCountHigh, carry);
			byteCountLow = UnsignedLong.bitAnd(byteCountLow, new UnsignedLong("0x1fffffffffffffffL"));
		}
	}

	private void appendLength(UnsignedLong bitLength, UnsignedLong lowW) {
		// Words 14 and 15 hold the length; if 15 words are already loaded, that block is processed
		// first, and because processBlock clears w the length goes into a zeroed block.
		if (wordCount > 14) {
			processBlock();
		}

		w[14] = lowW;
		w[15] = bitLength;
	}

	private void processBlock() {
		UnsignedLong[] w = this.w;
		// k is read at indexes 0..79, so roundConstants needs at least 80 entries.
		UnsignedLong[] k = Sha256Constants.roundConstants;

		carryBitCount();

		// expand 16 word block into 80 word blocks
		for (int t = 16; t <= 79; t++) {
			// From w[t-15]: right rotations by 1 and 8, each made by ORing a right shift with a
			// masked left shift by 64 minus the amount, XORed with a plain right shift by 7.
			UnsignedLong w_minus_fifteen = w[t - 15];
			UnsignedLong _sigma0 = UnsignedLong.bitAnd(
					UnsignedLong.bitXor(UnsignedLong.bitXor(
							UnsignedLong.bitOr(UnsignedLong.shiftRight(w_minus_fifteen, 1),
									UnsignedLong.bitAnd(UnsignedLong.shiftLeft(w_minus_fifteen, 63), mask64)),
							UnsignedLong.bitOr(UnsignedLong.shiftRight(w_minus_fifteen, 8),
									UnsignedLong.bitAnd(UnsignedLong.shiftLeft(w_minus_fifteen, 56), mask64))),
							UnsignedLong.shiftRight(w_minus_fifteen, 7)),
					mask64);
			// From w[t-2]: rotations by 19 and 61 XORed with a right shift by 6.
			UnsignedLong w_minus_two = w[t - 2];
			UnsignedLong _sigma1 = UnsignedLong.bitAnd(UnsignedLong.bitXor(
					UnsignedLong.bitXor(
							UnsignedLong.bitOr(UnsignedLong.shiftRight(w_minus_two, 19),
									UnsignedLong.bitAnd(UnsignedLong.shiftLeft(w_minus_two, 45), mask64)),
							UnsignedLong.bitOr(UnsignedLong.shiftRight(w_minus_two, 61),
									UnsignedLong.bitAnd(UnsignedLong.shiftLeft(w_minus_two, 3), mask64))),
					UnsignedLong.shiftRight(w_minus_two, 6)), mask64);
			UnsignedLong w_minus_seven = w[t - 7];
			UnsignedLong w_minus_sixteen = w[t - 16];
			// Masking with mask64 makes the four-term sum wrap to word width.
			UnsignedLong t1 = UnsignedLong.bitAnd(UnsignedLong.add(UnsignedLong.add(_sigma1, w_minus_seven),
					UnsignedLong.add(_sigma0, w_minus_sixteen)), mask64);
			w[t] = t1;
		}


		UnsignedLong a = h0;
		UnsignedLong b = h1;
		UnsignedLong c = h2;
		UnsignedLong d = h3;
		UnsignedLong e = h4;
		UnsignedLong f = h5;
		UnsignedLong g = h6;
		UnsignedLong h = h7;

		for (int t = 0; t <= 79; t++) {
			// XOR of e rotated right by 14, 18 and 41.
			UnsignedLong _sum1 = UnsignedLong.bitAnd(UnsignedLong.bitXor(
					UnsignedLong.bitXor((UnsignedLong.bitOr(UnsignedLong.shiftRight(e, 14), UnsignedLong.bitAnd(
							UnsignedLong.shiftLeft(e, 50), mask64))),
							(UnsignedLong.bitOr(UnsignedLong.shiftRight(e, 18),
									UnsignedLong.bitAnd(UnsignedLong.shiftLeft(e, 46), mask64)))),
					(UnsignedLong.bitOr(UnsignedLong.shiftRight(e, 41),
							UnsignedLong.bitAnd(UnsignedLong.shiftLeft(e, 23), mask64)))), mask64);

			// Takes bits of f where e is set and bits of g where e is clear; XOR with mask64
			// yields the complement of e.
			UnsignedLong ch = UnsignedLong.bitXor(UnsignedLong.bitAnd(UnsignedLong.bitAnd(e, mask64), UnsignedLong.bitAnd(f, mask64)),
					UnsignedLong.bitAnd(UnsignedLong.bitXor(e, mask64), g));

			// Sum of h, the rotation mix, the choice value, round constant t and schedule word t.
			UnsignedLong dis = UnsignedLong.bitAnd(UnsignedLong.add(_sum1,
					UnsignedLong.add(UnsignedLong.add(h, ch),
							UnsignedLong.add(UnsignedLong.bitAnd(k[t], mask64), UnsignedLong.bitAnd(w[t], mask64)))), mask64);

			// XOR of a rotated right by 28, 34 and 39.
			UnsignedLong _sum0 = UnsignedLong.bitAnd(UnsignedLong.bitXor(
					UnsignedLong.bitXor(UnsignedLong.bitOr(UnsignedLong.shiftRight(a, 28),
							UnsignedLong.bitAnd(UnsignedLong.shiftLeft(a, 36), mask64)),
							UnsignedLong.bitOr(UnsignedLong.shiftRight(a, 34),
									UnsignedLong.bitAnd(UnsignedLong.shiftLeft(a, 30), mask64))),
					UnsignedLong.bitOr(UnsignedLong.shiftRight(a, 39),
							UnsignedLong.bitAnd(UnsignedLong.shiftLeft(a, 25), mask64))), mask64);

			// Each bit takes the value that at least two of a, b and c share.
			UnsignedLong maj = UnsignedLong.bitXor(
					UnsignedLong.bitXor(UnsignedLong.bitAnd(UnsignedLong.bitAnd(a, mask64), UnsignedLong.bitAnd(b, mask64)),
							UnsignedLong.bitAnd(UnsignedLong.bitAnd(a, mask64), UnsignedLong.bitAnd(c, mask64))),
					UnsignedLong.bitAnd(UnsignedLong.bitAnd(b, mask64), UnsignedLong.bitAnd(c, mask64)));

			UnsignedLong t2 = UnsignedLong.bitAnd(UnsignedLong.add(_sum0, maj), mask64);

			// The variables move down one place, while e and a take the new sums.
			h = g;
			g = f;
			f = e;
			e = UnsignedLong.bitAnd(UnsignedLong.add(UnsignedLong.bitAnd(d, mask64), UnsignedLong.bitAnd(dis, mask64)), mask64);
			d = c;
			c = b;
			b = a;
			a = UnsignedLong.bitAnd(UnsignedLong.add(UnsignedLong.bitAnd(dis, mask64), UnsignedLong.bitAnd(t2, mask64)), mask64);
		}


		// Adds the round result into each chaining value, wrapped by mask64, so the state carries
		// over to the next block.
		h0 = UnsignedLong.bitAnd(UnsignedLong.add(UnsignedLong.bitAnd(a, mask64), UnsignedLong.bitAnd(h0, mask64)), mask64);
		h1 = UnsignedLong.bitAnd(UnsignedLong.add(UnsignedLong.bitAnd(b, mask64), UnsignedLong.bitAnd(h1, mask64)), mask64);
		h2 = UnsignedLong.bitAnd(UnsignedLong.add(UnsignedLong.bitAnd(c, mask64), UnsignedLong.bitAnd(h2, mask64)), mask64);
		h3 = UnsignedLong.bitAnd(UnsignedLong.add(UnsignedLong.bitAnd(d, mask64), UnsignedLong.bitAnd(h3, mask64)), mask64);
		h4 = UnsignedLong.bitAnd(UnsignedLong.add(UnsignedLong.bitAnd(e, mask64), UnsignedLong.bitAnd(h4, mask64)), mask64);
		h5 = UnsignedLong.bitAnd(UnsignedLong.add(UnsignedLong.bitAnd(f, mask64), UnsignedLong.bitAnd(h5, mask64)), mask64);
		h6 = UnsignedLong.bitAnd(UnsignedLong.add(UnsignedLong.bitAnd(g, mask64), UnsignedLong.bitAnd(h6, mask64)), mask64);
		h7 = UnsignedLong.bitAnd(UnsignedLong.add(UnsignedLong.bitAnd(h, mask64), UnsignedLong.bitAnd(h7, mask64)), mask64);


		// reset the offset

		wordCount = 0;

        /*
         * clear W
         */
		for (int i = 0; i != w.length; i++) {
			// Zeroing all 80 entries means unfilled words in the next block, including those
			// around the appended length, read as 0.
			w[i] = new UnsignedLong("0");
		}
	}

}
