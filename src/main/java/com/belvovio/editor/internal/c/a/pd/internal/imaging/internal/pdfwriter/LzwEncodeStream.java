package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.Arrays;

/**
 * Each write call produces a complete LZW block: CLEAR_CODE, the data codes, END_CODE, and a
 * zero-padded last byte.
 */
class LzwEncodeStream extends WriteOnlyStream
{
	private MemoryStream2 source;

	/**
	 * An open-addressed hash table; each slot maps a prefix code plus suffix byte to its assigned
	 * code.
	 */
	private final int[] codeTable = new int[TABLE_SIZE];
	private final int[] prefixTable = new int[TABLE_SIZE];
	private final byte[] suffixTable = new byte[TABLE_SIZE];

	private int bitBuffer;
	private int bitMask;
	private int codeBits;

	private PngPredictorEncoder predictor;

	/**
	 * The size of LZW table, a prime number larger than 4096.
	 */
	private static final int TABLE_SIZE = 5021;
	/**
	 * Code which tells the decoder to reset the table.
	 */
	private static final int CLEAR_CODE = 256;
	/**
	 * Marks end of the encoded data.
	 */
	private static final int END_CODE = 257;
	/**
	 * Initializes an empty table entry.
	 */
	private static final int EMPTY_SLOT = -1;
	/**
	 * Maximum length of the code in LZW table.
	 */
	private static final int MAX_CODE_BITS = 12;

	public LzwEncodeStream(Stream2 stream)
	{
		super(stream);
	}

	public LzwEncodeStream(Stream2 stream, int predictorType, int componentsPerPixel, int pixelsPerRow, int bitsPerComponent)
	{
		this(stream);

		if (predictorType != 1)
		{
			this.predictor = new PngPredictorEncoder(predictorType, componentsPerPixel, pixelsPerRow, bitsPerComponent);
		}
		else
		{
			this.predictor = null;
		}
	}

	@Override
	public void write(byte[] buffer, int offset, int count)
	{
		if (this.predictor != null)
		{
			// The predictor output becomes the source and is rewound before it is read.
			MemoryStream2 predictorStream = new MemoryStream2(buffer, offset, count);
			this.source = this.predictor.encode(predictorStream);
			this.source.setPosition(0);
		}
		else
		{
			this.source = new MemoryStream2(buffer, offset, count);
		}

		// Every call starts with 9-bit codes and an empty table, so the blocks are independent.
		this.resetState();
		this.clearTable();
		this.encode();
	}

	private void resetState()
	{
		bitBuffer = 0;
		// Bits are packed from the most significant bit first.
		bitMask = 0x80;
		codeBits = 9;
	}

	/**
	 * Clears LZW table, by marking all slots as free.
	 */
	@SuppressWarnings("MagicNumber")
	private void clearTable()
	{
		Arrays.fill(this.codeTable, EMPTY_SLOT);
	}

	/**
	 * Writes last partially-assembled byte into the stream, if not empty.
	 */
	private void flushBits()
	{
		if (this.bitMask != 0x80)
		{
			this.target.writeByte((byte) bitBuffer);
		}
	}

	/**
	 * Writes a single bit into the output stream.
	 *
	 * @param value the bit to write
	 */
	@SuppressWarnings("MagicNumber")
	private void writeBit(boolean value)
	{
		if (value)
		{
			this.bitBuffer |= this.bitMask;
		}

		this.bitMask >>= 1;
		if (this.bitMask == 0)
		{
			this.target.writeByte((byte) bitBuffer);
			this.bitBuffer = 0;
			this.bitMask = 0x80;
		}
	}

	/**
	 * Writes code as a sequence of bits into the output stream.
	 *
	 * @param code the code to write
	 */
	private void writeCode(int code)
	{
		// Writes codeBits bits, highest first; e.g. the 9-bit CLEAR_CODE 256 is a 1 followed by
		// eight 0s.
		for (int bitMask = 1 << (codeBits - 1); bitMask != 0; bitMask >>= 1)
		{
			this.writeBit((bitMask & code) != 0);
		}
	}

	/**
	 * Encodes and copies stream data to output.
	 */
	@SuppressWarnings("MagicNumber")
	private void encode()
	{
		// Codes 0 to 255 are literal bytes and 256 and 257 are reserved, so the first new code is
		// 258.
		int nextCode = END_CODE + 1;
		int previousCode = this.source.readByte();
		// On empty input previousCode becomes END_CODE, which the final writes emit.
		previousCode = previousCode == -1 ? END_CODE : previousCode;

		this.writeCode(CLEAR_CODE);

		int currentCode;
		while ((currentCode = this.source.readByte()) != -1)
		{
			int slot = findSlot(previousCode, currentCode);
			// The width grows when nextCode reaches 2^codeBits, e.g. from 9 to 10 bits at 512; at
			// 4096 with 12 bits, CLEAR_CODE goes out at 12 bits and the table restarts at 9.
			if (nextCode == (1 << this.codeBits))
			{
				if (codeBits < MAX_CODE_BITS)
				{
					this.codeBits++;
				}
				else
				{
					nextCode = END_CODE + 1;
					this.clearTable();
					this.writeCode(CLEAR_CODE);
					codeBits = 9;
				}
			}

			// A known string is extended; otherwise the pair gets the next code, the prefix code
			// is emitted, and the current byte starts a new string.
			if (codeTable[slot] != EMPTY_SLOT)
			{
				previousCode = codeTable[slot];
			}
			else
			{
				codeTable[slot] = nextCode++;
				prefixTable[slot] = previousCode;
				suffixTable[slot] = (byte) currentCode;
				this.writeCode(previousCode);
				previousCode = currentCode;
			}
		}

		// Emits the pending string, then the end marker; flushBits pads the last byte with zeros.
		this.writeCode(previousCode);
		this.writeCode(END_CODE);

		flushBits();
	}

	@SuppressWarnings("MagicNumber")
	private int findSlot(int previousCode, int currentCode)
	{
		// The slot is always below 4096, inside the 5021-entry table; probing steps down by
		// TABLE_SIZE - slot and wraps, with step 1 for slot 0.
		int slot = (currentCode << (codeBits - 8)) ^ previousCode;
		int step = slot == 0 ? 1 : TABLE_SIZE - slot;

		while ((codeTable[slot] != EMPTY_SLOT) &&
				((prefixTable[slot] != previousCode) ||
				((suffixTable[slot] & 0xff) != (currentCode & 0xff))))
		{
			slot -= step;
			if (slot < 0)
			{
				slot += TABLE_SIZE;
			}
		}

		return slot;
	}
}
