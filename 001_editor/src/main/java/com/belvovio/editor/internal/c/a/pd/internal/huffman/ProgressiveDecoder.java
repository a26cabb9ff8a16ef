/*
 * Decodes the entropy-coded data of progressive JPEG scans into coefficient blocks, one block per
 * decodeBlock call. reset must run before each scan: it reloads the restart interval, picks one of
 * four decode modes from the scan's spectral start and successive-high values, looks up the DC or
 * AC Huffman tables, and clears the run and the bit cursor. decodeBlock then dispatches to the
 * matching method. Each method reads bits through the shared cursor, returns false as soon as
 * decodeHuffman or hasBits reports a shortage, and counts restartCounter down so that
 * handleRestart runs at each interval boundary. blockBuffer carries DC predictors from block to
 * block, and eobRun carries end-of-band runs across blocks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.huffman;

import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.ComponentInfo;
import com.belvovio.editor.internal.jpeg.BlockTable;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.DecoderContext;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.HuffmanTable;
import com.belvovio.editor.internal.c.a.pd.internal.jpegcommon.JpegConstants2;
import com.belvovio.editor.internal.c.a.pd.internal.jpegcommon.ZigZag;

/**
 * Huffman decoder for progressive scans.
 */
public class ProgressiveDecoder extends AbstractHuffmanDecoder
{
	/**
	 * Decode modes.
	 */
	private static final class DecodeMode extends EnumBase
	{
		/**
		 * DC first step.
		 */
		public static final int DC_FIRST = 0;

		/**
		 * AC first step.
		 */
		public static final int AC_FIRST = 1;

		/**
		 * DC refine step.
		 */
		public static final int DC_REFINE = 2;

		/**
		 * AC refine step.
		 */
		public static final int AC_REFINE = 3;

		static
		{
			// Registers display names for the four mode values with EnumBase.
			EnumBase.register(new com.belvovio.editor.internal.c.a.pd.internal.ms.System.EnumBase.EnumRegistration(DecodeMode.class, Integer.class) { { addValue("DCFirstDecoder", 0L); addValue("ACFirstDecoder", 1L); addValue("DCRefineDecoder", 2L); addValue("ACRefineDecoder", 3L); } });
		}
	}

	/**
	 * DC tables.
	 */
	private final HuffmanTable[] dcTables;

	/**
	 * Current AC table.
	 */
	private HuffmanTable acTable;

	/**
	 * Restart counter.
	 */
	private int restartCounter;

	/**
	 * Run counter at the end of block.
	 */
	private int eobRun;

	/**
	 * Decode mode.
	 */
	private int mode;

	/**
	 * Current cursor.
	 */
	private Cursor cursor = new Cursor();

	/**
	 * Initializes new instance of <see cref="ProgressiveDecoder"/> class.
	 * @param context Decoder context.
	 */
	public ProgressiveDecoder(DecoderContext context)
	{
		super(context);
		// Indexed by the value each component's getHorizontalFactor returns, which is the same key
		// that reset and decodeDCFirst use.
		dcTables = new HuffmanTable[JpegConstants2.HUFFMAN_TABLE_COUNT];

		context.setCoefficients(new int[JpegConstants2.COMPONENT_COUNT][]);

		// Every coefficient slot of every component starts at -1.
		for (int i = 0; i < JpegConstants2.COMPONENT_COUNT; i++)
		{
			context.getCoefficients()[i] = new int[JpegConstants2.BLOCK_SIZE];

			for (int j = 0; j < JpegConstants2.BLOCK_SIZE; j++)
			{
				context.getCoefficients()[i][j] = -1;
			}
		}
	}

	/**
	 * Decode a progressive block.
	 * @param block Coefficient bloxk.
	 * @return True if block has been decoded. 
	 */
	@Override
	public boolean decodeBlock(BlockTable block)
	{
		switch (mode)
		{
			case DecodeMode.DC_FIRST:
				return decodeDCFirst(block);
			case DecodeMode.AC_FIRST:
				return decodeACFirst(block);
			case DecodeMode.DC_REFINE:
				return decodeDCRefine(block);
			case DecodeMode.AC_REFINE:
				return decodeACRefine(block);
			default:
				throw new ArgumentOutOfRangeException2();
		}
	}

