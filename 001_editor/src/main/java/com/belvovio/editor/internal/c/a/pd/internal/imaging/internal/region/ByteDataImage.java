/*
 * Renders an image whose pixel bytes are already held in memory, so no decompression codec is set
 * up. Each render overload picks a tiled or strip loader and hands it the data array, then lets
 * Argb32Loader drive it over a clone of the requested bounds. The ARGB path attaches the memory
 * manager only when the loader implements CacheableSource. The raw path always passes the memory
 * manager to the loader's constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.region;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiling.RawStripLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiling.StripRasterLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiling.TiledRasterLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiling.TiledRasterSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.CacheableSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

public class ByteDataImage extends CadEntity
{
	public ByteDataImage(ImageInfo info, int dataOffset, int dataSize, ImageLoadOptions options)
	{
		super(info, dataOffset, dataSize, options);
	}

	/**
	 * This array is passed as it stands to every loader. It stays null until setData is called.
	 */
	private byte[] data;

	public final byte[] getData()
	{
		return data;
	}

	public final void setData(byte[] value)
	{
		data = value;
	}

	@Override
	public void render(DataReader buffer, Rectangle2 bounds, ImageProcessor processor)
	{
		RegionHandler renderer = isTiled()
			? new TiledRasterLoader(this, buffer, processor, data)
			: new StripRasterLoader(this, buffer, processor, data);

		// Only a loader that implements CacheableSource gets the memory manager here; any other
		// loader runs without one.
		if (TypeHelper.isInstance(renderer, CacheableSource.class))
		{
			((CacheableSource)renderer).setMemoryManager(getMemoryManager());
		}

		// A clone of the bounds is passed, so the caller's Rectangle2 instance never reaches the
		// loader.
		Argb32Loader.load(bounds.Clone(), renderer, getLoadOptions());
	}

	@Override
	public void render(DataReader buffer, Rectangle2 bounds, RawDataSettings2 settings, RegionProcessor processor)
	{
		// Only the tiled source also receives the entity's own raw settings, alongside the
		// caller's settings.
		RegionHandler loader = isTiled()
			? new TiledRasterSource(this, buffer, data, getRawSettings(), settings, processor, getMemoryManager())
			: new RawStripLoader(this, buffer, data, settings, processor, getMemoryManager());

		Argb32Loader.load(bounds.Clone(), loader, getLoadOptions());
	}
}
