/*
 * Holds a PNG raster image whose size, colour type, bit depth, resolution, transparency,
 * background and palette all live in one PngFileSettings object, which the accessors read and
 * write. Constructors build or adopt that settings object, and assigning it also hands its palette
 * to the base image. Saving runs through the static savePng: it turns PngOptions into fresh
 * settings, copies transparency, background and size from the source raster, then writes the
 * signature and chunks in a set order before handing pixels to a PngSaver. Pixels travel either as
 * raw data in the target format or as ARGB32 pixels passed through a converter chosen by colour
 * type.
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.RasterCachedImage;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.ResolutionSetting;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.exceptions.FrameworkException;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.PngImageException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.ColorBackgroundChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.FileEndChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.GrayPaletteBackgroundChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.HeaderChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PaletteBackgroundChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PaletteChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PixelSizeChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PngChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.TransparencyChunk;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.coder.PngImageAccumulator;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.coder.PngImagePixelLoader;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.coder.PngSaver;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.colorconverters.GrayscaleAlphaPngColorConverter;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.colorconverters.GrayscalePngColorConverter;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.colorconverters.PalettePngColorConverter;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.colorconverters.PngColorConverter;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.colorconverters.RGBAPngColorConverter;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.colorconverters.RGBPngColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.PngOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.interfaces.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.loaders.PngLoader;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Contains the properties of the png image.
 */
public class PngImage extends RasterCachedImage
{
	/**
	 * Single store for size, format and metadata; each constructor assigns it, and the accessors
	 * dereference it without null checks.
	 */
	private PngFileSettings pngFileSettings;

	/**
	 * Initializes new instance of this class with specified width and height.
	 *
	 * @param width
	 *            int
	 * @param height
	 *            int
	 */
	public PngImage(int width, int height)
	{
		// Truecolor is the default colour type, and the delegated path sets bit depth to 8, so
		// this makes a 24-bit-per-pixel image.
		this(width, height, PngColorType.Truecolor);
	}

	/**
	 * Initializes new instance of this class with specified width and height and <see cref="PngColorType" />.
	 *
	 * @param width
	 *            int
	 * @param height
	 *            int
	 * @param colorType
	 *            int
	 */
	public PngImage(int width, int height, int colorType)
	{
		// Rejects non-positive sizes, then builds fresh settings with bit depth 8.
		this.initialize(width, height, colorType);
	}

	/**
	 * Colour type, bit depth, palette, resolution, interlace, filter and compression come from the
	 * options; width and height are stored afterwards because PngFileSettings(PngOptions) reads no
	 * size, and no positivity check runs on this path.
	 */
	public PngImage(PngOptions pngOptions, int width, int height)
	{
		// Goes through the setter so the options' palette reaches the base image straight away.
		setPngFileSettings(new PngFileSettings(pngOptions));
		getPngFileSettings().setWidth(Operators.castToUInt32(width, 9));
		getPngFileSettings().setHeight(Operators.castToUInt32(height, 9));
		// Assigns the same settings object again, which repeats the palette hand-off.
		this.initialize(getPngFileSettings());
	}

	/**
	 * Initializes new instance of this class which will use specified settings and loader to load its data.
	 *
	 * @param pngFileSettings
	 *            {@link PngFileSettings}
	 * @param loader
	 *            {@link IRasterImageArgb32PixelLoader}
	 */
	public PngImage(PngFileSettings pngFileSettings, IRasterImageArgb32PixelLoader loader)
	{
		// The loader is set before the settings, and the settings are adopted as given without
		// size checks; a null settings argument throws NullPointerException inside
		// setPngFileSettings.
		this.setDataLoader(loader);
		this.initialize(pngFileSettings);
	}

