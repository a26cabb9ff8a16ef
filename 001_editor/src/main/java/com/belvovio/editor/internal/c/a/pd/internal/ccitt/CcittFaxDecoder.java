/*
 * Decodes CCITT fax-compressed strips of a TIFF image into pixel values and hands them to an
 * IndexedRowConverter. decodeStrips wraps the request in a StripDecodeTask, which AreaProcessor
 * calls once per area. The task builds three things: a bit reader positioned at the area's first
 * row, a RunCodec that turns decoded runs into pixels, and one row decoder chosen by the
 * compression value and the T4 option bits. Each call decodes its area into an int buffer, then a
 * CopyStripTask copies matching sub-rectangles of that buffer into the output. All row decoders
 * share the reader and the RunCodec, and every decoding error goes through handleError, which
 * either throws or fills pixels depending on the recovery mode in the color settings.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ccitt;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.AreaProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ScanResult;
import com.belvovio.editor.internal.c.a.pd.internal.iostreams.BitStreamWriter;
import com.belvovio.editor.internal.c.a.pd.internal.compression3.LzwDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.faxcodec.ReadResult;
import com.belvovio.editor.internal.c.a.pd.internal.compression3.RunCodec;
import com.belvovio.editor.internal.c.a.pd.internal.compression3.Symbol;
import com.belvovio.editor.internal.c.a.pd.internal.tiffenums.CcittCompression;
import com.belvovio.editor.internal.c.a.pd.internal.l73n.CcittCodeTables;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.TiffStrippedImage;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineSink;
import com.belvovio.editor.internal.c.a.pd.internal.errors.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.TiffOptions2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.OutOfMemoryException2;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class CcittFaxDecoder extends TiffStrippedImage
{
	/**
	 * Process-wide pixel limit shared by every instance; a value of zero or below turns the check
	 * in StripDecodeTask.write off.
	 */
	private static int maxPixelCount = 0;
	private final ColorSettings params;

	public CcittFaxDecoder(TiffOptions2 options, int width, int height, ColorSettings params)
	{
		super(options, width, height);
		this.params = params;
	}

	/**
	* Gets the maximum output image pixel count.
	**/
	public static int getMaxPixelCount()
	{
		return maxPixelCount;
	}

	public static void setMaxPixelCount(int value)
	{
		maxPixelCount = value;
	}

	@Override
	public void decodeStrips(BitStreamWriter stream, Rectangle2 rect, IndexedRowConverter output)
	{
		StripDecodeTask task = new StripDecodeTask(this, stream, output, rect.copy());
		AreaProcessor.processPartial(rect.copy(), task);
	}

	/**
	 * Owns the reader, run codec and row decoder for one decodeStrips call, so state such as the
	 * reference line and the current column carries over from one area to the next.
	 */
	private static class StripDecodeTask implements ScanlineSink
	{
		private final IndexedRowConverter output;
		private final RowDecoderBase decoder;

		public StripDecodeTask(CcittFaxDecoder owner, BitStreamWriter stream, IndexedRowConverter output, Rectangle2 rect)
		{
			this.output = output;
			long[] stripOffsets = owner.getOptions().getStripOffsets();
			int rowsPerStrip = owner.getRowsPerStrip();
			LzwDecoder lzw = new LzwDecoder(
				stream.getBaseStream(),
				owner.getOptions(),
				owner.getHeight(),
				stripOffsets.length,
				rowsPerStrip);

			// The row returned by seek, not rect.getTop(), is given to RunCodec as its start row,
			// so pixel placement begins where the reader actually landed.
			int startRow = lzw.seek(rect.getTop());
			// The last argument is true only when photometric interpretation is 0, and RunCodec
			// receives it as a flag.
			RunCodec runCodec = new RunCodec(
				rect.copy(),
				owner.getWidth(),
				startRow,
				owner.getOptions().getPhotometricInterpretation() == 0);

			ColorSettings colorSettings = owner.params;

			switch (owner.getCompression())
			{
				case 3:
					long t4Options = owner.getOptions().getT4Options();
					// Option bit value 2 marks uncompressed mode, which is rejected here before
					// any decoder is built.
					if ((t4Options & 2L) == 2L)
						throw new ImageException2("Uncompressed mode is not supported for CcittFax3.");

					// With option bit value 1 set, each row carries a tag bit choosing one- or
					// two-dimensional coding; otherwise every row is one-dimensional and starts
					// with an EOL.
					if ((t4Options & 1L) == 1L)
						decoder = new MixedRowDecoder(owner.getWidth(), lzw, runCodec, colorSettings, rect.copy());
					else
						decoder = new EolRowDecoder(owner.getWidth(), lzw, runCodec, colorSettings, rect.copy());
					break;
				// Compression 2 rows have no EOL; instead each new row starts on a byte boundary.
				case 2:
					this.decoder = new AlignedRowDecoder(owner.getWidth(), lzw, runCodec, colorSettings, rect.copy());
					break;
				// Compression 4 codes every row two-dimensionally against the previous row.
				case 4:
					this.decoder = new Group4RowDecoder(owner.getWidth(), lzw, runCodec, colorSettings, rect.copy());
					break;
				default:
					throw new ImageException2(StringExtensions.concat(new String[] { "The compression ", EnumBase.getName(CcittCompression.class, owner.getCompression()), " is not supported" }));
			}
		}

		@Override
		public void write(Rectangle2 rect)
		{
			int area = rect.getWidth() * rect.getHeight();
			// For example, with a limit of 1,000,000, a 2000 by 600 area has 1,200,000 pixels and
			// throws before any decoding is done.
			if (CcittFaxDecoder.getMaxPixelCount() > 0 && area > CcittFaxDecoder.getMaxPixelCount())
			{
				throw new OutOfMemoryException2();
			}

			int[] pixels = decoder.decodeStrip(rect.copy());

			CopyStripTask copyTask = new CopyStripTask(pixels, output, rect.copy());
			AreaProcessor.processPartial(rect.copy(), copyTask);
		}

		/**
		 * Decodes one row against a reference row. changes holds that row as alternating run
		 * lengths, position is the column where the run at changes[changeIndex] starts, and column
		 * is the coding position in the current row.
		 */
		private static class TwoDimensionalRowDecoder extends FaxDecoderBase
		{
			private final int width;

			private int[] changes;

			private int changeIndex;
			private int position;
			private int column;

			public TwoDimensionalRowDecoder(RunCodec output, int width, LzwDecoder reader, ColorSettings settings)
			{
				super(reader, output, settings);
				this.width = width;
			}

			public void setReferenceLine(int[] referenceLine)
			{
				this.changes = referenceLine;
				this.changeIndex = 0;
				this.position = 0;
				this.column = 0;
			}

			public void decodeRow()
			{
				Symbol[] symbolsCache = new Symbol[width * 2];
				int symbolIndex = 0;
				if (changes != null)
				{
					while (column < width)
					{
						// Peeks 7 bits to look up a mode code; the symbol's low mode byte then
						// tells skipBits how many of those bits to consume.
						ReadResult readResult = reader.readBits(7, true).result();
						if (readResult.status != 0)
						{
							this.handleError(readResult.message);

							// Setting column to width ends the while loop, so a failed read
							// abandons the rest of the row after handleError has filled or thrown.
							this.column = width;
							return;
						}

						int codeLength = readResult.length;
						Symbol symbol = Symbol.ofInts(CcittCodeTables.getModeTable(), codeLength);

						reader.skipBits(symbol.getMode() & 255);
						symbolsCache[symbolIndex++] = symbol;
						switch (symbol.getKind())
						{
							// Kind 2 reads two full runs, one of each color; the second call uses
							// the other peek width because commitRun has switched the color.
							case 2:
							{
								// the first run is decoded with the table of the current color
								int firstCode = 13;
								int secondCode = 12;
								if (output.getColor() == 0)
								{
									firstCode = 12;
									secondCode = 13;
								}

								if (decodeRunCodes(firstCode) && decodeRunCodes(secondCode))
								{
									// Skips whole reference pairs that end at or before the new
									// column, so position stays on a run of the same parity as
									// changeIndex.
									while (changeIndex < changes.length - 1 && position + changes[changeIndex] <= column)
									{
										position += changes[changeIndex++];
										position += changes[changeIndex++];
									}
								}

								break;
							}
							case 3:
								decodeVerticalMode(0);
								break;
							case 4:
								decodeVerticalMode(symbol.getCount());
								break;
							case 5:
								decodeVerticalMode(-symbol.getCount());
								break;
							// Kind 1 consumes the next two reference runs and extends the current
							// run to their end without commitRun, so the color is unchanged; for
							// example, position 0, column 0 and changes {4,6} give a run of 10.
							case 1:
								if (changeIndex + 1 >= changes.length)
								{
									this.handleError("Cannot do pass. There is no more changes exist.");

									this.column = width;
								}
								else
								{
									position += changes[changeIndex++];
									position += changes[changeIndex++];
									int run = position - column;
									output.advance(run);

									column += run;
								}

								break;
							// Kind 12 completes the row with the current color, and only if pixels
							// remain.
							case 12:
							{
								int run = width - column;
								if (run > 0)
								{
									output.advance(run);
									column += run;
								}

								break;
							}
							default:
								break;
						}
					}
				}
				else
				{
					this.handleError("Cannot perform 2d decoding. Missing changes from previous row.");

					this.column = width;
				}
			}

			/**
			 * Decodes one run of the current color. code is the peek width, and the table follows
			 * the color, white for 0 and black for 1. Returns false if the run could not be
			 * completed, and the horizontal branch then skips its position catch-up.
			 */
			private boolean decodeRunCodes(int code)
			{
				int runLength = 0;
				int[] table = CcittCodeTables.getWhiteTable();
				if (output.getColor() == 1)
				{
					table = CcittCodeTables.getBlackTable();
				}

				boolean done = false;
				boolean valid = true;
				while (!done)
				{
					ReadResult readResult = reader.readBits(code, true).result();
					int codeLength = readResult.length;
					int status = readResult.status;
					if (codeLength > 0 && status == 0)
					{
						Symbol symbol = Symbol.ofInts(table, codeLength);
						reader.skipBits(symbol.getMode() & 255);
						switch (symbol.getKind())
						{
							// An EOL symbol in the middle of a run counts as an error and stops
							// the row.
							case 0:
							case 12:
								this.handleError("EOL has been found");

								this.column = width;
								done = true;
								valid = false;
								break;
							case 7:
							case 8:
								// the run is complete
								runLength += symbol.getCount();
								output.advance(runLength);
								output.commitRun();
								column += runLength;
								done = true;
								break;
							// These kinds only add to the run; reading continues until a kind 7 or
							// 8 symbol ends it.
							case 9:
							case 10:
							case 11:
								runLength += symbol.getCount();
								break;
							default:
								break;
						}
					}
					else
					{
						this.handleError(readResult.message);

						this.column = width;

						valid = false;
						break;
					}
				}

				return valid;
			}

			/**
			 * Places the next change at the reference change plus delta. For example, with
			 * position 0, changes {5,3}, changeIndex 0, column 0 and delta 0, target is 5: five
			 * pixels are committed, column becomes 5, and position advances to 5 with changeIndex
			 * 1.
			 */
			private void decodeVerticalMode(int delta)
			{
				int refPosition = this.position;
				if (changeIndex < changes.length)
					refPosition += this.changes[this.changeIndex];

				int k = 1;

				// Past the row start, the reference is moved forward in pairs until it lies beyond
				// column, which keeps the same color parity.
				if (column > 0 || refPosition + delta < 0)
				{
					while (changeIndex + k + 1 < changes.length && (refPosition <= column || refPosition + delta <= column))
					{
						refPosition += changes[changeIndex + k++];
						refPosition += changes[changeIndex + k++];
					}
				}

				int target = refPosition + delta;
				int run = target - column;
				// A run that is zero or negative is accepted only before the first reference
				// change has been consumed; otherwise the code is reported as wrong.
				if (run > 0 || changeIndex <= 0)
				{
					output.advance(run);
					output.commitRun();
					column = target;
					// If the new column falls before position, one step back keeps the reference
					// run aligned with the coding position.
					if (position > column)
					{
						if (changeIndex == 0)
						{
							this.handleError("Cannot adjust reference position backwards. No more changes exist.");

							column = width;
						}
						else
						{
							position -= changes[--changeIndex];
						}
					}
					else
					{
						if (changeIndex < changes.length)
						{
							position += changes[changeIndex++];
							while (position < width && changeIndex < changes.length - 1 && position + changes[changeIndex] <= column)
							{

								position += changes[changeIndex++];
								position += changes[changeIndex++];
							}
						}
					}
				}
				else
				{
					this.handleError("Vertical code is incorrect.");

					this.column = this.width;
				}
			}
		}

		/**
		 * Decodes a one-dimensional row as alternating runs of code tables. column and pendingRun
		 * are fields rather than locals, so a row left unfinished when an area ends resumes on the
		 * next call.
		 */
		private static abstract class ModeRowDecoder extends RowDecoderBase
		{
			private final int width;

			private int pendingRun;
			private int column;

			protected ModeRowDecoder(int width, LzwDecoder reader, RunCodec output, ColorSettings settings, Rectangle2 rect)
			{
				super(reader, output, settings, rect.copy());
				this.width = width;
			}

			protected void decodeRow()
			{
				// column resets only at a row start, so a call that continues a partly decoded row
				// keeps its count.
				if (output.isRowStart())
				{
					this.column = 0;
				}

				boolean decoding = true;
				boolean more = true;
				int color = output.getColor();

				while (this.column < this.width && decoding)
				{
					Symbol symbol;
					int mode = 13;
					int[] table = CcittCodeTables.getBlackTable();
					if (color == 0)
					{
						table = CcittCodeTables.getWhiteTable();
						mode = 12;
					}

					ReadResult readResult = reader.readBits(mode, true).result();
					// Status 2 is treated as fatal for the row, and the fill at the end of the
					// loop is skipped.
					if (readResult.status == 2)
					{
						this.handleError(readResult.message);

						this.column = width;
						decoding = false;
						more = false;
						break;
					}

					if (readResult.status == 0)
					{
						symbol = Symbol.ofInts(table, readResult.length);
					}
					else
					{
						// Any other non-zero status falls back to an empty symbol rather than
						// reporting an error.
						symbol = Symbol.empty();
					}

					reader.skipBits(0xFF & symbol.getMode());
					switch (symbol.getKind())
					{
						case 9:
						case 10:
						case 11:
							this.pendingRun += symbol.getCount();
							break;
						case 7:
						case 8:
						{
							int run = this.pendingRun + symbol.getCount();
							this.column = this.column + run;
							this.pendingRun = 0;

							this.output.advance(run);
							this.output.commitRun();
							color = this.output.getColor();
							break;
						}
						// Kind 12 stops decoding, and the rest of the row is then advanced without
						// a commitRun.
						case 12:
							decoding = false;
							break;
						default:
							break;
					}
				}

				if (more)
				{
					int rest = this.width - this.column;
					if (rest > 0)
					{
						this.output.advance(rest);
					}
				}
			}
		}

		private static class AlignedRowDecoder extends ModeRowDecoder
		{
			public AlignedRowDecoder(int width, LzwDecoder reader, RunCodec output, ColorSettings settings, Rectangle2 rect)
			{
				super(width, reader, output, settings, rect.copy());
			}

			@Override
			protected void decodeRows()
			{
				// Before each row after the first, checkPadding may reseek the reader; alignToByte
				// then moves to the next byte boundary where the next row starts.
				while (output.hasMorePixels())
				{
					if (output.isRowFull())
					{
						output.nextRow();
						checkPadding();
						reader.alignToByte();
					}

					this.decodeRow();
				}
			}
		}

		private static class EolRowDecoder extends ModeRowDecoder
		{
			public EolRowDecoder(int width, LzwDecoder reader, RunCodec output, ColorSettings settings, Rectangle2 rect)
			{
				super(width, reader, output, settings, rect.copy());
			}

			@Override
			protected void decodeRows()
			{
				while (output.hasMorePixels())
				{
					if (output.isRowFull())
					{
						output.nextRow();
						checkPadding();
					}

					if (output.isRowStart())
					{
						// An EOL must come before each row; if it is missing, the error is handled
						// and the loop re-checks, because handleError may have filled the row.
						ScanResult eol = readEol(reader).copy();
						if (!eol.valid)
						{
							this.handleError(eol.message);
							continue;
						}
					}

					decodeRow();
				}
			}
		}

		private static class MixedRowDecoder extends ModeRowDecoder
		{
			private final TwoDimensionalRowDecoder twoDimDecoder;
			private boolean oneDimensional;
			private int[] refLine;

			public MixedRowDecoder(int width, LzwDecoder reader, RunCodec output, ColorSettings settings, Rectangle2 rect)
			{
				super(width, reader, output, settings, rect.copy());
				this.twoDimDecoder = new TwoDimensionalRowDecoder(output, width, reader, settings);
			}

			@Override
			protected final void decodeRows()
			{
				while (output.hasMorePixels())
				{
					if (output.isRowFull())
					{
						// The finished row's run lengths are captured before nextRow, so they can
						// serve as the reference for a two-dimensional next row.
						this.refLine = output.getRunLengths();
						output.nextRow();
						if (checkPadding())
						{
							// After a reseek the previous row is no longer the reference, so a
							// following two-dimensional row reports the missing-changes error.
							this.refLine = null;
						}
					}

					if (output.isRowStart())
					{
						ScanResult eol = readEol(reader).copy();
						if (!eol.valid)
						{
							this.handleError(eol.message);
							continue;
						}

						// one tag bit after the EOL selects the coding of the row
						ReadResult readResult = reader.readBits(1, true);
						if (readResult.status != 0)
						{
							this.handleError(readResult.message);
							continue;
						}

						// A non-zero tag bit selects one-dimensional decoding for the whole row.
						this.oneDimensional = readResult.length != 0;

						reader.skipBits(1);

						if (!this.oneDimensional)
						{
							this.twoDimDecoder.setReferenceLine(refLine);
						}
					}

					if (this.oneDimensional)
					{
						this.decodeRow();
					}
					else
					{
						this.twoDimDecoder.decodeRow();
					}
				}
			}
		}

		private static class Group4RowDecoder extends RowDecoderBase
		{
			private final TwoDimensionalRowDecoder twoDimDecoder;
			private final int width;

			public Group4RowDecoder(int width, LzwDecoder reader, RunCodec output, ColorSettings settings, Rectangle2 rect)
			{
				super(reader, output, settings, rect.copy());
				this.twoDimDecoder = new TwoDimensionalRowDecoder(output, width, reader, settings);
				// The first row is coded against one run of full width followed by an empty run,
				// which stands for an imaginary row with no changes.
				this.twoDimDecoder.setReferenceLine(new int[]
					{
						width, 0
					});

				this.width = width;
			}

			@Override
			protected void decodeRows()
			{
				while (output.hasMorePixels())
				{
					if (output.isRowFull())
					{
						int[] refLine = output.getRunLengths();
						output.nextRow();
						// After a reseek the reference becomes empty rather than the decoded row.
						if (checkPadding())
						{
							refLine = new int[]
								{
								};
						}

						this.twoDimDecoder.setReferenceLine(refLine);
					}

					this.twoDimDecoder.decodeRow();
				}
			}
		}

		/**
		 * Adds strip handling shared by all row decoders. stripIndex is the left edge of the
		 * construction rectangle, and later areas are compared against it.
		 */
		private static abstract class RowDecoderBase extends FaxDecoderBase
		{
			private final int stripIndex;

			private boolean sameStrip;

			protected RowDecoderBase(LzwDecoder reader, RunCodec output, ColorSettings settings, Rectangle2 rect)
			{
				super(reader, output, settings);
				this.stripIndex = rect.getLeftEdge();
			}

			public int[] decodeStrip(Rectangle2 rect)
			{
				int[] pixels = new int[rect.getWidth() * rect.getHeight()];
				// Only an area whose left edge matches the construction rectangle counts as the
				// same strip, and checkPadding reseeks only then.
				this.sameStrip = this.stripIndex == rect.getLeftEdge();
				this.output.decodeRow(pixels, rect.copy());
				this.decodeRows();
				return pixels;
			}

			protected abstract void decodeRows();

			/**
			 * Returns true after reseeking the reader to the output row when the reader's next
			 * index equals that row; callers use the result to discard the reference line.
			 */
			protected boolean checkPadding()
			{
				boolean aligned = false;
				if (this.sameStrip && this.reader.nextIndex() == this.output.getRow())
				{
					int row = this.output.getRow();
					this.reader.seek(row);
					aligned = true;
				}

				return aligned;
			}

			/**
			 * Finds and consumes an EOL. It slides one bit at a time until 11 zero bits are ahead,
			 * then eats whole zero bytes and remaining zero bits up to the closing 1 bit. The
			 * result is invalid only on status 2; any other read failure stops quietly with a
			 * valid result.
			 */
			protected static ScanResult readEol(LzwDecoder decoder)
			{
				boolean atEol = true;
				ScanResult result = new ScanResult();
				result.valid = true;
				while (true)
				{
					ReadResult readResult = decoder.readBits(11, false).result();
					if (readResult.status == 2)
					{
						atEol = false;
						result.message = readResult.message;
						result.valid = false;
						break;
					}

					if (readResult.status != 0)
					{
						atEol = false;
						break;
					}

					if (decoder.peekBits(11) == 0)
					{
						break;
					}

					decoder.skipBits(1);
				}

				if (atEol)
				{
					// Zero fill bytes after the EOL are skipped a byte at a time.
					while (true)
					{
						ReadResult readResult = decoder.readBits(8, false).result();
						if (readResult.status == 2)
						{
							atEol = false;
							result.message = readResult.message;
							result.valid = false;
							break;
						}

						if (readResult.status != 0)
						{
							atEol = false;
							break;
						}

						if (decoder.peekBits(8) != 0)
						{
							break;
						}

						decoder.skipBits(8);
					}

					if (atEol)
					{
						while (decoder.peekBits(1) == 0)
						{
							decoder.skipBits(1);
						}

						// skip the terminating 1 bit
						decoder.skipBits(1);
					}
				}

				return result;
			}
		}

		/**
		 * Holds the reader, the RunCodec and the error policy. With null settings, recoveryMode
		 * stays 0, so every error throws.
		 */
		private static abstract class FaxDecoderBase
		{
			protected final LzwDecoder reader;
			protected final RunCodec output;

			private int recoveryMode;
			private int fillValue;

			protected FaxDecoderBase(LzwDecoder reader, RunCodec output, ColorSettings settings)
			{
				this.reader = reader;
				this.output = output;
				if (settings != null)
				{
					recoveryMode = settings.getRecoveryMode();
					fillValue = settings.getFillValue();
				}
			}

			/**
			 * Recovery mode 2 fills through the end of the current row, mode 1 fills up to the row
			 * returned by computeNext, and any other mode throws with the reader index.
			 */
			protected void handleError(String message)
			{
				if (recoveryMode == 2)
				{
					// fill the rest of the current row
					this.output.fillUntil(this.output.getRow() + 1, fillValue);
				}
				else
				{
					if (recoveryMode != 1)
					{
						throw new ImageException2(StringExtensions.concat(new String[] { "Cannot decode strip ", Int32Helper.toText(this.reader.getIndex()), ". Details: ", message }));
					}

					int next = this.reader.computeNext(this.output.getRow());
					this.output.fillUntil(next, fillValue);
				}
			}
		}

		/**
		 * Copies parts of one decoded area buffer into the output. Equal rectangles pass the
		 * buffer straight through; smaller ones are cut out of it.
		 */
		private static class CopyStripTask implements ScanlineSink
		{
			private final IndexedRowConverter output;
			private final int[] refPixels;
			private final Rectangle2 previousRect = new Rectangle2();

			public CopyStripTask(int[] pixels, IndexedRowConverter output, Rectangle2 rect)
			{
				this.output = output;
				refPixels = pixels;
				rect.copyTo(this.previousRect);
			}

			@Override
			public void write(Rectangle2 rect)
			{
				if (Rectangle2.areEqual(rect, previousRect))
				{
					this.output.convert(
						rect.copy(),
						refPixels,
						rect.getLocation().copy(),
						new Point2(rect.getRight(), rect.getBottom()));
				}
				else
				{
					int width = rect.getWidth();
					int[] pixels = new int[width * rect.getHeight()];

					int prevWidth = previousRect.getWidth();
					// For example, a previous rectangle at top 10 and width 100 with a new
					// rectangle at top 12 and the same edges gives rowStart 2, so one block copy
					// starts at element 200.
					int rowStart = rect.getTopEdge() - previousRect.getTopEdge();
					if (rect.getLeftEdge() == previousRect.getLeftEdge() && rect.getRight() == previousRect.getRight())
					{
						Array2.copyElements(
							Array2.wrap(refPixels),
							rowStart * prevWidth,
							Array2.wrap(pixels),
							0,
							pixels.length);
					}
					else
					{
						// If the column span differs, rows are copied one at a time, offset by the
						// difference in left edge.
						int colOffset = rect.getLeftEdge() - previousRect.getLeftEdge();
						int rows = rect.getHeight();
						for (int r = 0; r < rows; r++)
						{
							int src = rowStart++ * prevWidth + colOffset;
							Array2.copyElements(
								Array2.wrap(refPixels),
								src,
								Array2.wrap(pixels),
								r * width,
								width);
						}

					}

					this.output.convert(
						rect.copy(),
						pixels,
						rect.getLocation().copy(),
						new Point2(rect.getRight(), rect.getBottom()));
				}
			}
		}
	}
}
