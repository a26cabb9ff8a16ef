package com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPacketWrapper;

/**
 * Options for PNG format.
 */
public class PngOptions extends ImageOptionsBase
{
	/**
	 * Gets the XMP data.
	 */
	@Override
	public XmpPacketWrapper getXmpData()
	{
		return this.xmpData;
	}

	/**
	 * Clones this object.
	 *
	 * @return An Object that is a copy of this instance.
	 */
	@Override
    protected Object memberwiseClone()
	{
		return new PngOptions(this);
	}

    /**
     * Sets the XMP data.
     */
    @Override
    public void setXmpData(XmpPacketWrapper value)
	{
		this.xmpData = value;
	}

    /**
     * Gets a value indicating the color type.
     * The color type is the one of value constants:
     * - 0 Each pixel is a grayscale sample
     * - 2 Each pixel is an RGB triple
     * - 3 Each pixel is a palette index; a PLTE chunk must appear.
     * - 4 Each pixel is a grayscale sample, followed by an alpha sample
     * - 6 Each pixel is an RGB triple, followed by an alpha sample
     */
    public int getColorType()
	{
		return this.colorType;
	}

	/**
	 * Sets a value indicating the color type.
	 */
	public void setColorType(int value)
	{
		// Not checked here. An unknown type is rejected only when validate runs.
		this.colorType = value;
	}

	/**
	 * The default 2 (RGB triple) goes with the default bit depth 8, the only depth validate
	 * accepts for type 2.
	 */
	private int colorType = 2;

    /**
     * If set true then save PNG as interlaced.
     */
    public boolean getProgressive()
	{
		return this.progressive;
	}

	/**
	 * If set true then save PNG as interlaced.
	 */
	public void setProgressive(boolean value)
	{
		this.progressive = value;
	}

	private boolean progressive;

    /**
     * Gets the scanline filter type.
     * Default is 0.
     */
    public int getFilterType()
	{
		return this.filterType;
	}

	/**
	 * Sets the scanline filter type.
	 */
	public void setFilterType(int value)
	{
		this.filterType = value;
	}

	private int filterType = 0;

    /**
     * Gets the compression level.
     * The value can vary between 0 and 9.
     */
    public int getCompressionLevel()
	{
		return this.compressionLevel;
	}

	/**
	 * Sets the compression level.
	 */
	public void setCompressionLevel(int value)
	{
		// Accepts 0 to 9 inclusive. Any other value throws and leaves the previous level in place.
		if (value <= 9 && value >= 0)
		{
			this.compressionLevel = value;
		}
		else
		{
			throw new ArgumentOutOfRangeException("value", "Compresion must be in 0-9 range.");
		}
	}

	private int compressionLevel = 6;

    /**
     * Gets the bit depth.
     * Allowed values depend on the color type.
     *
     * @return The bit depth.
     */
    public byte getBitDepth()
	{
		return this.bitDepth;
	}

	/**
	 * Sets the bit depth.
	 *
	 * @param value Allowed values depend on the color type.
	 */
    public void setBitDepth(byte value)
	{
		this.bitDepth = value;
	}

    /**
     * Stored as a signed byte. validate reads it as unsigned through & 0xff.
     */
    private byte bitDepth = (byte) 8;

	/**
	 * Initializes a new instance of the {@link PngOptions} class.
	 */
	public PngOptions()
	{
	}

	/**
	 * Initializes a new instance of the {@link PngOptions} class from another instance.
	 *
	 * @param source The source.
	 */
	public PngOptions(PngOptions source)
	{
		super(source);
		this.compressionLevel = source.compressionLevel;
		this.colorType = source.colorType;
		this.filterType = source.filterType;
		this.progressive = source.progressive;
		// The palette is kept in the base class, so it is copied through the base accessors.
		this.setPalette(source.getPalette());
		this.bitDepth = source.bitDepth;
		// The XMP packet is shared with the source, not duplicated.
		this.xmpData = source.xmpData;
	}

	/**
	 * Validates options.
	 */
	public void validate()
	{
		// Types 0 and 3 allow depths 1, 2, 4 or 8. Types 2, 4 and 6 allow only 8. Any other color
		// type throws ArgumentOutOfRangeException.
		switch (this.colorType)
		{
			case 0: // Each pixel is a grayscale sample
				// & 0xff widens the byte without its sign. For example, (byte)-128 compares as
				// 128, so a negative byte never equals a listed depth.
				if ((this.bitDepth & 0xff) != 1 && (this.bitDepth & 0xff) != 2 && (this.bitDepth & 0xff) != 4 && (this.bitDepth & 0xff) != 8)
				{
					throw new FrameworkException("Bit depth of 1, 2, 4 or 8 bits are supported for grayscale images.");
				}
				break;
			case 2: // Each pixel is an RGB triple
				if ((this.bitDepth & 0xff) != 8)
				{
					throw new FrameworkException("Bit depth of 8 bits are supported for RGB images.");
				}
				break;
			case 3: // Each pixel is a palette index; a PLTE chunk must appear.
				if ((this.bitDepth & 0xff) != 1 && (this.bitDepth & 0xff) != 2 && (this.bitDepth & 0xff) != 4 && (this.bitDepth & 0xff) != 8)
				{
					throw new FrameworkException("Bit depth of 1, 2, 4 or 8 bits are supported for palette images.");
				}
				break;
			case 4: // Each pixel is a grayscale sample, followed by an alpha sample.
				if ((this.bitDepth & 0xff) != 8)
				{
					throw new FrameworkException("Bit depth of 8 bits are supported for grayscale images with alpha channel.");
				}
				break;
			case 6: // Each pixel is an RGB triple, followed by an alpha sample.
				if ((this.bitDepth & 0xff) != 8)
				{
					throw new FrameworkException("Bit depth of 8 bits are supported for RGBA images.");
				}
				break;
			default:
				throw new ArgumentOutOfRangeException();
		}
	}
}
