package com.belvovio.editor.internal.c.a.i.internal.jpeg;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;

/**
 Image pixel loader for JPEG format.
 */
public class JpegRasterLoader implements IRasterImageArgb32PixelLoader, com.belvovio.editor.internal.memory.LoadStateHolder
{
	/**
	 The image origin.
	*/
	private com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point origin = new com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point();

	/**
	 The decode state.
	*/
	private com.belvovio.editor.internal.c.a.i.internal.pixels.DecodeState decodeState;
    
    private com.belvovio.editor.internal.c.a.i.internal.jpeg2.JpegDecoderBase source;

	/**
	 The source kind
	*/
	private int sourceKind;

	/**
	 The overriden load options.
	 */
	private com.belvovio.editor.internal.c.a.i.LoadOptions loadOptions;

	/**
	 Indicates whether this rasterizer loader is used in multithreaded rasterization mode.
	*/
	private boolean multithreaded;

	/**
	 The load context.
	*/
	private com.belvovio.editor.internal.memory.MemoryManager loadContext;

    public JpegRasterLoader(com.belvovio.editor.internal.c.a.i.internal.jpeg2.JpegScanDecoder jpegSource, com.belvovio.editor.internal.c.a.i.LoadOptions loadOptions, boolean multithreaded)
	{
		initialize(jpegSource, loadOptions);
		this.multithreaded = multithreaded;
	}

	/**
	 Initializes a new instance of the {@link JpegRasterLoader} class.

	 @param jpegSource Source jpeg data decoder
	 @param loadOptions Jpeg load options
	 @param multithreaded If set to {@code true}, pixel loader to be used in multithreaded mode.
	 */
	public JpegRasterLoader(com.belvovio.editor.internal.c.a.i.internal.jpeg2.JpegDecoder jpegSource, com.belvovio.editor.internal.c.a.i.LoadOptions loadOptions, boolean multithreaded)
	{
		initialize(jpegSource, loadOptions);
		this.multithreaded = multithreaded;
	}

	/**
	 Initializes a new instance of the {@link JpegRasterLoader} class.

	 @param jpegSource Source jpeg data decoder
	 @param loadOptions Jpeg load options
	 */
	public JpegRasterLoader(com.belvovio.editor.internal.c.a.i.internal.jpeg2.JpegLoader2 jpegSource, com.belvovio.editor.internal.c.a.i.LoadOptions loadOptions)
	{
		initialize(jpegSource, loadOptions);
	}

	public com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point getOrigin()
	{
		return this.origin.Clone();
	}

	public void setOrigin(com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point origin)
	{
		this.origin = origin.Clone();
	}

	public com.belvovio.editor.internal.c.a.i.internal.pixels.DecodeState getDecodeState()
	{
		return this.decodeState;
	}

	public void setDecodeState(com.belvovio.editor.internal.c.a.i.internal.pixels.DecodeState value)
	{
		this.decodeState = value;
	}

	/**
	 Gets a value indicating whether raw data is available via {@link #loadRawData(com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle, com.belvovio.editor.internal.c.a.i.RawDataSettings, com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader)} method.

	 @value
	 {@code true} if raw data is available; otherwise, {@code false}.
	*/
	@Override
	public boolean isRawDataAvailable()
	{
		return this.source.getPrecision() != (byte)5;
	}

	@Override
	public com.belvovio.editor.internal.c.a.i.RawDataSettings getRawDataSettings()
	{
		return this.source.getSettings();
	}

	/**
	 Gets raw data source type
	 @value
	 0 = JpegScanDecoder
	 2 = JpegDecoder
	 3 = JpegLoader2
	 */
	public int getSourceKind()
	{
		return this.sourceKind;
	}

	/**
	 Gets the color space of the raw source.
	*/
    public JpegColorSpace getRawSource()
	{
        return this.source.getColorSpace();
	}

	//region Implementation of LoadStateHolder
	/**
	 Stores current loading context.

	 @return The loading context.
	*/
	@Override
	public final com.belvovio.editor.internal.memory.MemoryManager getMemoryManager()
	{
		return this.loadContext;
	}

