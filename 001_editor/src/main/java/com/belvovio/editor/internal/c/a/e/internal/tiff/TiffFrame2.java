/*
 * Holds one TIFF frame's directory options, dimensions and loaded directory, and writes an image
 * as a directory followed by its pixel strips. writeFrame fills in the directory's size and strip
 * tags and reserves room for the directory at the stream's current position. It then decodes the
 * image through FrameWriter, whose strip decoder sends encoded bytes to StripWriter. StripWriter
 * lays the strips out after the reserved space and records their offsets and byte counts.
 * writeFrame then updates those tags, seeks back and writes the directory into the reserved space;
 * TiffImage2 calls it once per frame.
 */
package com.belvovio.editor.internal.c.a.e.internal.tiff;

import com.belvovio.editor.internal.c.a.e.internal.deflateerrors.DeflateException;
import com.belvovio.editor.internal.imaging.ImageLoaderBase;
import com.belvovio.editor.internal.imaging.ImageBase;
import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.imaging.ValueReplaceFilter;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.TiffShortArrayValue;
import com.belvovio.editor.internal.c.a.e.internal.tagtypes.TiffSignedShortArrayValue;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
* Tiff frame
*/
public final class TiffFrame2 extends ImageLoaderBase
{
	/**
	 * Directory for this frame; writeTo passes it to writeFrame, which clears and refills its
	 * entries, so writing the frame changes this object.
	 */
	private com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory options;
	private int height;
	private int width;
	/**
	 * Loaded directory set by finishLoad; while it is null, writeFrame gives IfdWriter null tag
	 * groups.
	 */
	private com.belvovio.editor.internal.ported.imaging.core.internal.tiffdirectory.TiffImageDirectory dataSource;

	/**
	Initializes a new instance of the <see cref="TiffFrame2"/> class.
	*/
	public TiffFrame2(com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory options, int width, int height)
	{
		if (options == null)
			throw new ArgumentNullException("options");
		
		this.options = options;
		this.width = width;
		this.height = height;
	}
	
	/**
	Initializes a new instance of the <see cref="TiffFrame2"/> class.
	*/
	public TiffFrame2(com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory options, int width, int height, com.belvovio.editor.internal.c.a.e.internal.codec2.ImageCodec2 codec)
	{
		if (options == null)
			throw new ArgumentNullException("options");

		this.options = options;
		this.width = width;
		this.height = height;
		// The codec becomes the pixel source only when one is given; the three-argument
		// constructor never sets a source.
		if (codec != null)
			setSource(codec);
	}

	/**
	Gets tiff options.
	*/
	public com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory getOptions()
	{
		throwIfDisposed();
		return options;
	}

	/**
	Gets frame height
	*/
	@Override
	public int getHeight()
	{
		return this.height;
	}

	/**
	Gets frame width
	*/
	@Override
	public int getWidth()
	{
		return this.width;
	}

	public com.belvovio.editor.internal.ported.imaging.core.internal.tiffdirectory.TiffImageDirectory getDataSource()
	{
		return this.dataSource;
	}

	public void finishLoad(com.belvovio.editor.internal.ported.imaging.core.internal.tiffdirectory.TiffImageDirectory dataSource)
	{
		this.dataSource = dataSource;
	}