	/**
	 * Gets the number of bits per pixel.
	 *
	 * @return int
	 */
	@Override
	public int getBitsPerPixel()
	{
		// Bits per pixel is bit depth times samples per pixel: depth 8 with TruecolorWithAlpha
		// gives 8 × 4 = 32, and depth 16 Grayscale gives 16; indexed colour counts the index size
		// alone.
		switch(this.pngFileSettings.getColorType())
		{
			case PngColorType.Grayscale: return Operators.castToInt32(this.getPngFileSettings().getBitDepth(), 6);
			case PngColorType.Truecolor: return Operators.castToInt32(this.getPngFileSettings().getBitDepth(), 6) * 3;
			case PngColorType.IndexedColor: return Operators.castToInt32(this.getPngFileSettings().getBitDepth(), 6);
			case PngColorType.GrayscaleWithAlpha: return Operators.castToInt32(this.getPngFileSettings().getBitDepth(), 6) * 2;
			case PngColorType.TruecolorWithAlpha: return Operators.castToInt32(this.getPngFileSettings().getBitDepth(), 6) * 4;
		}
		// Colour types outside the switch fall back to the bit depth alone instead of throwing,
		// unlike getRawDataFormat.
		return Operators.castToInt32(this.getPngFileSettings().getBitDepth(), 6);
	}

	/**
	 * Gets the height of image.
	 *
	 * @return int
	 */
	@Override
	public int getHeight()
	{
		// Height is stored as an unsigned 32-bit value in a long and narrowed to int here.
		return Operators.castToInt32(this.getPngFileSettings().getHeight(), 10);
	}

	/**
	 * Gets the horizontal resolution, in pixels per inch, of the image.
	 *
	 * @return double
	 */
	@Override
	public double getHorizontalResolution()
	{
		// The stored resolution is reported only when it is marked for writing; otherwise the base
		// image's resolution stands.
		if (this.getPngFileSettings().getWriteResolution())
		{
			return this.getPngFileSettings().getHorizontalResolution();
		}
		else
		{
			return super.getHorizontalResolution();
		}
	}

	/**
	 * Sets the horizontal resolution, in pixels per inch, of the image.
	 *
	 * @param value
	 *            double
	 */
	@Override
	public void setHorizontalResolution(double value)
	{
		this.getPngFileSettings().setHorizontalResolution(value);
		// Setting either axis marks resolution for writing, so saveData passes it on and a
		// pixel-size chunk is emitted; the other axis then reports whatever the settings hold, 0.0
		// if nothing set it.
		this.getPngFileSettings().setWriteResolution(true);
	}

	/**
	 * Gets the raw data format for image.
	 *
	 * @return {@link PixelDataFormat}
	 */
	@Override
	public PixelDataFormat getRawDataFormat()
	{
		// Same colour-type-to-layout mapping that writePixelData uses for its raw path.
		switch(this.getPngFileSettings().getColorType())
		{
			case PngColorType.Grayscale:
				return PixelDataFormat.getGrayscale();

			case PngColorType.Truecolor:
				return PixelDataFormat.getRgb24BppPng();

			case PngColorType.IndexedColor:
				return PixelDataFormat.getRgbIndexed8Bpp();

			case PngColorType.GrayscaleWithAlpha:
				return PixelDataFormat.getGrayscaleAlpha();

			case PngColorType.TruecolorWithAlpha:
				return PixelDataFormat.getRgba32Bpp();
		}
		// Codes outside the five PNG colour types raise ArgumentOutOfRangeException.
		throw new ArgumentOutOfRangeException();
	}

	/**
	 * Gets the vertical resolution, in pixels per inch, of the image.
	 *
	 * @return double
	 */
	@Override
	public double getVerticalResolution()
	{
		return this.getPngFileSettings().getWriteResolution() ? this.getPngFileSettings().getVerticalResolution() : super.getVerticalResolution();
	}

	/**
	 * Sets the vertical resolution, in pixels per inch, of the image.
	 *
	 * @param value
	 *            double
	 */
	@Override
	public void setVerticalResolution(double value)
	{
		this.getPngFileSettings().setVerticalResolution(value);
		this.getPngFileSettings().setWriteResolution(true);
	}

