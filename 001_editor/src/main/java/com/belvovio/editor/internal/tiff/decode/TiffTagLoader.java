package com.belvovio.editor.internal.tiff.decode;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.libs.graphics.imaging.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.imaging.tiff.converters.TiffRawDataReader;
import com.belvovio.editor.internal.c.a.i.internal.tiffrawdata.TiffRawRegionLoader;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.tiffrawdata.TiffRegionLoaderBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Collects JPEG layout values from TIFF tags and passes itself, with the JPEG offset, to the
 * region loaders.
 */
public class TiffTagLoader extends TiffRawDataReader
{
	// <summary>Offset of the JPEG data in the TIFF image</summary>
	private long jpegOffset;
// <summary>Quantization tables</summary>
private long[] qTables;
// <summary>DC Tables</summary>
private long[] dcTables;
// <summary>AC Tables</summary>
private long[] acTables;

	// <summary>Length of the JPEG data in the TIFF image</summary>
	private int jpegLength;

	// <summary>Interval in MCUs between JPEG restarts</summary>
	private int restartInterval;

	// <summary>Image width</summary>
	private int width3;
	// <summary>Image height</summary>
	private int height3;

	// <summary>Number of rows per strip</summary>
	private int rowsPerStrip4;

	// <summary>Tags used by the JPEG lib</summary>
	private TiffDataType[] tags;

	// <summary>
	/// Initializes a new instance of the TiffTagLoader class.
	/// </summary>
	/// <param name="options">Options used to create the TIFF image</param>
	/// <param name="imageWidth">Width in pixels of the TIFF image</param>
	/// <param name="imageHeight">Height in pixels of the TIFF image</param>
	/// <param name="loadOptions">Load options</param>
	public TiffTagLoader(TiffOptions options, int imageWidth, int imageHeight, LoadOptions loadOptions)
	{
		super(options, imageWidth, imageHeight, loadOptions);
	}

	public final TiffDataType[] getTags()
	{
		return tags;
	}
	/**
	 * Sets the tags used by the JPEG lib.
	 *
	 */
	public final void setTags(TiffDataType[] value)
	{
		// Only the first value of each single-value tag is used. A tag whose value is not the
		// expected array type is ignored and keeps the earlier value. A repeated tag overwrites
		// the earlier one. A null array throws in the loop, and an empty value array throws on
		// index 0.
		tags = value;
		for (TiffDataType tag : this.tags)
		{
			switch (tag.getId())
			{
				case 256: // Image width
					int[] widths = TypeHelper.tryCast(tag.getValue(), int[].class);
					if (widths != null)
					{
						// Masks to 0..65535, so a value of 70000 becomes 4464. Height and rows per
						// strip are masked the same way.
						this.width3 = widths[0] & 0xffff;
					}

					break;
				case 257: // Image length
					int[] heights = TypeHelper.tryCast(tag.getValue(), int[].class);
					if (heights != null)
					{
						this.height3 = heights[0] & 0xffff;
					}

					break;
				case 278: // Rows per strip
					int[] rowsPerStrips = TypeHelper.tryCast(tag.getValue(), int[].class);
					if (rowsPerStrips != null)
					{
						this.rowsPerStrip4 = rowsPerStrips[0] & 0xffff;
					}

					break;
				case 513: // JPEG data offset
					long[] jpegStarts = TypeHelper.tryCast(tag.getValue(), long[].class);
					if (jpegStarts != null)
					{
						// Kept as an unsigned 32-bit value. The region loaders receive this long
						// directly, while getJpegOffset narrows it to int.
						this.jpegOffset = jpegStarts[0] & 0xffffffffL;
					}

					break;
				case 514: // JPEG data length
					long[] jpegByteCounts = TypeHelper.tryCast(tag.getValue(), long[].class);
					if (jpegByteCounts != null)
					{
						// The length and the restart interval below keep only the low 32 bits of
						// the value.
						this.jpegLength = (int)jpegByteCounts[0];
					}

					break;
				case 515: // JPEG restart interval
					long[] restartIntervals = TypeHelper.tryCast(tag.getValue(), long[].class);
					if (restartIntervals != null)
					{
						this.restartInterval = (int)restartIntervals[0];
					}

					break;
				// The table tags keep every value, not just the first.
				case 519:
					long[] qt = TypeHelper.tryCast(tag.getValue(), long[].class);
					if (qt != null)
					{
						this.qTables = new long[qt.length];
						// A copy, so later changes to the tag's array do not change these tables.
						System.arraycopy(qt, 0, this.qTables, 0, this.qTables.length);
					}

					break;
				case 520:
					long[] dc = TypeHelper.tryCast(tag.getValue(), long[].class);
					if (dc != null)
					{
						this.dcTables = new long[dc.length];
						System.arraycopy(dc, 0, this.dcTables, 0, this.dcTables.length);
					}

					break;
				case 521:
					long[] ac = TypeHelper.tryCast(tag.getValue(), long[].class);
					if (ac != null)
					{
						this.acTables = new long[ac.length];
						System.arraycopy(ac, 0, this.acTables, 0, this.acTables.length);
					}

					break;
				default:
					break;
			}
		}
	}