	/**
	 * The stream must already sit where this frame's directory belongs, because that position is
	 * both where the directory is written and the base of the pixel data offset.
	 */
	public static void writeFrame(ImageBase image, com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream dataStream, boolean isLast, com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory directory, com.belvovio.editor.internal.ported.imaging.core.internal.tiffdirectory.TiffImageDirectory imageDirectory)
	{
		directory.clearEntries();
		directory.setImageWidth(image.getWidth());
		directory.setImageLength(image.getHeight());
		// Compression value 7 forces a single strip spanning the full height and adds two
		// fixed-value tags.
		if (directory.getCompression() == 7)
		{
			directory.setRowsPerStrip(image.getHeight());

			TiffSignedShortArrayValue entry = new TiffSignedShortArrayValue(530);
			entry.setValues(new short[] {2, 2});
			TiffShortArrayValue entry1 = new TiffShortArrayValue(284);
			entry1.setValues(new int[] { 1});
			directory.addTag(entry);
			directory.addTag(entry1);
		}

		// One-element placeholder strip arrays make these tags present when IfdWriter is built
		// from getTags(); their real values come in through updateEntries after decoding.
		directory.setStripByteCounts(new long[] { 0 });
		directory.setStripOffsets(new long[] { 0 });
			// Without a rows-per-strip entry, the whole image goes into one strip (maximum unsigned 32-bit value)
			if (!directory.hasTag(278))
				directory.setRowsPerStrip(Integer.MAX_VALUE * 2L + 1);

		TiffTagEntry[] guid1 = null;
		TiffTagEntry[] guid2 = null;
			if (imageDirectory != null)
			{
				guid1 = imageDirectory.getTagGroup1();
				guid2 = imageDirectory.getTagGroup2();
			}

		IfdWriter ifdWriter = new IfdWriter(directory.getTags(), guid1, guid2);

		// Pixel data starts right after the reserved directory space: position 8 with an IFD size
		// of 150 puts the first strip at 158.
		long currentPosition = dataStream.getPosition();
		long ifdSize = ifdWriter.getIfdSize();
		FrameWriter frameWriter = new FrameWriter(directory, TypeConverter.toUInt32(TypeConverter.toUInt32(TypeConverter.toUInt32(currentPosition, 11), 10) + TypeConverter.toUInt32(ifdSize, 10), 10), dataStream, image.getWidth(), image.getHeight());
		// Paletted images pass through ValueReplaceFilter, built from the palette size and
		// background colour, before reaching frameWriter.
		if (image.isPaletted())
		{
			ValueReplaceFilter valueReplaceFilter = new ValueReplaceFilter(image.getPaletteSize(), image.getBackgroundRgb(), frameWriter);
			image.decode(image.getBounds().copy(), valueReplaceFilter);
		}
		else
		{
			image.decode(image.getBounds().copy(), frameWriter);
		}

		// Strip layout is known only after decoding, so the three strip tags are refreshed and
		// given to updateEntries before the directory is written.
		directory.setStripByteCounts(frameWriter.getStripWriter().getByteCounts());
		directory.setStripOffsets(frameWriter.getStripWriter().getStripOffsets());
		directory.setRowsPerStrip(frameWriter.getStripWriter().getRowsPerStrip());
		ifdWriter.updateEntries(new TiffTagEntry[] { directory.getTag(278), directory.getTag(279), directory.getTag(273) });
		long currentOffset = frameWriter.getStripWriter().getCurrentOffset();
		// Returns to the reserved position and writes the directory there, passing the end offset
		// of the pixel data and whether this is the final frame.
		dataStream.seek(currentPosition, 0);
		ifdWriter.write(dataStream, currentOffset, isLast);
	}

	@Override
	protected void releaseManaged()
	{
		options = null;
		super.releaseManaged();
	}

	/**
	Writes frame to stream
	*/
	@Override
	public void writeTo(Stream stream)
	{
		throwIfDisposed();
		// Takes the byte order from a TiffImage2 parent, otherwise keeps 18761, and writes this
		// frame as the last one.
		int format = 18761;
		if (TypeConverter.isOfType(getParent(), TiffImage2.class))
			format = TypeConverter.tryCast(getParent(), TiffImage2.class).getByteOrder();
		writeFrame(this, com.belvovio.editor.internal.c.a.e.internal.io.TiffOutputFactory.create(stream, format), true, this.options, this.dataSource);
	}