	/**
	 * Gets the width of image.
	 *
	 * @return int
	 */
	@Override
	public int getWidth()
	{
		return Operators.castToInt32(this.getPngFileSettings().getWidth(), 10);
	}

	/**
	 * Gets a value indicating whether image has transparent color.
	 *
	 * @return boolean
	 */
	@Override
	public boolean hasTransparentColor()
	{
		// Only the settings are touched; savePng reads the flag back from the source image through
		// hasTransparentColor.
		return this.pngFileSettings.getWriteTransparentColor();
	}

	/**
	 * Sets a value indicating whether image has transparent color.
	 *
	 * @param value
	 *            boolean
	 */
	@Override
	public void setTransparentColor(boolean value)
	{
		this.pngFileSettings.setWriteTransparentColor(value);
	}

	/**
	 * Gets the transparent color of the image.
	 *
	 * @return int
	 */
	@Override
	public int getTransparentColor()
	{
		return this.pngFileSettings.getTransparentColor();
	}

	/**
	 * Sets the transparent color of the image.
	 *
	 * @param value
	 *            int
	 */
	@Override
	public void setTransparentColor(int value)
	{
		this.pngFileSettings.setTransparentColor(value);
	}

	/**
	 * Gets a value indicating whether image has background color.
	 *
	 * @return boolean
	 */
	@Override
	public boolean hasBackgroundColor()
	{
		// savePng copies this flag and, when it is set, the colour from the source into the new
		// settings.
		return this.pngFileSettings.hasBackgroundColor();
	}

	/**
	 * Sets a value indicating whether image has background color.
	 *
	 * @param value
	 *            boolean
	 */
	@Override
	public void setBackgroundColor(boolean value)
	{
		this.pngFileSettings.setBackgroundColor(value);
	}

	/**
	 * Gets the background color of the image.
	 *
	 * @return int
	 */
	@Override
	public int getBackgroundColor()
	{
		return this.pngFileSettings.getBackgroundColor();
	}

	/**
	 * Sets the background color of the image.
	 *
	 * @param value
	 *            int
	 */
	@Override
	public void setBackgroundColor(int value)
	{
		this.pngFileSettings.setBackgroundColor(value);
	}

	/**
	 * Returns the live object, so changes made through it show up in this image at once.
	 */
	PngFileSettings getPngFileSettings()
	{
		return this.pngFileSettings;
	}

	/**
	 * Besides storing the settings, passes their palette to the base image so both agree after
	 * each assignment; a null argument throws NullPointerException here.
	 */
	public void setPngFileSettings(PngFileSettings value)
	{
		this.pngFileSettings = value;
		this.setPalette(this.pngFileSettings.getPalette());
	}

