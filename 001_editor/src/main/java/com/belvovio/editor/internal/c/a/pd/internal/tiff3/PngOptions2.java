package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpPacket;

/**
 * Class for the png export option, which can represent only image. Derived from {@link ImageOptionsBase2}
 */
@SuppressWarnings("UnusedDeclaration")
public class PngOptions2 extends ImageOptionsBase2
{
    public static final int DEFAULT_COMPRESSION_LEVEL = 6;

    /**
     * The defaults of color type 2, bit depth 8 and level 6 form a combination that validate
     * accepts.
     */
    public PngOptions2()
    {
        this.colorType = 2;
        this.filterType = 0;
        this.compressionLevel = DEFAULT_COMPRESSION_LEVEL;
        this.bitDepth = 8;
    }

    /**
     * The XMP packet is shared with the source, not copied, so editing it affects both options.
     */
    public PngOptions2(PngOptions2 options)
    {
        super(options);
        this.compressionLevel = options.compressionLevel;
        this.colorType = options.colorType;
        this.filterType = options.filterType;
        this.preblend = options.preblend;
        this.setPalette(options.getPalette());
        this.bitDepth = options.bitDepth;
        this.xmpData = options.xmpData;
    }

    /**
     * Gets xmp data for saved image
     */
    @Override
    public XmpPacket getXmpData()
    {
        return this.xmpData;
    }

    @Override
    protected Object memberwiseClone()
    {
        // Cloning runs through the copy constructor, so the clone shares the same XMP packet
        // reference.
        return new PngOptions2(this);
    }

    /**
     * Sets xmp data for saved image
     */
    @Override
    public void setXmpData(XmpPacket value)
    {
        this.xmpData = value;
    }

    // Represents color type of png image
    private int colorType;

    /**
     * Gets color type of png image
     *
     * @return color type of png image
     */
    public int getColorType()
    {
        return this.colorType;
    }

    /**
     * Sets color type of png image
     *
     * @param value the value
     */
    public void setColorType(int value)
    {
        this.colorType = value;
    }

    // Represents preblend flag
    private boolean preblend;

    /**
     * Gets preblend flag
     *
     * @return preblend flag
     */
    public boolean isPreblend()
    {
        return this.preblend;
    }

    /**
     * Sets preblend flag
     *
     * @param value the value
     */
    public void setPreblend(boolean value)
    {
        this.preblend = value;
    }

    // Represents filter type
    private int filterType;

    /**
     * Gets filter type
     *
     * @return filter type
     */
    public int getFilterType()
    {
        return this.filterType;
    }

    /**
     * Sets filter type
     *
     * @param value the value
     */
    public void setFilterType(int value)
    {
        this.filterType = value;
    }

    // Represents compression level
    private int compressionLevel;

    /**
     * Gets compression level. In rage 0-9
     *
     * @return compression level
     */
    public int getCompressionLevel()
    {
        return this.compressionLevel;
    }

    /**
     * Sets compression level. In rage 0-9
     *
     * @param value the value
     */
    public void setCompressionLevel(int value)
    {
        // Values outside 0..9 throw and leave the previous level unchanged.
        if (value > 9 || value < 0)
        {
            throw new ArgumentOutOfRangeException("value", "Compresion must be in 0-9 range.");
        }
        this.compressionLevel = value;
    }

    // Represents bit depth
    private byte bitDepth;

    /**
     * Gets bit depth
     *
     * @return bit depth
     */
    public byte getBitDepth()
    {
        return this.bitDepth;
    }

    /**
     * Sets bit depth
     *
     * @param value the value
     */
    public void setBitDepth(byte value)
    {
        // Any byte is stored; its pairing with color type is only checked by validate.
        this.bitDepth = value;
    }

    /**
     * The setters do not check color type against bit depth; this method is the only place in this
     * class that does. Only color types 0, 2, 3, 4 and 6 are accepted; any other value throws
     * ArgumentOutOfRangeException.
     */
    public void validate() {
        switch (this.colorType) {
            case 0:
                // The mask reads the byte as unsigned, so a depth stored as (byte) 200 compares as
                // 200, not -56.
                if ((int) (this.bitDepth & 0xFF) != 1 && (int) (this.bitDepth & 0xFF) != 2 &&
                        (int) (this.bitDepth & 0xFF) != 4 && (int) (this.bitDepth & 0xFF) != 8) {
                    throw new ArgumentFormatException(
                            "Bit depth of 1, 2, 4 or 8 bits are supported for grayscale images.");
                }

                break;

            // RGB, grayscale with alpha and RGBA accept only 8 bits here.
            case 2:
                if ((int) (this.bitDepth & 0xFF) != 8) {
                    throw new ArgumentFormatException("Bit depth of 8 bits are supported for RGB images.");
                }

                break;

            // Palette images allow the same 1, 2, 4 or 8 bit depths as grayscale.
            case 3:
                if ((int) (this.bitDepth & 0xFF) != 1 && (int) (this.bitDepth & 0xFF) != 2 &&
                        (int) (this.bitDepth & 0xFF) != 4 && (int) (this.bitDepth & 0xFF) != 8) {
                    throw new ArgumentFormatException(
                            "Bit depth of 1, 2, 4 or 8 bits are supported for palette images.");
                }

                break;

            case 4:
                if ((int) (this.bitDepth & 0xFF) != 8) {
                    throw new ArgumentFormatException(
                            "Bit depth of 8 bits are supported for grayscale images with alpha channel.");
                }

                break;

            case 6:
                if ((int) (this.bitDepth & 0xFF) != 8) {
                    throw new ArgumentFormatException("Bit depth of 8 bits are supported for RGBA images.");
                }

                break;

            default:
                throw new ArgumentOutOfRangeException();
        }
    }
}