	@Override
	protected void applyStride(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	/**
	 * Places encoded bytes in consecutive strips starting at the data offset and records each
	 * strip's offset and byte count as rows are reported.
	 */
	private static class StripWriter implements com.belvovio.editor.internal.c.a.e.internal.codec2.Codec
	{
		private final com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream output;
		private final long rowsPerStrip;
		private final long[] stripOffsets;
		private final long[] stripByteCounts;
		private final long totalRows;
		private final boolean applyPredictor;
		private long currentOffset;
		private long rowCounter;
		private long stripIndex;
		private long stripBytes;

		public StripWriter(com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream output, long currentOffset, long totalRows, long rowsPerStrip, boolean predictor)
		{
			this.applyPredictor = predictor;
			this.output = output;
			this.currentOffset = currentOffset;
			// Zero rows per strip means one strip that holds every row.
			if (rowsPerStrip == 0)
				rowsPerStrip = totalRows;

			this.rowsPerStrip = rowsPerStrip;
			// Strip count is totalRows divided by rowsPerStrip, rounded up: 10 rows at 4 per strip
			// give 2 + 1 = 3 strips, closed after rows 4, 8 and 10. With the default of 4294967295
			// rows per strip, the division gives 0 and the remainder adds one strip.
			long stripCount = totalRows / rowsPerStrip;
			if ((totalRows % rowsPerStrip) != 0)
				stripCount += 1;

			this.stripOffsets = new long[(int)stripCount];
			this.stripByteCounts = new long[(int)stripCount];
			this.stripOffsets[0] = currentOffset;
			this.totalRows = totalRows;
		}

		public long[] getStripOffsets()
		{
			return this.stripOffsets;
		}

		public long[] getByteCounts()
		{
			return this.stripByteCounts;
		}

		public long getRowsPerStrip()
		{
			return this.rowsPerStrip;
		}

		public long getCurrentOffset()
		{
			return this.currentOffset;
		}

		@Override
		public void writeBytes(byte[] buffer, int length)
		{
			if (applyPredictor)
				Predictor.apply(buffer, 0, length);
			// Each write seeks explicitly, so the strips stay contiguous from currentOffset
			// wherever the stream was left.
			this.output.seek(currentOffset, 0);
			this.output.writeBytes(buffer, 0, length);
			currentOffset += length;
			this.stripBytes += length;
		}

		@Override
		public void finish()
		{
			this.rowCounter += 1;
			// A strip closes when the row count reaches a multiple of rowsPerStrip or the last
			// row. Its byte count is stored, the next strip, if any, starts at the current offset,
			// and the byte tally restarts.
			if (((this.rowCounter % this.rowsPerStrip) == 0) || (this.rowCounter == this.totalRows))
			{
				this.stripByteCounts[(int)this.stripIndex++] = this.stripBytes;
				if (this.stripIndex < this.stripOffsets.length)
					this.stripOffsets[(int)this.stripIndex] = this.currentOffset;

				this.stripBytes = 0;
			}
		}

		@Override
		public void writeRow(int rows)
		{
			// Same strip-closing rule as finish, but the count advances by several rows at once.
			this.rowCounter += rows;
			if (((this.rowCounter % this.rowsPerStrip) == 0) || (this.rowCounter == this.totalRows))
			{
				this.stripByteCounts[(int)this.stripIndex++] = this.stripBytes;
				if (this.stripIndex < this.stripOffsets.length)
					this.stripOffsets[(int)this.stripIndex] = this.currentOffset;

				this.stripBytes = 0;
			}
		}
	}

	/**
	 * Connects the image's row callbacks to the strip encoder: each decoded rectangle goes to
	 * IntStripDecoder, which writes encoded bytes to stripWriter.
	 */
	private static class FrameWriter implements com.belvovio.editor.internal.c.a.e.internal.codec2.RowDecoder
	{
		private final StripWriter stripWriter;
		private final IntStripDecoder stripDecoder;

		public FrameWriter(com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory dir, long dataStart, com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream output, int width, int height)
		{
			this.stripDecoder = IntStripDecoderFactory.create(dir, width, height);
			long rowsPerStrip = dir.getRowsPerStrip();
			// The total row count comes from the strip decoder, not from the height, and predictor
			// setting 2 turns on Predictor.apply in StripWriter.
			this.stripWriter = new StripWriter(output, dataStart, this.stripDecoder.getTotalRows(), rowsPerStrip, stripDecoder.getCompressionSettings().getPredictor() == 2);
		}

		public StripWriter getStripWriter()
		{
			return stripWriter;
		}

		@Override
		public void decodeRow(Rectangle2 rect, int[] values, Point2 pointStart, Point2 pointEnd)
		{
			try
			{
				this.stripDecoder.decode(values, rect.copy(), this.stripWriter);
			}
			catch (OutOfMemoryError e)
			{
				// An OutOfMemoryError during encoding is rethrown as DeflateException with the
				// original error as its cause.
				throw new DeflateException("Fatal error", e);
			}
		}
	}
}