	/**
	 * Saves raster image as png.
	 *
	 * @param stream
	 *            {@link Stream}
	 * @param source
	 *            {@link RasterImage}
	 * @param options
	 *            {@link PngOptions}
	 */
	public static void savePng(Stream stream, RasterImage source, PngOptions options)
	{
		// If validation throws, nothing has reached the stream yet.
		options.validate();
		// Fresh settings are built from the options, so a PngImage source's own settings count
		// only through the fields copied below and the options saveData built.
		PngFileSettings settings = new PngFileSettings(options);
		settings.setWriteTransparentColor(source.hasTransparentColor());
		if (settings.getWriteTransparentColor())
		{
			settings.setTransparentColor(0);
		}
		settings.setBackgroundColor(source.hasBackgroundColor());
		if (settings.hasBackgroundColor())
		{
			settings.setBackgroundColor(source.getBackgroundColor());
		}
		// Size comes from the source raster, since the settings built from options hold none.
		settings.setWidth(Operators.castToUInt32(source.getWidth(), 9));
		settings.setHeight(Operators.castToUInt32(source.getHeight(), 9));
		PngStream st = new PngStream(stream);
		byte[] signature = PngLoader.getSignature();
		st.write(signature, 0, signature.length);
		// The header chunk must directly follow the signature, so it precedes every optional
		// chunk.
		new HeaderChunk(settings).save(st);
		// Indexed images need their palette chunk before the transparency and background chunks,
		// which refer to palette entries; a missing palette throws before either is written.
		if (settings.getColorType() == PngColorType.IndexedColor)
		{
			writeChunksForPaletteImage(st, settings);
		}
		if (settings.getWriteResolution())
		{
			PixelSizeChunk pixelSizeChunk = new PixelSizeChunk();
			// The pixel-size chunk stores pixels per metre: pixels per inch times 39.3701 inches
			// per metre, so 96 dpi gives about 3779.5 before the cast to int; unit 1 marks metres.
			pixelSizeChunk.setPPUx(Operators.castToInt32(settings.getHorizontalResolution() * 39.3701,14));
			pixelSizeChunk.setPPUy(Operators.castToInt32(settings.getVerticalResolution() * 39.3701,14));
			pixelSizeChunk.setUnit(1);
			pixelSizeChunk.save(st);
		}
		// Written only for colour types without an alpha channel; the alpha types carry
		// transparency per pixel instead.
		if (settings.getWriteTransparentColor() && (settings.getColorType() == PngColorType.Grayscale || settings.getColorType() == PngColorType.Truecolor || settings.getColorType() == PngColorType.IndexedColor))
		{
			TransparencyChunk transparencyChunk = new TransparencyChunk();
			byte[] transparencyData = null;
			// Splits the packed colour into red, green and blue bytes; any higher byte is ignored.
			byte r = Operators.castToByte(settings.getTransparentColor() >> 16 & 255, 9);
			byte g = Operators.castToByte(settings.getTransparentColor() >> 8 & 255, 9);
			byte b = Operators.castToByte(settings.getTransparentColor() & 255, 9);
			if (settings.getColorType() == PngColorType.Grayscale)
			{
				// The grayscale key is one 16-bit big-endian sample: high byte 0, low byte the
				// mean of r, g and b, so r=30, g=60, b=90 gives 60.
				transparencyData = new byte[2];
				transparencyData[0] = 0;
				transparencyData[1] = Operators.castToByte((Operators.castToInt32(r, 6) + Operators.castToInt32(g, 6) + Operators.castToInt32(b, 6)) / 3, 9);
			}
			if (settings.getColorType() == PngColorType.Truecolor)
			{
				// The truecolor key is three 16-bit samples; each high byte at an even index stays
				// 0 from array creation and each component sits at the following odd index.
				transparencyData = new byte[6];
				transparencyData[1] = r;
				transparencyData[3] = g;
				transparencyData[5] = b;
			}
			if (settings.getColorType() == PngColorType.IndexedColor)
			{
				transparencyData = new byte[1];
				transparencyData[0] = (byte) settings.getTransparentColor();
			}
			transparencyChunk.setBytes(transparencyData);
			transparencyChunk.save(st);
		}
		if (settings.hasBackgroundColor())
		{
			// The switch either assigns a chunk or throws, so the save below never sees null.
			PngChunk backgroundChunk = null;
			switch(settings.getColorType())
			{
				case PngColorType.Grayscale:
				case PngColorType.GrayscaleWithAlpha:
				{
					GrayPaletteBackgroundChunk grayPaletteBackgroundChunk = new GrayPaletteBackgroundChunk();
					int backgroundGrayscale = settings.getBackgroundColor();
					// The gray level is the mean of the three colour bytes, e.g. 0xFF8040 gives
					// (255 + 128 + 64) / 3 = 149.
					grayPaletteBackgroundChunk.setGrayLevel(Operators.castToUInt16(((backgroundGrayscale >> 16 & 255) + (backgroundGrayscale >> 8 & 255) + (backgroundGrayscale & 255)) / 3 ,9));
					backgroundChunk = grayPaletteBackgroundChunk;
				}
					break;
				case PngColorType.Truecolor:
				case PngColorType.TruecolorWithAlpha:
				{
					ColorBackgroundChunk colorBackgroundChunk = new ColorBackgroundChunk();
					// Truecolor types pass the packed colour unchanged.
					colorBackgroundChunk.setBackgroundColor(settings.getBackgroundColor());
					backgroundChunk = colorBackgroundChunk;
				}
					break;
				case PngColorType.IndexedColor:
				{
					PaletteBackgroundChunk paletteColorBackgroundChunk = new PaletteBackgroundChunk();
					IColorPalette palette = settings.getPalette();
					if (palette == null)
					{
						throw new FrameworkException(StringExtensions.Empty,new PngImageException("You need to specify color palette."));
					}
					// For palette images the background must name a palette entry, so the entry
					// nearest the background colour is chosen.
					paletteColorBackgroundChunk.setBackgroundIndex(palette.getNearestColorIndex(settings.getBackgroundColor()));
					backgroundChunk = paletteColorBackgroundChunk;
				}
					break;
				default:
					throw new ArgumentOutOfRangeException();
			}
			backgroundChunk.save(st);
		}
		// Pixel data goes after every optional chunk and before the end chunk, which must come
		// last.
		writePixelData(st, source, settings);
		new FileEndChunk().save(st);
	}

