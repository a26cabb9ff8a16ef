/*
 * Renders a compressed strip or tile image by choosing a rasterizer and passing it to
 * Argb32Loader. Subclasses supply the decompression step through initialize and decodeBlock. The
 * two render overloads make the same three-way choice: a tiled image comes first, then a planar
 * configuration of 1, then every other value. The first overload writes through an ImageProcessor
 * with the entity's memory manager. The second writes raw data through RawDataSettings2 and a
 * RegionProcessor. In both, the rasterizer is disposed in a finally block. The setters only store
 * format parameters; neither render method shown here reads them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.StripReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decoders.ChunkyRasterDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.Image2;
import com.belvovio.editor.internal.imaging.internal.tiff.PlanarRasterDecoder;
import com.belvovio.editor.internal.imaging.internal.tiff.PlanarTiffDecoder;
import com.belvovio.editor.internal.imaging.internal.tiff.StripRasterDecoder;
import com.belvovio.editor.internal.imaging.internal.tiff.StripTiffDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.StyleState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterizers.RasterizerBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;

public abstract class BaseDecodingImage extends CadEntity
{
	protected BaseDecodingImage(ImageInfo info, int dataOffset, int dataSize, ImageLoadOptions options)
	{
		super(info, dataOffset, dataSize, options);
	}

	/**
	 * Only its getter and setter use this value; both render methods take the planar configuration
	 * from getInfo() instead.
	 */
	private int planarConfiguration;

	public final int getPlanarConfiguration()
	{
		return planarConfiguration;
	}

	public final void setPlanarConfiguration(int value)
	{
		planarConfiguration = value;
	}

	private boolean flag;

	public final boolean getFlag()
	{
		return flag;
	}

	public final void setFlag(boolean value)
	{
		flag = value;
	}

	private int bitsPerSample;

	public final int getBitsPerSample()
	{
		return bitsPerSample;
	}

	public final void setBitsPerSample(int value)
	{
		bitsPerSample = value;
	}

	private int samplesPerRow;

	public final int getSamplesPerRow()
	{
		return samplesPerRow;
	}

	public final void setSamplesPerRow(int value)
	{
		samplesPerRow = value;
	}

	private int samplesPerPixel;

	public final int getSamplesPerPixel()
	{
		return samplesPerPixel;
	}

	public final void setSamplesPerPixel(int value)
	{
		samplesPerPixel = value;
	}

	@Override
	public void render(DataReader buffer, Rectangle2 bounds, ImageProcessor processor)
	{
		// This local hides the field of the same name, so the value here always comes from the
		// image info.
		int planarConfiguration = getInfo().getPlanarConfig();
		MemoryManager memory = getMemoryManager();

		// Tiling is checked first, so a tiled image uses PlanarRasterDecoder whatever its planar
		// configuration. Among strip images, only the value 1 selects StripRasterDecoder; 2, 0 or
		// any other value falls through to ChunkyRasterDecoder.
		RasterizerBase decoder = isTiled()
			? new PlanarRasterDecoder(this, buffer, processor, bounds, memory)
			: (planarConfiguration == 1)
				? new StripRasterDecoder(this, buffer, processor, bounds, memory)
				: new ChunkyRasterDecoder(this, buffer, processor, bounds, memory);

		// The decoder was given the memory manager, and the finally block disposes it even when
		// the load throws.
		try
		{
			Argb32Loader.load(bounds, decoder, getLoadOptions());
		}
		finally
		{
			decoder.dispose();
		}
	}

	@Override
	public void render(DataReader buffer, Rectangle2 bounds, RawDataSettings2 settings, RegionProcessor processor)
	{
		// The raw-data path makes the same choice as the overload above, but here only the strip
		// and chunky decoders receive the bounds.
		RasterizerBase decoder;
		if (isTiled())
		{
			decoder = new PlanarTiffDecoder(this, buffer, settings, processor);
		}
		else if (getInfo().getPlanarConfig() == 1)
		{
			decoder = new StripTiffDecoder(this, buffer, settings, processor, bounds);
		}
		else
		{
			decoder = new Image2(this, buffer, settings, processor, bounds);
		}

		try
		{
			Argb32Loader.load(bounds, decoder, getLoadOptions());
		}
		finally
		{
			decoder.dispose();
		}
	}

	/**
	 * In the subclasses shown, this method creates the decoder that decodeBlock uses, so it must
	 * run before any block is decoded.
	 */
	public abstract void initialize(StripReader2 reader);

	public abstract StyleState decodeBlock(ByteRasterBuffer buffer, int rowsCount);

	/**
	 * Wraps the array in a ByteArrayBuffer and passes the second argument through as the row
	 * count, so the settings value is read as a number of rows.
	 */
	public final StyleState decodeBytes(byte[] bytes, int settings)
	{
		return decodeBlock(new ByteArrayBuffer(bytes), settings);
	}
}