	/**
	 * Resets this instance.
	 */
	@Override
	public void reset()
	{
		// A zero or negative interval leaves restartCounter as it was.
		if (scanData.getRestartMarker() > 0)
		{
			restartCounter = scanData.getRestartMarker();
		}

		// A band starting at position 0 makes this a DC scan; any other start makes it an AC scan.
		boolean dcScan = (scanData.getComponent().spectralStart & 0xff) == 0;

		// For each listed index, the band's coefficient entries are filled with getSuccessiveLow
		// and that index's DC predictor is cleared.
		for (int i = 0; i < scanData.getComponent().resetIndices.length; i++)
		{
			int index = scanData.getComponent().resetIndices[i];

			for (int j = scanData.getComponent().spectralStart & 0xff; j <= (scanData.getComponent().spectralEnd & 0xff); j++)
			{
				scanData.getCoefficients()[index][j] = scanData.getComponent().getSuccessiveLow();
			}

			blockBuffer[index] = 0;
		}

		// A successive-high of 0 marks a first pass and anything else a refinement; a band
		// starting at 1 with successive-high 2 selects AC_REFINE.
		if (scanData.getComponent().getSuccessiveHigh() == 0)
		{
			mode = dcScan ? DecodeMode.DC_FIRST : DecodeMode.AC_FIRST;
		}
		else
		{
			mode = dcScan ? DecodeMode.DC_REFINE : DecodeMode.AC_REFINE;
		}

		for (int i = 0; i < scanData.getComponent().getComponentCount(); i++)
		{
			int componentIndex = scanData.getComponent().getComponentIndices()[i];
			ComponentInfo info = scanData.getScan().getComponents()[componentIndex];

			if (dcScan)
			{
				if (scanData.getComponent().getSuccessiveHigh() == 0)
				{
					// DC tables are loaded only for first passes, because DC refinement reads raw
					// bits with no Huffman decoding.
					dcTables[info.getHorizontalFactor() & 0xff] = (HuffmanTable)scanData.getComponentMap().get_Item(info.getHorizontalFactor() & 0xff);
				}
			}
			else
			{
				// AC table keys always have bit 0x10 set on top of the component's vertical-factor
				// value; each iteration overwrites acTable, so the last component's table is the
				// one used.
				acTable = (HuffmanTable)scanData.getComponentMap().get_Item(0x10 | info.getVerticalFactor() & 0xff);
			}
		}

		// Clearing the run and starting a fresh cursor keeps bit state from the previous scan out
		// of this one.
		eobRun = 0;
		cursor = new Cursor();
	}

	/**
	 * Decode AC first step.
	 * @param block Result decoded block.
	 * @return True if block has been decoded. 
	 */
	public boolean decodeACFirst(BlockTable block)
	{
		// When a restart interval is in use and its count has run out, the restart marker is
		// consumed before this block's bits are read.
		if (scanData.getRestartMarker() != 0 && restartCounter == 0)
		{
			handleRestart();
		}

		// A block inside an end-of-band run gets no new coefficients; it only uses up one unit of
		// the run.
		if (eobRun > 0)
		{
			eobRun--;
		}
		else
		{
			for (int k = scanData.getComponent().spectralStart & 0xff; k <= (scanData.getComponent().spectralEnd & 0xff); k++)
			{
				int symbol = 0;
				int[] p = new int[]{0};
				// The cursor goes into a one-element array so the call can hand back an updated
				// cursor, which is then copied into the field.
				Cursor[] refArg = new Cursor[]{cursor};
				boolean result = !decodeHuffman(acTable, p, refArg);
				symbol = p[0];
				refArg[0].copyTo(cursor);

				if (result)
				{
					return false;
				}

				// The high nibble is a run of zeros, and the low nibble is the bit size of the
				// next coefficient.
				int r = symbol >> 4;
				int s = symbol & 0xf;

				if (s != 0)
				{
					// Skips r zero positions; with r = 2 at k = 5, the value lands at
					// ZigZag.ORDER[7].
					k += r;
					refArg[0] = cursor;
					result = !hasBits(s, refArg);
					refArg[0].copyTo(cursor);

					if (result)
					{
						return false;
					}

					refArg[0] = cursor;
					r = readBits(s, refArg);
					refArg[0].copyTo(cursor);
					r = extend(r, s);
					// The value is shifted up by getSuccessiveLow, because the refinement methods
					// add lower bits at that position later.
					block.getBlocks()[0].getCoefficients()[ZigZag.ORDER[k]] = (short)(r << scanData.getComponent().getSuccessiveLow());
				}
				else
				{
					if (r != 15)
					{
						// A zero size with a run below 15 starts an end-of-band run of 2^r blocks
						// plus r extra bits; r = 2 with extra bits of 3 gives 7 blocks including
						// this one, hence the decrement below.
						eobRun = 1 << r;

						if (r != 0)
						{
							refArg[0] = cursor;
							result = !hasBits(r, refArg);
							refArg[0].copyTo(cursor);

							if (result)
							{
								return false;
							}

							refArg = new Cursor[]{cursor};
							int bits = readBits(r, refArg);
							refArg[0].copyTo(cursor);
							eobRun += bits;
						}

						eobRun--;

						break;
					}

					// A run of 15 with size 0 skips 16 zero positions: 15 here plus the loop's own
					// increment.
					k += 15;
				}
			}
		}

		// The counter drops for every block, skipped ones included, so restarts line up with the
		// interval.
		restartCounter--;

		return true;
	}