	/**
	 * Saves current instance to the specified stream.
	 *
	 * @param stream
	 *            <see cref="Stream" />
	 */
	@Override
	protected void saveData(Stream stream)
	{
		// Rebuilds options from the current settings so saving reuses savePng; resolution travels
		// only when flagged, and interlace value 1 becomes progressive, which PngFileSettings
		// turns back into 1.
		PngOptions pngOptions = new PngOptions();
		pngOptions.setColorType(this.getPngFileSettings().getColorType());
		if (this.getPngFileSettings().getWriteResolution())
		{
			pngOptions.setResolutionSettings(new ResolutionSetting(this.getPngFileSettings().getHorizontalResolution(), this.getPngFileSettings().getVerticalResolution()));
		}
		pngOptions.setProgressive(Operators.castToInt32(Byte.valueOf(this.getPngFileSettings().getInterlace()), 6) == 1);
		PngImage.savePng(stream, this, pngOptions);
	}

	@Override
	protected void updateDimensions(int newWidth, int newHeight)
	{
		// Keeps the stored size in step when the base image changes dimensions; getWidth and
		// getHeight read these values.
		this.getPngFileSettings().setHeight(Operators.castToUInt32(newHeight, 9));
		this.getPngFileSettings().setWidth(Operators.castToUInt32(newWidth, 9));
	}


	/**
	 * A null palette raises FrameworkException wrapping PngImageException before any palette bytes
	 * are written.
	 */
	private static void writeChunksForPaletteImage(PngStream s, PngFileSettings settings)
	{
		//  First write palette chunks
		IColorPalette palette = settings.getPalette();
		if (palette == null)
		{
			throw new FrameworkException(StringExtensions.Empty,new PngImageException("You need to specify color palette."));
		}
		PaletteChunk c = new PaletteChunk(palette);
		c.save(s);
	}

