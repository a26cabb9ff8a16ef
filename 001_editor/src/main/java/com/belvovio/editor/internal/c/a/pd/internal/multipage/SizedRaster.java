/*
 * Holds a raster whose width and height are stored in fields, while its pixel data comes from the
 * data loader given to the constructor. updateDimensions overwrites the stored sizes, and saving
 * throws NotImplementedException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.multipage;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.RasterDataLoader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterCachedImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.OutputStream;

/// <summary>
/// Image cache object
/// </summary>
public final class SizedRaster extends RasterCachedImage2
{
	private int width;
	private int height;

	public SizedRaster(int width, int height, RawDataProvider dataLoader)
	{
		super();
		this.width = width;
		this.height = height;
		this.setDataLoader(dataLoader);
	}

	@Override
	public int getWidth()
	{
		return this.width;
	}

	/**
	 * Gets the height of the image.
	 */
	@Override
	public int getHeight()
	{
		return this.height;
	}

	/**
	 * Gets the number of bits per pixel.
	 */
	@Override
	public int getBitsPerPixel()
	{
		// Uses the loader's bytes per pixel when it is a RasterDataLoader (for example, 3 bytes
		// gives 24 bits); any other loader reports 32.
		return TypeHelper.isInstance(this.getDataLoader(), RasterDataLoader.class)
			       ? ((RasterDataLoader)this.getDataLoader()).getBytesPerPixel() * 8
			       : 32;
	}

	public int getArea()
	{
		// Computed in int, so for example 50000 x 50000 exceeds 2,147,483,647 and wraps to a
		// negative value.
		return this.width * this.height;
	}

	protected void saveData(OutputStream arg0)
	{
		throw new NotImplementedException();
	}

	@Override
	protected void updateDimensions(int arg0, int arg1)
	{
		// Only the stored sizes change; the data loader is left as it is.
		this.width = arg0;
		this.height = arg1;
	}

	@Override
	protected void saveData(Stream2 arg0)
	{
		throw new NotImplementedException();
	}
}
