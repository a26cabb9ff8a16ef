/*
 * Encodes ARGB pixel rows into CCITT bit streams for TIFF compression values 2, 3 and 4, coding
 * each row either as plain run codes or against a reference line of run lengths from the row
 * before. Each pixel is sorted into runs by a weighted luminance threshold. Runs are written by
 * writeRunCodes directly, or through encodeModeRun and writeRowPrefix, and each finished row ends
 * with BitWriter.finish. writeRows may get the image in pieces: pixelsCoded, rowPosition,
 * runPixelCount, rowOffset, the two line arrays and lineState carry the position in the current
 * row and coding group between calls, so pieces must arrive in image order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.imaging.internal.bitstream.BitWriter;
import com.belvovio.editor.internal.imaging.internal.bitstream.LineState;
import com.belvovio.editor.internal.imaging.internal.bitstream.RunLength;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.RowEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;

/// <summary>
/// TIFF image CCITT encoder.
/// </summary>
public class CcittEncoder extends TiffImageBase
{
	/**
	 * Field initialisers run after the superclass constructor, so getWidth and getOptions already
	 * hold the constructor arguments here; the flag passed is whether photometric equals 0.
	 */
	private final LineState lineState = new LineState(this.getWidth(), this.getOptions().getPhotometric() == 0);
	/**
	 * Run lengths of the previous row; the next row is coded against it, and each row that records
	 * its runs replaces it.
	 */
	private int[] referenceLine;
	/**
	 * Run lengths recorded for the current row, with codingLineIndex as the next free slot.
	 */
	private int[] codingLine;
	private int codingLineIndex;
	private int columnIndex;
	/**
	 * Count of input pixels consumed so far; its remainders by width and by width times
	 * rowsPerGroup give the place of the next pixel in its row and its coding group.
	 */
	private int pixelsCoded;
	private int rowPosition;
	/**
	 * Length of the run still open when the last call ended, so a run can span two calls.
	 */
	private int runPixelCount;
	/**
	 * Position reached in the reference line, carried between runs of one row and reset to 0 at
	 * each row end.
	 */
	private int rowOffset;
	private BitWriter bitStream;

	/// <summary>
	/// Initializes a new instance of the <see cref="CcittEncoder"/> class.
	/// </summary>
	/// <param name="options">The options.</param>
	/// <param name="width">The image width.</param>
	/// <param name="height">The image height.</param>
	public CcittEncoder(TiffOptions2 options, int width, int height)
	{
		super(options, width, height);
	}

	/// <summary>
	/// Writes the rows.
	/// </summary>
	/// <param name="pixels">The pixels.</param>
	/// <param name="rectangle">The rectangle.</param>
	/// <param name="rowEncoder">The rows writer.</param>
	@Override
	public void writeRows(int[] pixels, Rectangle2 rectangle, RowEncoder rowEncoder)
	{
		// The BitWriter is created once, bound to the first call's row encoder.
		if (this.bitStream == null)
			this.bitStream = new BitWriter(rowEncoder, this.getWidth());
		switch (this.getCompression())
		{
			case 2:
				// Each row is run-coded on its own; no reference line is kept.
				this.encodeOneDimensionalSegment(pixels, 0, pixels.length, this.getWidth(), this.bitStream, null, 0);
				break;
			case 3:
				long t4Options = this.getOptions().getT4Options();

				// Bit 2 of the T4 options asks for byte-aligned rows and bit 0 for grouped
				// two-dimensional coding; bit 1 is rejected only when bit 0 is clear.
				boolean byteAlign = (t4Options & 4L) == 4L;
				int rowsPerGroup = 1;
				if ((t4Options & 1L) == 1L)
					rowsPerGroup = this.getRowsPerGroup();
				else if ((t4Options & 2L) == 2L)
				{
					throw new NotSupportedException("The Uncompressed options are not supported by CCITT codec at the moment.");
				}

				// Each pass handles up to one width of pixels, clipped at the end of the array.
				for (int i = 0; i < pixels.length; i += this.getWidth())
				{
					int t_end = ExtendedMath.min(pixels.length, i + this.getWidth());
					if ((this.pixelsCoded % this.getWidth()) == 0)
					{
						if (byteAlign)
						{
							// The filler length is the bit position mod 8 minus 4, wrapped into
							// 0..7: position 10 gives 2 - 4 = -2, so 6; position 13 gives 1.
							int offset = this.bitStream.getBitPosition() % 8 - 4;
							if (offset < 0)
								offset += 8;
							RunLength skip = new RunLength();
							skip.setColor(0);
							skip.setLength(offset);
							this.bitStream.writeBits(skip);
						}

						this.writeCodingHeader(this.bitStream, t4Options, rowsPerGroup, this.pixelsCoded / this.getWidth());

						this.columnIndex = 0;
					}

					// With width 100 and rowsPerGroup 4 a group spans 400 pixels: offsets 0-99
					// take this first-row branch, 100-299 the recording branch and 300-399 the
					// last; with rowsPerGroup 1 every row lands here.
					if ((this.pixelsCoded % (this.getWidth() * rowsPerGroup)) < this.getWidth())
					{
						if ((this.pixelsCoded % this.getWidth()) == 0)
							this.referenceLine = new int[this.getWidth() + 1];

						this.pixelsCoded += encodeOneDimensionalSegment(pixels, i, t_end, this.getWidth(), this.bitStream, this.referenceLine, this.columnIndex);
					}
					else if ((this.pixelsCoded % (this.getWidth() * rowsPerGroup)) < (this.getWidth() * (rowsPerGroup - 1)))
					{
						if ((this.pixelsCoded % this.getWidth()) == 0)
						{
							this.codingLine = new int[this.getWidth() + 1];
							this.codingLineIndex = 0;
						}

						// One-element arrays let encodeRowSegment update these indices; the values
						// are copied back right after the call.
						int[] columnIndexRef = new int[] { this.columnIndex };
						int[] codingLineIndexRef = new int[] { this.codingLineIndex };
						this.pixelsCoded += this.encodeRowSegment(pixels, i, t_end, this.getWidth(), this.bitStream, this.referenceLine, columnIndexRef, this.codingLine, codingLineIndexRef, true, false);
						this.columnIndex = columnIndexRef[0];
						this.codingLineIndex = codingLineIndexRef[0];
						// The row just recorded becomes the reference for the next row.
						this.referenceLine = this.codingLine;
					}
					else
					{
						int[] columnIndexRef = new int[] { this.columnIndex };
						int[] codingLineIndexRef = new int[] { this.codingLineIndex };
						this.pixelsCoded += this.encodeRowSegment(pixels, i, t_end, this.getWidth(), this.bitStream, this.referenceLine, columnIndexRef, null, codingLineIndexRef, true, true);
						this.columnIndex = columnIndexRef[0];
						this.codingLineIndex = codingLineIndexRef[0];
					}
				}
				break;
			case 4:
				rowsPerGroup = this.getRowsPerGroup();
				for (int i = 0; i < pixels.length; i += this.getWidth())
				{
					if ((this.pixelsCoded % this.getWidth()) == 0)
						this.columnIndex = 0;

					int t_end = ExtendedMath.min(pixels.length, i + this.getWidth());
					if ((this.pixelsCoded % (this.getWidth() * rowsPerGroup)) == 0)
					{
						// At each group start the reference is one run spanning the whole width.
						this.referenceLine = new int[1];
						this.referenceLine[0] = this.getWidth();
					}

					// With height 3 and width 10, pixelsCoded 20 or more means the last image row,
					// which is coded without recording; so is the last row of each group.
					if (this.pixelsCoded >= ((this.getHeight() - 1) * this.getWidth()) || (this.pixelsCoded % (this.getWidth() * rowsPerGroup)) >= (this.getWidth() * (rowsPerGroup - 1)))
					{
						int[] columnIndexRef = new int[] { this.columnIndex };
						int[] codingLineIndexRef = new int[] { this.codingLineIndex };
						this.pixelsCoded += this.encodeRowSegment(pixels, i, t_end, this.getWidth(), this.bitStream, this.referenceLine, columnIndexRef, null, codingLineIndexRef, true, true);
						this.columnIndex = columnIndexRef[0];
						this.codingLineIndex = codingLineIndexRef[0];
					}
					else
					{
						if ((this.pixelsCoded % this.getWidth()) == 0)
						{
							this.codingLine = new int[this.getWidth() + 1];
							this.codingLineIndex = 0;
						}

						int[] columnIndexRef = new int[] { this.columnIndex };
						int[] codingLineIndexRef = new int[] { this.codingLineIndex };
						// skipLast is false, so these rows are not byte-aligned before finish.
						this.pixelsCoded += this.encodeRowSegment(pixels, i, t_end, this.getWidth(), this.bitStream, this.referenceLine, columnIndexRef, this.codingLine, codingLineIndexRef, false, false);
						this.columnIndex = columnIndexRef[0];
						this.codingLineIndex = codingLineIndexRef[0];
						this.referenceLine = this.codingLine;
					}
				}
				break;
			default:
				throw new ArgumentOutOfRangeException(StringUtils.format("Compression {0} is not supported", new Object[] { this.getCompression() }));
		}
	}

	/**
	 * Finds the reference position nearest the end of the current run and either writes a code for
	 * their distance or reports that it could not. Example: refLine {3, 5, 2}, offset 0,
	 * pixelCount 4, streamPos 0, index 0: the end is 4, streamPos becomes 3, the next position is
	 * 3 + 5 = 8, which is not below 4, so the distance 3 - 4 = -1 is written with
	 * RunLength.fromIndex(-1) and false is returned.
	 */
	private static boolean encodeModeRun(int offset, int[] pixelCount, int[] streamPos, int[] refLine, int[] refIndexRef, BitWriter bitWriter)
	{
		boolean moreThanThreeDist = false;
		int num = offset + pixelCount[0];
		boolean again = true;
		while (again)
		{
			again = false;
			if (refIndexRef[0] < refLine.length)
				streamPos[0] += refLine[refIndexRef[0]++];

			// Steps back two runs at a time while the position two runs earlier still lies past
			// offset.
			while (streamPos[0] > offset && refIndexRef[0] > 2 && (streamPos[0] - refLine[refIndexRef[0] - 2] - refLine[refIndexRef[0] - 1]) > offset)
			{
				streamPos[0] -= refLine[refIndexRef[0] - 2] + refLine[refIndexRef[0] - 1];
				refIndexRef[0] -= 2;
			}

			// Steps forward in pairs of runs until the position passes offset or the reference
			// line runs out.
			while (offset > 0 && streamPos[0] <= offset && refIndexRef[0] < refLine.length - 1)
			{
				streamPos[0] += refLine[refIndexRef[0]++];
				streamPos[0] += refLine[refIndexRef[0]++];
			}

			int newOffset = streamPos[0];
			if (refIndexRef[0] < refLine.length)
				newOffset += refLine[refIndexRef[0]];

			// While the following reference position lies before the run end, an end-of-block code
			// is written, the run is shortened to start there and the search repeats.
			if (newOffset < num)
			{
				bitWriter.writeBits(RunLength.createEndOfBlock());
				pixelCount[0] -= newOffset - offset;
				offset = newOffset;
				streamPos[0] = newOffset;
				refIndexRef[0]++;
				again = true;
			}
		}

		int newOffset = streamPos[0] - num;
		// A distance outside -3..3 writes nothing, undoes the last step through the reference line
		// and returns true, so the caller must code the run itself.
		if (newOffset >= -3 && newOffset <= 3)
			bitWriter.writeBits(RunLength.fromIndex(newOffset));
		else
		{
			streamPos[0] -= refLine[--refIndexRef[0]];
			moreThanThreeDist = true;
		}

		return moreThanThreeDist;
	}

	/**
	 * Writes RunLength.createEndOfLine, then the first count with lineState's next color and the
	 * second with its current color.
	 */
	private static void writeRowPrefix(BitWriter bitWriter, LineState lineState, int pixelCount, int pixelCountNext)
	{
		bitWriter.writeBits(RunLength.createEndOfLine());
		CcittEncoder.writeRunCodes(bitWriter, lineState.getNextColorIndex(), pixelCount);
		CcittEncoder.writeRunCodes(bitWriter, lineState.getColorIndex(), pixelCountNext);
	}

	/**
	 * Splits pixels into runs the same way as encodeOneDimensionalSegment, but codes each run end
	 * against referenceLine through encodeModeRun. When that fails, the run length waits in
	 * pixelCountNext and is written with the following run by writeRowPrefix. Runs go into
	 * codingLine only when it is not null. Returns end - start, so pixelsCoded grows by input
	 * pixels, not by rows.
	 */
	private int encodeRowSegment(int[] pixels, int start, int end, int sourceLineWidth, BitWriter bitWriter, int[] referenceLine, int[] columnIndex, int[] codingLine, int[] codingLineIndex, boolean skipLast, boolean consumeLast)
	{
		int level = this.lineState.getLevel();
		int pixelCount = this.runPixelCount;
		int pixelCountNext = 0;
		boolean thresholdPassed = false;
		for (int i = start; i < end; i++)
		{
			int realPixel = pixels[i];
			int r = (realPixel >> 16) & 0xFF;
			int g = (realPixel >> 8) & 0xFF;
			int b = realPixel & 0xFF;

			// Luminance ranges from 0 for black to 100 * 255 = 25500 for white.
			int luminance = (30 * r) + (59 * g) + (11 * b);

			// A new run starts when the weighted luminance moves more than half its range away from the current level.
			if (ExtendedMath.abs(luminance - level) > 50 * 255)
			{
				if (codingLine != null)
					codingLine[codingLineIndex[0]++] = pixelCount;

				// A run deferred by encodeModeRun is written together with the run just ended, and
				// no reference search is made for this one.
				if (thresholdPassed)
				{
					CcittEncoder.writeRowPrefix(bitWriter, this.lineState, pixelCountNext, pixelCount);
					thresholdPassed = false;
				}
				else
				{
					int[] pixelCountRef = new int[] { pixelCount };
					int[] rowOffsetRef = new int[] { this.rowOffset };
					thresholdPassed = CcittEncoder
						.encodeModeRun(this.rowPosition - pixelCountRef[0], pixelCountRef, rowOffsetRef, referenceLine, columnIndex, bitWriter);
					pixelCount = pixelCountRef[0];
					this.rowOffset = rowOffsetRef[0];
					if (thresholdPassed)
						pixelCountNext = pixelCount;
				}

				// Each run end switches lineState to the other level, so the next run is measured
				// against it.
				this.lineState.advance();
				level = this.lineState.getLevel();
				pixelCount = 0;
			}

			pixelCount++;
			this.rowPosition++;
			// At the row end the last run is closed the same way; if it alone cannot be coded
			// against the reference, lineState is advanced and writeRowPrefix writes it with a
			// zero second run.
			if (this.rowPosition == sourceLineWidth)
			{
				if (codingLine != null)
					codingLine[codingLineIndex[0]++] = pixelCount;

				if (thresholdPassed)
				{
					CcittEncoder.writeRowPrefix(bitWriter, this.lineState, pixelCountNext, pixelCount);
					thresholdPassed = false;
				}
				else
				{
					int[] pixelCountRef = new int[] { pixelCount };
					int[] rowOffsetRef = new int[] { this.rowOffset };
					thresholdPassed = CcittEncoder
						.encodeModeRun(this.rowPosition - pixelCountRef[0], pixelCountRef, rowOffsetRef, referenceLine, columnIndex, bitWriter);
					pixelCount = pixelCountRef[0];
					this.rowOffset = rowOffsetRef[0];
					if (thresholdPassed)
					{
						this.lineState.advance();
						CcittEncoder.writeRowPrefix(bitWriter, this.lineState, pixelCount, 0);
					}
				}

				// lineState, rowPosition, rowOffset and the run count are reset so the next row
				// starts fresh.
				this.lineState.reset();
				level = this.lineState.getLevel();
				if (skipLast)
					bitWriter.alignToByte();

				bitWriter.finish();
				pixelCount = 0;
				this.rowPosition = 0;
				this.rowOffset = 0;
			}
		}

		// A run not yet closed at end is kept for the next call.
		this.runPixelCount = pixelCount;
		return end - start;
	}

	/**
	 * Splits pixels into runs of one level and writes each with writeRunCodes, recording run
	 * lengths in referenceLine when it is given. Every row end writes the last run, aligns to a
	 * byte and calls finish. referenceLineIndex is a local copy, so the caller's index is not
	 * advanced.
	 */
	private int encodeOneDimensionalSegment(int[] pixels, int start, int end, int sourceLineWidth, BitWriter bitWriter, int[] referenceLine, int referenceLineIndex)
	{
		int level = this.lineState.getLevel();
		int pixelCount = this.runPixelCount;
		for (int i = start; i < end; i++)
		{
			int realPixel = pixels[i];
			int r = (realPixel >> 16) & 0xFF;
			int g = (realPixel >> 8) & 0xFF;
			int b = realPixel & 0xFF;
			int luminance = (30 * r) + (59 * g) + (11 * b);
			if (ExtendedMath.abs(luminance - level) > 50 * 255)
			{
				if (referenceLine != null)
					referenceLine[referenceLineIndex++] = pixelCount;

				CcittEncoder.writeRunCodes(bitWriter, this.lineState.getColorIndex(), pixelCount);
				this.lineState.advance();
				level = this.lineState.getLevel();
				pixelCount = 0;
			}

			pixelCount++;
			this.rowPosition++;
			if (this.rowPosition == sourceLineWidth)
			{
				if (referenceLine != null)
					referenceLine[referenceLineIndex++] = pixelCount;

				CcittEncoder.writeRunCodes(bitWriter, this.lineState.getColorIndex(), pixelCount);
				bitWriter.alignToByte();
				bitWriter.finish();
				this.lineState.reset();
				level = this.lineState.getLevel();
				pixelCount = 0;
				this.rowPosition = 0;
			}
		}

		this.runPixelCount = pixelCount;
		return end - start;
	}

	private void writeCodingHeader(BitWriter bitWriter, long t4Options, int rowsPerGroup, int rowIndex)
	{
		// The base header is value 1 in 12 bits; with bit 0 of the T4 options it widens to 13 bits
		// and becomes 3 on a row whose index is a multiple of rowsPerGroup and 2 otherwise, so
		// with 4 rows per group row 8 gets 3 and row 9 gets 2.
		RunLength header = new RunLength();
		header.setColor(1);
		header.setLength(12);
		if ((t4Options & 1L) == 1L)
		{
			header.setColor(header.getColor() * 2);
			if ((rowIndex) % rowsPerGroup == 0)
				header.setColor(header.getColor() + 1);

			header.setLength(header.getLength() + 1);
		}

		bitWriter.writeBits(header);
	}

	/**
	 * Picks the color table by color (0 selects the white table) and writes a run as up to three
	 * makeup codes followed by one terminating code.
	 */
	private static void writeRunCodes(BitWriter writer, int color, int count)
	{
		int[] codes;
		if (color == 0)
			codes = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitttables.CcittCodeTables.getWhiteCodes();
		else
			codes = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitttables.CcittCodeTables.getBlackCodes();
		RunLength run = RunLength.fromTable(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitttables.CcittCodeTables.getMakeupCodes(), 12);
		// Runs at least as long as makeup entry 12 are written as repeats of that entry.
		while (count >= run.getCount())
		{
			count -= run.getCount();
			writer.writeBits(run);
		}

		if (count >= RunLength.fromTable(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitttables.CcittCodeTables.getMakeupCodes(), 0).getCount())
		{
			// count >> 6 is count / 64, so count 1900 gives 29 - 28 = index 1 of the makeup table.
			run = RunLength.fromTable(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitttables.CcittCodeTables.getMakeupCodes(), (count >> 6) - 28);
			writer.writeBits(run);
			count -= run.getCount();
		}

		if (count >= RunLength.fromTable(codes, 64).getCount())
		{
			// A remainder of at least the count of color entry 64 uses entry (count / 64) + 63, so
			// 200 gives entry 66.
			run = RunLength.fromTable(codes, (count >> 6) + 63);
			writer.writeBits(run);
			count -= run.getCount();
		}

		// The leftover count must be a valid index of the color table.
		writer.writeBits(RunLength.fromTable(codes, count));
	}
}