	private static void writePixelData(PngStream stream, RasterImage source, PngFileSettings settings)
	{
		// One saver serves both paths and receives rows through a PngImageAccumulator.
		PngSaver pngSaver = new PngSaver(stream, settings);
		// The raw path is taken only when the source can hand out raw data and has no dithering
		// settings; otherwise pixels go through ARGB32 and a converter.
		if (source.isRawDataAvailable() && source.getDitheringSettings() == null)
		{
			RawDataSettings rawDataSettings = new RawDataSettings();
			switch(settings.getColorType())
			{
				case PngColorType.Grayscale:
					rawDataSettings.setPixelDataFormat(PixelDataFormat.getGrayscale());
					break;
				case PngColorType.Truecolor:
					rawDataSettings.setPixelDataFormat(PixelDataFormat.getRgb24BppPng());
					break;
				case PngColorType.IndexedColor:
					rawDataSettings.setPixelDataFormat(PixelDataFormat.getRgbIndexed8Bpp());
					rawDataSettings.setColorPalette(settings.getPalette());
					break;
				case PngColorType.GrayscaleWithAlpha:
					rawDataSettings.setPixelDataFormat(PixelDataFormat.getGrayscaleAlpha());
					break;
				case PngColorType.TruecolorWithAlpha:
					rawDataSettings.setPixelDataFormat(PixelDataFormat.getRgba32Bpp());
					break;
				default:
					throw new ArgumentOutOfRangeException();
			}
			// The source's converter, dithering method and fallback index carry over, so raw
			// conversion to the target layout follows its own settings.
			rawDataSettings.setCustomColorConverter(source.getRawDataSettings().getCustomColorConverter());
			rawDataSettings.setDitheringMethod(source.getRawDataSettings().getDitheringMethod());
			rawDataSettings.setFallbackIndex(source.getRawDataSettings().getFallbackIndex());
			// Line size is width × bits per pixel / 8 in integer arithmetic, e.g. 100 pixels in a
			// 24-bit format give 300 bytes.
			rawDataSettings.setLineSize(source.getWidth() * rawDataSettings.getPixelDataFormat().getBitsPerPixel() / 8);
			PngImageAccumulator pngAccumulator = new PngImageAccumulator(settings, pngSaver);
			source.loadRawData(source.getBounds().Clone(), rawDataSettings, pngAccumulator);
		}
		else
		{
			PngImageAccumulator pngAccumulator = new PngImageAccumulator(settings, pngSaver);
			// Each converter turns ARGB32 pixels into the target colour type and feeds the
			// accumulator; the indexed one needs the palette to map colours to entries.
			PngColorConverter converter = null;
			switch(settings.getColorType())
			{
				case PngColorType.Grayscale:
					converter = new GrayscalePngColorConverter(pngAccumulator);
					break;
				case PngColorType.Truecolor:
					converter = new RGBPngColorConverter(pngAccumulator);
					break;
				case PngColorType.IndexedColor:
					converter = new PalettePngColorConverter(pngAccumulator, settings.getPalette());
					break;
				case PngColorType.GrayscaleWithAlpha:
					converter = new GrayscaleAlphaPngColorConverter(pngAccumulator);
					break;
				case PngColorType.TruecolorWithAlpha:
					converter = new RGBAPngColorConverter(pngAccumulator);
					break;
				default:
					throw new ArgumentOutOfRangeException();
			}
			source.loadPartialArgb32Pixels(source.getBounds().Clone(),converter);
		}
		// Runs after all rows have been handed over; savePng writes the end chunk only after this
		// returns.
		pngSaver.flushData();
	}

	/**
	 * A PngImagePixelLoader's settings are adopted as they are, skipping size checks; any other
	 * loader, or null, falls back to building settings from the given size and colour type.
	 */
	private void initialize(IRasterImageArgb32PixelLoader loader, int width, int height, int colorType)
	{
		this.setDataLoader(loader);
		if (loader != null && Operators.is(loader, PngImagePixelLoader.class))
		{
			this.setPngFileSettings(((PngImagePixelLoader)loader).getPngFileSettings());
		}
		else
		{
			this.initialize(width, height, colorType);
		}
	}

	private void initialize(int width, int height, int colorType)
	{
		// Height is checked before width, so with both invalid the height message is the one
		// reported.
		if (height <= 0)
		{
			throw new PngImageException("The height should be positive.");
		}
		if (width <= 0)
		{
			throw new PngImageException("The width should be positive.");
		}
		// Assigning the settings first sends a null palette to the base image, since new settings
		// have none.
		this.setPngFileSettings(new PngFileSettings());
		this.getPngFileSettings().setColorType(colorType);
		this.getPngFileSettings().setHeight(Operators.castToUInt32(height, 9));
		this.getPngFileSettings().setWidth(Operators.castToUInt32(width, 9));
		// Bit depth is 8 for every colour type on this path.
		this.getPngFileSettings().setBitDepth((byte)8);
		this.initialize(this.getPngFileSettings());
	}

	private void initialize(PngFileSettings pngFileSettings)
	{
		this.setPngFileSettings(pngFileSettings);
	}
}
