/*
 * Stores an image's ARGB pixels in a CachedRaster and serves them as a CompositeRenderContract.
 * createProfile binds a source image: when LicensedDrawing accepts it, the source is kept weakly
 * and this object is returned; otherwise the raster goes to a new WeakCachedImage and is marked
 * borrowed. Reads go through loadPartialArgb32Pixels, which needs that weak source, and writes go
 * through saveArgb32Pixels, each wrapping the raster in a new PixelCacheLoader. Raw data access is
 * not supported.
 */
package com.belvovio.editor.internal.imaging.internal.cache;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.CompositeRenderContract;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.LicensedDrawing;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ProfileFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ProcessingPipeline;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.SunEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.IndexedImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.lang.ref.WeakReference;

/**
 * Image pixel storage backed by a {@link CachedRaster}.
 */
public final class CachedImage extends DisposableObject2 implements CompositeRenderContract, ProfileFactory
{
	/**
	 * Shared with any WeakCachedImage created by createProfile, which is why disposal checks
	 * borrowed.
	 */
	private final CachedRaster cache;
	/**
	 * Weak, so this profile does not keep the source image reachable; set only by the licensed
	 * branch of createProfile.
	 */
	private WeakReference<RasterImage4> sourceRef;
	private boolean borrowed = false;

	public CachedImage(int width, int height, ColorPalette3 palette, MemoryManager manager)
	{
		this.cache = new CachedRaster(width, height, manager);
		this.cache.setValue(palette);
		// Allocates the raster's storage, in memory or as a stream, before any pixel is saved.
		cache.createCache();
	}

	@Override
	public ColorPalette3 getValue()
	{
		return this.cache.getValue();
	}

	@Override
	public void setValue(ColorPalette3 value)
	{
		this.cache.setValue(value);
	}

	@Override
	public boolean isRawDataAvailable()
	{
		return false;
	}

	@Override
	public RawDataSettings2 getRawDataSettings()
	{
		throw new NotImplementedException();
	}

	@Override
	public void loadRawData(Rectangle2 rect, RawDataSettings2 rawDataSettings, RegionProcessor regionProcessor)
	{
		throw new NotImplementedException();
	}

	@Override
	public CompositeRenderContract createProfile(RasterImage4 source)
	{
		if (LicensedDrawing.isLicensed(source))
		{
			this.sourceRef = new WeakReference<RasterImage4>(source);
			return this;
		}
		else
		{
			this.borrowed = true;
			return new WeakCachedImage(this.cache, source);
		}
	}

	@Override
	public void loadPartialArgb32Pixels(Rectangle2 rect, ImageProcessor processor)
	{
		PixelCacheLoader cacheLoader = new PixelCacheLoader(false, this.cache);

		ImageProcessor pixelLoader;
		// Indexed processors are wrapped in SunEntity and all others in ProcessingPipeline; the
		// wrapper is disposed in the finally block even if processing throws.
		IndexedImage indexedImage = TypeHelper.castTo(processor, IndexedImage.class);
		if (indexedImage == null)
			pixelLoader = new ProcessingPipeline(this.sourceRef.get(), processor);
		else
			pixelLoader = new SunEntity(this.sourceRef.get(), indexedImage);

		try
		{
			// sourceRef is read without a null check, so this needs an earlier licensed
			// createProfile and a source that is still reachable.
			Argb32Loader.processRegion(rect, new PixelSource(cacheLoader.createSource(), pixelLoader), this.sourceRef.get());
		}
		finally
		{
			((Disposable)pixelLoader).dispose();
		}
	}

	@Override
	public void saveArgb32Pixels(Rectangle2 rect, int[] pixels)
	{
		PixelCacheLoader cacheLoader = new PixelCacheLoader(false, this.cache);
		// Each call builds a fresh loader over the same raster, so no loader state carries between
		// saves and loads.
		cacheLoader.savePixels(rect, pixels);
	}

	@Override
	protected void releaseManagedResources()
	{
		// Dispose the raster only if it was not handed to another profile
		if (!this.borrowed)
		{
			this.cache.dispose();
		}
		super.releaseManagedResources();
	}
}