	/**
	 Sets the loading context.

	 @param value The loading context.
	*/
	@Override
	public final void setMemoryManager(com.belvovio.editor.internal.memory.MemoryManager value)
	{
		this.loadContext = value;
	}
	//endregion

	@Override
	public void loadPartialArgb32Pixels(com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle bounds, IPartialArgb32PixelLoader pixelLoader)
	{
		com.belvovio.editor.internal.c.a.i.internal.jpeg.Rgb24PartialLoader rgb24Loader =
				new com.belvovio.editor.internal.c.a.i.internal.jpeg.Rgb24PartialLoader(pixelLoader, this.multithreaded);
		com.belvovio.editor.internal.c.a.i.RawDataSettings settings = new com.belvovio.editor.internal.c.a.i.RawDataSettings();
		settings.setPixelDataFormat(com.belvovio.editor.internal.c.a.i.PixelDataFormat.getRgb24Bpp());
		settings.setLineSize(bounds.getWidth() * 3);

		// particular pixels will be requested here
		synchronized(this)
		{
            this.source.setComplete(false);
			this.loadRawData(bounds, settings, rgb24Loader);

            this.source.setComplete(true);
		}
	}

	@Override
	public void loadRawData(com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle bounds, com.belvovio.editor.internal.c.a.i.RawDataSettings settings, com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader dataLoader)
	{
		com.belvovio.editor.internal.c.a.i.internal.pixels.DecodeState ds = this.decodeState;
        if (this.sourceKind == 2)
        {
            RegionLoader regionLoader = new RegionLoader(((com.belvovio.editor.internal.c.a.i.internal.jpeg2.JpegDecoder)this.source), dataLoader, settings,  ds, loadOptions);

            com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor.processWithProgress(bounds, regionLoader, this.loadOptions);
        }
        else if (this.sourceKind == 3)
        {
            JpegLsPartialLoader jpegLs = new JpegLsPartialLoader((com.belvovio.editor.internal.c.a.i.internal.jpeg2.JpegLoader2)this.source, dataLoader, settings, ds, loadOptions);
            com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor.processWithProgress(bounds, jpegLs, this.loadOptions);
        }
        else // scan decoder
        {
			GrayscaleRawLoader gsLoader = new GrayscaleRawLoader((com.belvovio.editor.internal.c.a.i.internal.jpeg2.JpegScanDecoder)this.source, dataLoader, settings, ds, loadOptions);
			gsLoader.setLoadContext(this.loadContext);
			gsLoader.load(bounds);
        }
	}

	/**
	 Initializes the decoder

	 @param jpegSource Source jpeg data decoder
	 @param loadOptions Jpeg load options
	 */
    private void initialize(com.belvovio.editor.internal.c.a.i.internal.jpeg2.JpegDecoderBase jpegSource, com.belvovio.editor.internal.c.a.i.LoadOptions loadOptions)
	{
		this.source = jpegSource;

        com.belvovio.editor.internal.c.a.i.internal.loadoptions.JpegLoadOptions2 jpegLoadOptions = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.as(loadOptions, com.belvovio.editor.internal.c.a.i.internal.loadoptions.JpegLoadOptions2.class);

        RawDataSettings thisSettings = this.getRawDataSettings();
        if(jpegLoadOptions != null && thisSettings != null && 
            thisSettings.getPixelDataFormat().getPixelFormat() == PixelDataFormat.Grayscale.getPixelFormat() && thisSettings.getPixelDataFormat().getBitsPerPixel() > 8)
        {
            // grayscale with more than 8 bits per pixel: take the settings from the load options
            this.source.setSettings(jpegLoadOptions.getDataSettings());
        }

		this.loadOptions = loadOptions;

        if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.is(jpegSource, com.belvovio.editor.internal.c.a.i.internal.jpeg2.JpegDecoder.class))
			this.sourceKind = 2;
        else if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.is(jpegSource, com.belvovio.editor.internal.c.a.i.internal.jpeg2.JpegLoader2.class))
        {
            this.sourceKind = 3;
        }
        else
			this.sourceKind = 0;
	}
}
