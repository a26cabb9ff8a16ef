package com.belvovio.editor.internal.tiff.decode;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.compression.TileReader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.CacheKey;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.tiffio.StripReader2;

public class TiffTileLoader extends TiffDecoderBase
{
	/**
	 * Read once, when setSource builds the TileReader.
	 */
	private int index;
	private TileReader tileReader;
	/**
	 * Initializes a new instance of the TiffTileLoader class.
	 *  @param options Options used to create the TIFF image
	 * @param imageWidth Width in pixels of the TIFF image
	 * @param imageHeight Height in pixels of the TIFF image
	 * @param loadOptions Load options used to decode the image
	 */
	public TiffTileLoader(TiffOptions options, int imageWidth, int imageHeight, LoadOptions loadOptions)
	{
		super(options, imageWidth, imageHeight, loadOptions);
	}
	/**
	 * Gets the index passed to the reader
	 *
	 */
	public final int getIndex()
	{
		return index;
	}
	/**
	 * Sets the index passed to the reader
	 *
	 */
	public final void setIndex(int value)
	{
		index = value;
	}


	/**
	 * Sets the source stream.
	 *  @param source
	 */
	@Override
	public void setSource( StripReader2 source)
	{
		// Each call builds and initializes a fresh reader, replacing the previous one.
		tileReader = new TileReader(source, index);
		tileReader.initialize();
	}


	/**
	 * Decodes the specified number of rows.
	 *  @param buffer
	 * @param rows
	 * @return
	 */
	@Override
	public CacheKey decodeRows(ByteSource buffer, int rows)
	{
		// Needs setSource first; before that tileReader is null and this throws
		// NullPointerException.
		CacheKey cache = tileReader.readRows(buffer, rows);
		return cache;
	}

}