	/**
	 * Decode AC refine step.
	 * @param block Result decoded block.
	 * @return True if block has been decoded. 
	 */
	public boolean decodeACRefine(BlockTable block)
	{
		// With getSuccessiveLow of 1, maskPositive is 2 and maskNegative is -2.
		int maskPositive = 1 << scanData.getComponent().getSuccessiveLow();
		int maskNegative = -1 << scanData.getComponent().getSuccessiveLow();

		if (scanData.getRestartMarker() != 0 && restartCounter == 0)
		{
			handleRestart();
		}

		// k is declared outside both loops so that the run phase below resumes where symbol
		// decoding stopped.
		int k = scanData.getComponent().spectralStart & 0xff;

		if (eobRun == 0)
		{
			for (; k <= (scanData.getComponent().spectralEnd & 0xff); k++)
			{
				int symbol = 0;
				int[] p = new int[]{0};
				Cursor[] refArg = new Cursor[]{cursor};
				boolean result = !decodeHuffman(acTable, p, refArg);
				symbol = p[0];
				refArg[0].copyTo(cursor);

				if (result)
				{
					return false;
				}

				int r = symbol >> 4;
				int s = symbol & 0xf;

				if (s != 0)
				{
					refArg[0] = cursor;
					result = !hasBits(1, refArg);
					refArg[0].copyTo(cursor);

					if (result)
					{
						return false;
					}

					refArg[0] = cursor;
					int bit = readBits(1, refArg);
					refArg[0].copyTo(cursor);
					// A new coefficient is always plus or minus one at this pass's bit position,
					// so s now holds that value rather than a size.
					s = bit != 0 ? maskPositive : maskNegative;
				}
				else if (r != 15)
				{
					// Unlike the first pass, the run is not decremented here; the decrement at the
					// end of the run phase counts this block.
					eobRun = 1 << r;

					if (r != 0)
					{
						refArg[0] = cursor;
						result = !hasBits(r, refArg);
						refArg[0].copyTo(cursor);

						if (result)
						{
							return false;
						}

						refArg[0] = cursor;
						int bits = readBits(r, refArg);
						refArg[0].copyTo(cursor);
						eobRun += bits;
					}

					break;
				}

				// Skip over r zero coefficients, refining the non-zero ones on the way.
				do
				{
					int ix = ZigZag.ORDER[k];
					short coefficient = block.getBlocks()[0].getCoefficients()[ix];

					// Zero positions count r down, and the loop stops at the first zero after r of
					// them, which is where a new coefficient goes.
					if (coefficient != 0)
					{
						refArg[0] = cursor;
						result = !hasBits(1, refArg);
						refArg[0].copyTo(cursor);

						if (result)
						{
							return false;
						}

						refArg[0] = cursor;
						int bit = readBits(1, refArg);
						refArg[0].copyTo(cursor);

						// A correction bit adds the mask only when that bit is not yet set, moving
						// the value away from zero: with mask 2, 4 becomes 6 and -4 becomes -6.
						if (bit != 0 && (coefficient & maskPositive) == 0)
						{
							if (coefficient >= 0)
							{
								block.getBlocks()[0].getCoefficients()[ix] += (short)maskPositive;
							}
							else
							{
								block.getBlocks()[0].getCoefficients()[ix] += (short)maskNegative;
							}
						}
					}
					else if (--r < 0)
					{
						break;
					}

					k++;
				} while (k <= (scanData.getComponent().spectralEnd & 0xff));

				if (s != 0)
				{
					// k is the zero position where the skip loop stopped.
					int ix = ZigZag.ORDER[k];
					block.getBlocks()[0].setCoefficient(ix, (short)s);
				}
			}
		}

		// During a run, each non-zero coefficient in the rest of the band still takes one
		// correction bit, while zero coefficients stay zero.
		if (eobRun > 0)
		{
			for (; k <= (scanData.getComponent().spectralEnd & 0xff); k++)
			{
				int ix = ZigZag.ORDER[k];
				short coefficient = block.getBlocks()[0].getCoefficients()[ix];

				if (coefficient != 0)
				{
					Cursor[] refArg = new Cursor[]{cursor};
					boolean result = !hasBits(1, refArg);
					refArg[0].copyTo(cursor);

					if (result)
					{
						return false;
					}

					refArg[0] = cursor;
					int bit = readBits(1, refArg);
					refArg[0].copyTo(cursor);

					if (bit != 0 && (coefficient & maskPositive) == 0)
					{
						if (coefficient >= 0)
						{
							block.getBlocks()[0].getCoefficients()[ix] += (short)maskPositive;
						}
						else
						{
							block.getBlocks()[0].getCoefficients()[ix] += (short)maskNegative;
						}
					}
				}
			}

			// One block of the run is used up, including a run that started in this same block.
			eobRun--;
		}

		restartCounter--;

		return true;
	}

