/*
 * Encodes ARGB pixels as CCITT bilevel codes for TIFF compression values 2, 3 and 4. A new run
 * starts whenever a pixel's weighted luminance differs enough from the current colour's weight.
 * encodePixels may be called repeatedly with consecutive pixel blocks. Fields such as rowOffset,
 * columnIndex, runLength and the run arrays carry the position inside the current row across
 * calls, so blocks must arrive in image order. Rows are coded one-dimensionally by
 * encodeRowSegmentSimple or against the previous row's runs by encodeRowSegment, and
 * encodeHorizontalRun, writeLineHeader and writeRunLength emit codes through the shared BitWriter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiffcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitttables.CcittCodeTables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.BitWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.CodeEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.RunState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecbase.TiffEncoderBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IAdvancedBufferProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

public class CcittEncoder extends TiffEncoderBase
{
	/**
	 * Created on the first encodePixels call around that call's sink and reused for every later
	 * call, so sinks passed to later calls are not used.
	 */
	private BitWriter bitWriter;
	/**
	 * Colour and luminance weight of the run being coded, reset to the starting colour at every
	 * row end; its second constructor argument is whether the photometric value is 0.
	 */
	private final RunState codingState;
	/**
	 * Run lengths of the row being coded two-dimensionally, filled through runIndex and then taken
	 * over as referenceRuns.
	 */
	private int[] currentRuns;
	/**
	 * Run lengths of the previous row, or a single width-long run at a compression 4 strip start,
	 * that two-dimensional coding compares against.
	 */
	private int[] referenceRuns;
	/**
	 * Total pixels consumed over all calls; its remainder modulo the width shows whether a row is
	 * starting and which row of a group is being coded.
	 */
	private int rowOffset;
	/**
	 * Next write slot in currentRuns, kept between calls when a row is split across blocks.
	 */
	private int runIndex;
	/**
	 * Column of the next pixel within its row; the row ends when this reaches the width.
	 */
	private int columnIndex;
	/**
	 * Pixel position reached in the reference row by encodeHorizontalRun, reset at each row end.
	 */
	private int runCursor;
	/**
	 * Length of the unfinished run left at the end of the last block, resumed by the next block.
	 */
	private int runLength;
	/**
	 * Index into referenceRuns reached so far in the current row, reset to 0 when a row starts.
	 */
	private int changeOffset;

	public CcittEncoder(ImageInfo info, int width, int height)
	{
		super(info, width, height);
		this.codingState = new RunState(getWidth(), getOptions().getPhotometric() == 0);
	}

	@Override
	public void encodePixels(int[] pixels, Rectangle2 rect, IAdvancedBufferProcessor sink)
	{
		int rowWidth = getWidth();
		if (bitWriter == null)
			bitWriter = new BitWriter(sink, rowWidth);
		// Compression 2 codes every row one-dimensionally, with no run recording and no
		// end-of-line marker.
		switch (getCompression())
		{
		case 2:
			encodeRowSegmentSimple(pixels, 0, pixels.length, rowWidth, this.bitWriter, null, 0);
			break;
		case 3:
			// Bit 1 of the options selects grouped two-dimensional coding with groups of
			// rowsPerStrip rows, bit 4 requests fill bits before each marker, and bit 2 is
			// rejected.
			long options = getOptions().getT4Options();
			boolean byteAlign = (options & 4L) == 4L;
			int groupSize = 1;
			if ((options & 1L) == 1L)
				groupSize = getRowsPerStrip();
			else if ((options & 2L) == 2L)
				throw new NotSupportedException("The Uncompressed options are not supported by CCITT codec at the moment.");
			// Slices are width-sized from the block start; when a block does not start on a row
			// boundary a slice crosses into the next row, which columnIndex tracks inside the row
			// coders.
			for (int segmentStart = 0; segmentStart < pixels.length; segmentStart += rowWidth)
			{
				int segmentEnd = ExtendedMath.min(pixels.length, segmentStart + rowWidth);
				if (this.rowOffset % rowWidth == 0)
				{
					// fill bits so that the end-of-line code ends on a byte boundary
					if (byteAlign)
					{
						int fill = bitWriter.getBitPosition() % 8 - 4;
						if (fill < 0)
							fill += 8;
						CodeEntry fillEntry = new CodeEntry();
						fillEntry.setLength(0);
						fillEntry.setMode(fill);
						bitWriter.writeBits(fillEntry);
					}
					// Every row, the first included, is preceded by a marker; rowOffset / rowWidth
					// is the row number that flags the first row of each group.
					writeEolMarker(bitWriter, options, groupSize, this.rowOffset / rowWidth);
					changeOffset = 0;
				}

				// With width 100 and groupSize 4, offsets 0 to 99 code row 0 one-dimensionally,
				// 100 to 299 code rows 1 and 2 against the row above while recording their runs,
				// and 300 to 399 code row 3 without recording; with groupSize 1 this first branch
				// is always taken.
				if (this.rowOffset % (rowWidth * groupSize) < rowWidth)
				{
					if (this.rowOffset % rowWidth == 0)
						referenceRuns = new int[rowWidth + 1];
					this.rowOffset += encodeRowSegmentSimple(pixels, segmentStart, segmentEnd,
							rowWidth, bitWriter, referenceRuns, changeOffset);
				}
				else if (this.rowOffset % (rowWidth * groupSize) < rowWidth * (groupSize - 1))
				{
					if (this.rowOffset % rowWidth == 0)
					{
						currentRuns = new int[rowWidth + 1];
						runIndex = 0;
					}
					// One-element arrays let encodeRowSegment advance both indices; the results
					// are copied back into the fields afterwards.
					int[] changeOffsetRef = new int[]{changeOffset};
					int[] runIndexRef = new int[]{runIndex};
					this.rowOffset += encodeRowSegment(pixels, segmentStart, segmentEnd,
							rowWidth, bitWriter, referenceRuns, changeOffsetRef,
							currentRuns, runIndexRef, true);
					changeOffset = changeOffsetRef[0];
					runIndex = runIndexRef[0];
					// The runs just recorded become the reference for the following row.
					referenceRuns = currentRuns;
				}
				else
				{
					int[] changeOffsetRef = new int[]{changeOffset};
					int[] runIndexRef = new int[]{runIndex};
					this.rowOffset += encodeRowSegment(pixels, segmentStart, segmentEnd,
							rowWidth, bitWriter, referenceRuns, changeOffsetRef, null,
							runIndexRef, true);
					changeOffset = changeOffsetRef[0];
					runIndex = runIndexRef[0];
				}
			}
			break;
		case 4:
			// Each strip of rowsPerStrip rows is coded two-dimensionally from its first row;
			// refThreshold marks where a strip's last row starts and totalBlocks * rowWidth where
			// the image's last row starts.
			int blockRows = getRowsPerStrip();
			int blockSize = rowWidth * blockRows;
			int totalBlocks = getHeight() - 1;
			int refThreshold = rowWidth * (blockRows - 1);
			for (int segmentStart = 0; segmentStart < pixels.length; segmentStart += rowWidth)
			{
				if (this.rowOffset % rowWidth == 0)
					changeOffset = 0;
				int segmentEnd = ExtendedMath.min(pixels.length, segmentStart + rowWidth);
				if (this.rowOffset % blockSize == 0)
				{
					// A single run spanning the whole width is the reference for a strip's first
					// row.
					referenceRuns = new int[1];
					referenceRuns[0] = rowWidth;
				}

				// Rows other than the last of a strip or of the image record their runs for the
				// next row and skip byte alignment; the last ones record nothing and pad to a byte
				// boundary.
				if (this.rowOffset < totalBlocks * rowWidth && this.rowOffset % blockSize < refThreshold)
				{
					if (this.rowOffset % rowWidth == 0)
					{
						currentRuns = new int[rowWidth + 1];
						runIndex = 0;
					}
					int[] changeOffsetRef = new int[]{changeOffset};
					int[] runIndexRef = new int[]{runIndex};
					this.rowOffset += encodeRowSegment(pixels, segmentStart, segmentEnd,
							rowWidth, bitWriter, referenceRuns, changeOffsetRef,
							currentRuns, runIndexRef, false);
					changeOffset = changeOffsetRef[0];
					runIndex = runIndexRef[0];
					referenceRuns = currentRuns;
				}
				else
				{
					int[] changeOffsetRef = new int[]{changeOffset};
					int[] runIndexRef = new int[]{runIndex};
					this.rowOffset += encodeRowSegment(pixels, segmentStart, segmentEnd,
							rowWidth, bitWriter, referenceRuns, changeOffsetRef, null,
							runIndexRef, true);
					changeOffset = changeOffsetRef[0];
					runIndex = runIndexRef[0];
				}
			}
			break;
		default:
			throw new ArgumentOutOfRangeException(StringUtils.format(
					"Compression {0} is not supported", new Object[]{Integer.valueOf(getCompression())}));
		}
	}

	/**
	 * Tries to code the run starting at startPos and remaining[0] pixels long against the
	 * reference row, whose changes are walked through position[0] and referenceIndex[0]. While the
	 * change after the cursor still lies before the run's end, a mode-four code is written and the
	 * run shortened. An offset within three pixels then writes one table code and returns false;
	 * otherwise the last reference step is undone and true tells the caller to code the run with
	 * writeLineHeader.
	 */
	private static boolean encodeHorizontalRun(int startPos, int[] remaining, int[] position,
	                                           int[] referenceRuns, int[] referenceIndex, BitWriter bitWriter)
	{
		boolean overflow = false;
		int end = startPos + remaining[0];

		boolean continueLoop = true;
		while (continueLoop)
		{
			continueLoop = false;
			if (referenceIndex[0] < referenceRuns.length)
			{
				position[0] += referenceRuns[referenceIndex[0]++];
			}
			// Moving by two runs at a time keeps the cursor on the same alternation of runs while
			// bringing it to the first change past startPos.
			while (position[0] > startPos && referenceIndex[0] > 2 && position[0]
					- referenceRuns[(referenceIndex[0] - 1)]
					- referenceRuns[(referenceIndex[0] - 2)] > startPos)
			{
				position[0] -= referenceRuns[(referenceIndex[0] - 1)]
						+ referenceRuns[(referenceIndex[0] - 2)];
				referenceIndex[0] -= 2;
			}
			while (startPos > 0 && position[0] <= startPos
					&& referenceIndex[0] < referenceRuns.length - 1)
			{
				position[0] += referenceRuns[referenceIndex[0]++];
				position[0] += referenceRuns[referenceIndex[0]++];
			}

			int nextChange = position[0];
			if (referenceIndex[0] < referenceRuns.length)
			{
				nextChange += referenceRuns[referenceIndex[0]];
			}

			if (nextChange < end)
			{
				bitWriter.writeBits(CodeEntry.createModeFour());
				remaining[0] -= (nextChange - startPos);
				startPos = nextChange;
				position[0] = nextChange;
				referenceIndex[0]++;
				continueLoop = true;
			}
		}

		// offsets of up to three pixels from the reference change fit a single code
		int delta = position[0] - end;
		if ((delta >= -3) && (delta <= 3))
		{
			bitWriter.writeBits(CodeEntry.fromTableIndex(delta));
		}
		else
		{
			// Undoing the step leaves position and index where the caller's next attempt can
			// resume.
			position[0] -= referenceRuns[--referenceIndex[0]];
			overflow = true;
		}
		return overflow;
	}

	/**
	 * Writes a mode-three code and then two run lengths, the first in the colour opposite the
	 * current one and the second in the current colour, so callers must already have advanced
	 * codingState to the second run's colour.
	 */
	private static void writeLineHeader(BitWriter bitWriter, RunState runState,
	                                    int firstRun, int secondRun)
	{
		bitWriter.writeBits(CodeEntry.createModeThree());
		writeRunLength(bitWriter, runState.getOtherColor(), firstRun);
		writeRunLength(bitWriter, runState.getCurrentColor(), secondRun);
	}

	/**
	 * Codes pixels from..to one-dimensionally, writing each run through writeRunLength when the
	 * colour changes or the row ends, and storing runs from bufferStart on if runBuffer is given.
	 * Each row end pads to a byte, tells the writer the row ended and resets the colour. Returns
	 * the number of pixels consumed.
	 */
	private int encodeRowSegmentSimple(int[] pixels, int from, int to, int width,
	                                   BitWriter bitWriter, int[] runBuffer, int bufferStart)
	{
		int lastLuminance = codingState.getCurrentWeight();
		int currentRun = this.runLength;
		for (int i = from; i < to; i++)
		{
			int argb = pixels[i];
			int r = (argb >> 16) & 0xFF;
			int g = (argb >> 8) & 0xFF;
			int b = argb & 0xFF;
			// The weights sum to 100, so white scores 25500 and black 0.
			int luminance = r * 30 + g * 59 + b * 11;
			// the colour changes once the weighted luminance moves by more than half its range
			if ((luminance - lastLuminance < 0 ? -(luminance - lastLuminance) : luminance
					- lastLuminance) > 12750)
			{
				if (runBuffer != null)
				{
					runBuffer[(bufferStart++)] = currentRun;
				}
				writeRunLength(bitWriter, codingState.getCurrentColor(), currentRun);
				codingState.advanceRun();
				lastLuminance = codingState.getCurrentWeight();
				currentRun = 0;
			}
			currentRun++;
			this.columnIndex++;
			if (this.columnIndex == width)
			{
				if (runBuffer != null)
				{
					runBuffer[(bufferStart++)] = currentRun;
				}
				writeRunLength(bitWriter, codingState.getCurrentColor(), currentRun);
				bitWriter.nextByte();
				bitWriter.endRow();
				codingState.resetColor();
				lastLuminance = codingState.getCurrentWeight();
				currentRun = 0;
				this.columnIndex = 0;
			}
		}
		// The unfinished run is kept so the next call continues it.
		this.runLength = currentRun;
		return to - from;
	}

	private void writeEolMarker(BitWriter bitWriter, long options, int groupSize, int rowIndex)
	{
		CodeEntry eolEntry = new CodeEntry();
		eolEntry.setLength(1);
		eolEntry.setMode(12);
		if ((options & 1L) == 1L)
		{
			eolEntry.setLength(eolEntry.getLength() * 2);
			if (rowIndex % groupSize == 0)
				eolEntry.setLength(eolEntry.getLength() + 1);
			eolEntry.setMode(eolEntry.getMode() + 1);
		}
		bitWriter.writeBits(eolEntry);
	}

	@Override
	public void encodeRawData(byte[] imageData, Rectangle2 rectangle,
	               IAdvancedBufferProcessor sink, RawDataSettings2 settings)
	{
		throw new NotImplementedException();
	}

	/**
	 * Splits a run into codes, largest first. Entry 12 of the makeup table repeats while it fits,
	 * then one makeup entry chosen by (runLength >> 6) - 28, then one colour-table entry chosen by
	 * (runLength >> 6) + 63, and finally the colour-table entry indexed by what is left. A run of
	 * 130 that passes the third test picks index 2 + 63 = 65, and the remainder after that entry's
	 * count picks the last code.
	 */
	private static void writeRunLength(BitWriter bitWriter, int color, int runLength)
	{
		int[] entryTable;
		int[] codeTable;
		// Colour 0 uses the white table; any other colour uses the black table.
		if (color == 0)
		{
			entryTable = CcittCodeTables.getWhiteCodes();
			codeTable = CcittCodeTables.getMakeupCodes();
		}
		else
		{
			entryTable = CcittCodeTables.getBlackCodes();
			codeTable = CcittCodeTables.getMakeupCodes();
		}
		CodeEntry entry = CodeEntry.fromArray(codeTable, 12);
		while (runLength >= entry.getCount())
		{
			runLength -= entry.getCount();
			bitWriter.writeBits(entry);
		}
		if (runLength >= CodeEntry.fromArray(codeTable, 0).getCount())
		{
			entry = CodeEntry.fromArray(codeTable, (runLength >> 6) - 28);
			bitWriter.writeBits(entry);
			runLength -= entry.getCount();
		}
		if (runLength >= CodeEntry.fromArray(entryTable, 64).getCount())
		{
			entry = CodeEntry.fromArray(entryTable, (runLength >> 6) + 63);
			bitWriter.writeBits(entry);
			runLength -= entry.getCount();
		}
		entry = CodeEntry.fromArray(entryTable, runLength);
		bitWriter.writeBits(entry);
	}

	/**
	 * Codes pixels from..to against referenceRuns, with the same colour test and run tracking as
	 * encodeRowSegmentSimple. Each finished run goes to encodeHorizontalRun. When that reports a
	 * fallback the run is held in changePosition and later written together with the next run by
	 * writeLineHeader, whose code carries two runs.
	 */
	private int encodeRowSegment(int[] pixels, int from, int to, int width,
	                             BitWriter bitWriter, int[] referenceRuns, int[] referenceIndex,
	                             int[] runBuffer, int[] bufferIndex, boolean alignByte)
	{
		int lastLuminance = codingState.getCurrentWeight();
		int currentRun = this.runLength;
		int changePosition = 0;
		boolean lineHeader = false;
		for (int i = from; i < to; i++)
		{
			int argb = pixels[i];
			int r = (argb >> 16) & 0xFF;
			int g = (argb >> 8) & 0xFF;
			int b = argb & 0xFF;
			int luminance = r * 30 + g * 59 + b * 11;
			if (ExtendedMath.abs(luminance - lastLuminance) > 12750)
			{
				if (runBuffer != null)
				{
					runBuffer[bufferIndex[0]++] = currentRun;
				}
				// A held run is written with this one before codingState advances, so the held run
				// takes the other colour and this run the current one.
				if (lineHeader)
				{
					writeLineHeader(bitWriter, codingState, changePosition, currentRun);
					lineHeader = false;
				}
				else
				{
					int[] runRef = new int[]{currentRun};
					int[] cursorRef = new int[]{this.runCursor};
					boolean newLineHeader = encodeHorizontalRun(this.columnIndex - currentRun,
							runRef, cursorRef, referenceRuns, referenceIndex, bitWriter);
					currentRun = runRef[0];
					this.runCursor = cursorRef[0];
					if (newLineHeader)
					{
						lineHeader = true;
						changePosition = currentRun;
					}
				}
				codingState.advanceRun();
				lastLuminance = codingState.getCurrentWeight();
				currentRun = 0;
			}
			currentRun++;
			this.columnIndex++;
			if (this.columnIndex == width)
			{
				if (runBuffer != null)
				{
					runBuffer[bufferIndex[0]++] = currentRun;
				}
				if (lineHeader)
				{
					writeLineHeader(bitWriter, codingState, changePosition, currentRun);
					lineHeader = false;
				}
				else
				{
					int[] runRef = new int[]{currentRun};
					int[] cursorRef = new int[]{this.runCursor};
					lineHeader = encodeHorizontalRun(this.columnIndex - currentRun,
							runRef, cursorRef, referenceRuns, referenceIndex, bitWriter);
					currentRun = runRef[0];
					this.runCursor = cursorRef[0];
					// At a row end no later run can pair with it, so the colour is advanced first
					// and the run goes out with a zero-length second run.
					if (lineHeader)
					{
						codingState.advanceRun();
						writeLineHeader(bitWriter, codingState, currentRun, 0);
					}
				}
				codingState.resetColor();
				lastLuminance = codingState.getCurrentWeight();
				if (alignByte)
				{
					bitWriter.nextByte();
				}
				bitWriter.endRow();
				currentRun = 0;
				columnIndex = 0;
				// Cursors return to the row start; referenceIndex is reset by the caller before
				// the next row.
				runCursor = 0;
			}
		}
		this.runLength = currentRun;
		return to - from;
	}
}