	// <summary>Image width</summary>
	public final int getWidth9()
	{
		return width3;
	}
	// <summary>Image height</summary>
	public final int getHeight5()
	{
		return height3;
	}

	// <summary>Number of rows per strip</summary>
	public final int getRowsPerStrip4()
	{
		return rowsPerStrip4;
	}

	// <summary>Length of the JPEG data in the TIFF image</summary>
	public final int getJpegLength() //32 bit value converted to integer to use as a parameter
	{
		return jpegLength;
	}

	// <summary>Offset of the JPEG data in the TIFF image</summary>
	public final int getJpegOffset()
	{
		return (int)jpegOffset;
	}

// <summary>Interval in MCUs between JPEG restarts</summary>
public final int getRestartInterval()
{
	return restartInterval;
}

	public final long[] getAcTables()
	{
		return acTables;
	}

	public final long[] getDcTables()
	{
		return dcTables;
	}

	public final long[] getQTables()
	{
		return qTables;
	}
	/**
	 * Prepares drawing of an argb32 pixel region.
	 */
	@Override
	public void readArgb32Pixels(TiffStreamReader reader, final Rectangle rectangle, IPartialArgb32PixelLoader partialPixelLoader)
	{

		TiffRegionLoaderBase tiffArgb32RegionLoader = this.isTiled() ?
				new com.belvovio.editor.internal.libs.graphics.imaging.internal.tiffrawdata.TiffArgb32TileLoader(reader, partialPixelLoader, this.jpegOffset, this)
				: new com.belvovio.editor.internal.c.a.i.internal.tiffrawdata.TiffArgb32RegionLoader(reader, partialPixelLoader,this.jpegOffset, this);
		// The loader is disposed in finally, so it is released even when processing throws. The
		// cast requires it to implement IDisposable.
		try
		{
			RegionProcessor.processWithProgress(rectangle.Clone(), tiffArgb32RegionLoader, this.getLoadOptions());
		}
		finally
		{
			((IDisposable)tiffArgb32RegionLoader).dispose();
		}

	}


	/**
	 * Prepares drawing of an raw data region.
	 *  @param reader
	 * @param rectangle Region to draw
	 *  @param rawDataSettings Raw data settings
	 */
	@Override
	public void readRawData(TiffStreamReader reader, Rectangle rectangle, RawDataSettings rawDataSettings, IPartialRawDataLoader partialRawDataLoader)
		{

			TiffRegionLoaderBase tiffRawDataRegionLoader = this.isTiled() ?

				new com.belvovio.editor.internal.c.a.i.internal.tiffrawdata.TiffRawDataStripLoader(reader, this.jpegOffset, this, rawDataSettings, partialRawDataLoader)
				: new TiffRawRegionLoader(reader, this.jpegOffset, this, rawDataSettings, partialRawDataLoader);
				// The loader is disposed in finally, so it is released even when processing
				// throws. The cast requires it to implement IDisposable.
				try
			{
				RegionProcessor.processWithProgress(rectangle.Clone(), tiffRawDataRegionLoader, this.getLoadOptions());
			}
			finally
			{
				((IDisposable)tiffRawDataRegionLoader).dispose();
			}

		}

}