	/**
	 * Decode DC refine step.
	 * @param block Result decoded block.
	 * @return True if block has been decoded. 
	 */
	public boolean decodeDCRefine(BlockTable block)
	{
		if (scanData.getRestartMarker() != 0 && restartCounter == 0)
		{
			handleRestart();
		}

		// Each scan component contributes one bit, which sets the bit at getSuccessiveLow in the
		// DC value of block i; with a successive-low of 0, this sets bit 0.
		for (int i = 0; i < scanData.getComponent().getComponentCount(); i++)
		{
			Cursor[] refArg = new Cursor[]{cursor};
			boolean result = !hasBits(1, refArg);
			refArg[0].copyTo(cursor);

			if (result)
			{
				return false;
			}

			refArg[0] = cursor;
			int bit = readBits(1, refArg);
			refArg[0].copyTo(cursor);

			if (bit != 0)
			{
				block.getBlocks()[i].getCoefficients()[0] |= (short)(1 << scanData.getComponent().getSuccessiveLow());
			}
		}

		restartCounter--;

		return true;
	}

	/**
	 * Decode a DC huffman block.
	 * @param block Coefficient block.
	 * @return True if block has been decoded. 
	 */
	private boolean decodeDCFirst(BlockTable block)
	{
		if (scanData.getRestartMarker() != 0 && restartCounter == 0)
		{
			handleRestart();
		}

		for (int i = 0; i < scanData.getComponent().getComponentCount(); i++)
		{
			int index = scanData.getComponent().getComponentIndices()[i];
			int t = 0;
			int s = 0;
			int[] p = new int[]{0};
			Cursor[] refArg = new Cursor[]{cursor};
			boolean result = !decodeHuffman(dcTables[scanData.getScan().getComponents()[index].getHorizontalFactor() & 0xff], p, refArg);
			t = p[0];
			refArg[0].copyTo(cursor);

			if (result)
			{
				return false;
			}

			// The decoded symbol is the number of extra bits; zero means a difference of zero, and
			// no bits are read.
			s = t;

			if (s != 0)
			{
				refArg[0] = cursor;
				result = !hasBits(s, refArg);
				refArg[0].copyTo(cursor);

				if (result)
				{
					return false;
				}

				refArg[0] = cursor;
				int value = readBits(s, refArg);
				refArg[0].copyTo(cursor);
				s = extend(value, t);
			}

			// DC values are stored as differences from the component's previous value: a predictor
			// of 10 plus a difference of -3 stores 7, which is written as 14 when getSuccessiveLow
			// is 1.
			s = s + blockBuffer[index];
			blockBuffer[index] = s;
			block.getBlocks()[i].getCoefficients()[0] = (short)(s << scanData.getComponent().getSuccessiveLow());
		}

		restartCounter--;
		
		return true;
	}

	/**
	 * Handles restart marker.
	 */
	private void handleRestart()
	{
		restartCounter = scanData.getRestartMarker();
		byte c1 = bitReader.readMarkerByte();

		// Only the eight marker values 0xD0 through 0xD7 are accepted; anything else throws.
		if ((c1 & 0xff) < 0xd0 || (c1 & 0xff) > 0xd7)
		{
			throw new SystemException2("Invalid jpeg marker");
		}

		// Predictors and any pending run start over after each restart, so decoding after it
		// doesn't depend on blocks before it.
		for (int i = 0; i < blockBuffer.length; i++)
		{
			blockBuffer[i] = 0;
		}

		eobRun = 0;
	}
}
