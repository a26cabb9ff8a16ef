package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ImageSourceSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2.DecoderState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2.JpegDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2.JpegImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2.JpegScanDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.CacheableSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Wraps one of three decoder kinds and picks the renderer for it from sourceType, which the
 * constructor sets once.
 */
public class RawDataImage implements CacheableSource, RawDataProvider
{
	private Point2 bounds = new Point2();

	private MemoryManager dataCache;
	private DecoderState source;
	private ImageLoadOptions loadContext;
	private int sourceType;

	/**
	 * Image palette settings.
	 */
	private ImageSourceSettings palette;

	/**
	 * Gets a value indicating whether raw image data is available.
	 */
	@Override
	public boolean isRawDataAvailable()
	{
		// Raw data is reported unavailable only when the source bit depth equals 5; every other
		// depth counts as available.
		return this.source.getBitDepth() != 5;
	}

	/**
	 * Gets the raw data loading settings.
	 */
	@Override
	public RawDataSettings2 getRawDataSettings()
	{
		return this.source.getImageInfo();
	}

	public int getSourceType()
	{
		return sourceType;
	}

	/**
	 * Gets the current image load state.
	 */
	public ImageLoadState getState()
	{
		return this.source.getColorSpace();
	}

	/**
	 * Gets or sets image source data cache
	 */
	@Override
	public final MemoryManager getMemoryManager()
	{
		return dataCache;
	}

	@Override
	public final void setMemoryManager(MemoryManager value)
	{
		dataCache = value;
	}

	@Override
	public void loadPartialArgb32Pixels(Rectangle2 r, ImageProcessor processor)
	{
		// ARGB32 requests are served through the raw path. Pixels are decoded as 24 bpp RGB and
		// RgbToBgrConverter passes them on to the caller's processor.
		RgbToBgrConverter processor24 = new RgbToBgrConverter(processor);
		RawDataSettings2 rawDataSettings = new RawDataSettings2();
		rawDataSettings.setPixelDataFormat(PixelDataFormat.getRgb24Bpp());
		// Three bytes per pixel with no row padding: a region 100 pixels wide gives a line size of
		// 300.
		rawDataSettings.setLineSize(r.getWidth() * 3);
		loadRawData(r, rawDataSettings, processor24);
	}

	@Override
	public void loadRawData(Rectangle2 r, RawDataSettings2 rawDataSettings, RegionProcessor processor)
	{
		ImageSourceSettings palette = this.palette;
		// The casts below depend on initialize: 2 means a JpegScanDecoder and 3 a JpegImageLoader.
		// Setting sourceType any other way makes these casts throw ClassCastException.
		if (this.sourceType == 2)
		{
			// blocked renderer
			Argb32Loader.load(r, new BlockRenderer((JpegScanDecoder)this.source, processor, rawDataSettings, palette, this.loadContext), this.loadContext);
		}
		else if (this.sourceType == 3)
		{
			// region-based renderer
			Argb32Loader.load(r, new RegionRenderer((JpegImageLoader)this.source, processor, rawDataSettings, palette, this.loadContext), this.loadContext);
		}
		else
		{
			// Only this path hands the data cache to its renderer; the block and region renderers
			// go through Argb32Loader with the load context instead.
			PixelRenderer renderer = new PixelRenderer((JpegDecoder)this.source, processor, rawDataSettings, palette, this.loadContext);
			renderer.setDataCache(this.dataCache);
			renderer.render(r);
		}
	}

	/**
	 * Creates a new instance for the given source.
	 * 
	 * @param source Image source
	 * @param loadContext Load context
	 */
	public RawDataImage(JpegDecoder source, ImageLoadOptions loadContext)
	{
		this.initialize(source, loadContext);
	}

	/**
	 * Creates a new instance for the given source.
	 * 
	 * @param source Image source
	 * @param loadContext Load context
	 */
	public RawDataImage(JpegScanDecoder source, ImageLoadOptions loadContext)
	{
		this.initialize(source, loadContext);
	}

	/**
	 * Creates a new instance for the given source.
	 * 
	 * @param source Image source
	 * @param loadContext Load context
	 */
	public RawDataImage(JpegImageLoader source, ImageLoadOptions loadContext)
	{
		this.initialize(source, loadContext);
	}

	/**
	 * Gets the image bounds.
	 */
	public Point2 getBounds()
	{
		return this.bounds.Clone();
	}

	public void setBounds(Point2 value)
	{
		// A null value throws NullPointerException here, and the stored bounds stay unchanged.
		this.bounds = value.Clone();
	}

	/**
	 * Gets the image palette.
	 */
	public ImageSourceSettings getPalette()
	{
		return this.palette;
	}

	public void setPalette(ImageSourceSettings value)
	{
		this.palette = value;
	}

	/**
	 * Stores the source and load context and detects the kind of source.
	 * 
	 * @param source Source decoder
	 * @param loadContext Load context
	 */
	private void initialize(DecoderState source, ImageLoadOptions loadContext)
	{
		this.source = source;
		this.loadContext = loadContext;

		// JpegScanDecoder is tested before JpegImageLoader, so a source that is an instance of
		// both is treated as type 2.
		if (TypeHelper.isInstance(source, JpegScanDecoder.class))
		{
			this.sourceType = 2;
		}
		else if (TypeHelper.isInstance(source, JpegImageLoader.class))
		{
			this.sourceType = 3;
		}
		else
		{
			// A plain JpegDecoder falls through to 0, which selects PixelRenderer in loadRawData.
			this.sourceType = 0;
		}
	}
}
