package com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.imageoptions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions.FrameworkException;

/**
 Options for PNG codec.
*/
public class PngOptions extends ImageOptionsBase
{
    private int colorType;
    private boolean progressive;
    private int filterType;
    private int compressionLevel;
    private byte bitDepth;

    /**
        Gets png image color type. By default image has RGB color type.
    */
    public int getColorType()
    {
        return this.colorType;
    }

    /**
        Sets png image color type. By default image has RGB color type.
    */
    public void setColorType(int value)
    {
        colorType = value;
    }

    /**
        Get true value if the image is stored using an Adam7 interlacing scheme. The default is false.
    */
    public boolean getProgressive()
    {
        return this.progressive;
    }

    /**
        Set true value if the image is stored using an Adam7 interlacing scheme. The default is false.
    */
    public void setProgressive(boolean value)
    {
        progressive = value;
    }

    /**
        Get the filter type.
    */
    public int getFilterType()
    {
        return this.filterType;
    }

    /**
        Set the filter type.
    */
    public void setFilterType(int value)
    {
        filterType = value;
    }

    /**
        Get compression level. By default Compression level 6 is used.
    */
    public int getCompressionLevel()
    {
        return this.compressionLevel;
    }

    /**
        Set compression level. By default Compression level 6 is used.
    */
    public void setCompressionLevel(int value)
    {
        // Valid levels are 0 to 9 inclusive; an out-of-range value throws and leaves the current
        // level unchanged.
        if (value > 9 || value < 0)
        {
            throw new ArgumentOutOfRangeException("value", "Compresion must be in 0-9 range.");
        }

        compressionLevel = value;
    }

    /**
        Get bit depth (bits per channel).
    */
    public byte getBitDepth()
    {
        return this.bitDepth;
    }

    /**
        Set bit depth (bits per channel).
    */
    public void setBitDepth(byte value)
    {
        bitDepth = value;
    }

    /**
     * Defaults are RGB (type 2) at 8 bits, a pairing validate accepts; progressive starts false.
     */
    public PngOptions()
    {
        this.colorType = 2;
        this.filterType = 0;
        this.compressionLevel = 6;
        this.bitDepth = 8;
    }

    /**
     * compressionLevel and progressive are copied straight from the fields; the palette goes
     * through the inherited setPalette.
     */
    public PngOptions(PngOptions source)
    {
        super(source);
        this.compressionLevel = source.compressionLevel;
        this.colorType = source.getColorType();
        this.setFilterType( source.filterType);
        this.progressive = source.progressive;
        this.setPalette( source.getPalette());
        this.setBitDepth( source.getBitDepth());
    }

    /**
        Validates png image options.
    */
    public void validate()
    {
        // Grayscale (0) and palette (3) accept 1, 2, 4 or 8 bits; gray with alpha (4), RGB (2) and
        // RGBA (6) accept only 8. No type accepts 16 bits.
        switch (this.getColorType())
        {
            case 0:
                if (this.bitDepth != 1 && this.bitDepth != 2 && this.bitDepth != 4 && this.bitDepth != 8)
                {
                    throw new FrameworkException("Bit depth of 1, 2, 4 or 8 bits are supported for grayscale images.");
                }

                break;
            case 3:
                if (this.bitDepth != 1 && this.bitDepth != 2 && this.bitDepth != 4 && this.bitDepth != 8)
                {
                    throw new FrameworkException("Bit depth of 1, 2, 4 or 8 bits are supported for palette images.");
                }

                break;
            case 4:
                if (this.bitDepth != 8)
                {
                    throw new FrameworkException("Bit depth of 8 bits are supported for grayscale images with alpha channel.");
                }

                break;
            case 2:
                if (this.bitDepth != 8)
                {
                    throw new FrameworkException("Bit depth of 8 bits are supported for RGB images.");
                }
                break;
            case 6:
                if (this.bitDepth != 8)
                {
                    throw new FrameworkException("Bit depth of 8 bits are supported for RGBA images.");
                }
                break;
            // Any other color type, such as 1 or 5, is rejected here, whatever the bit depth.
            default:
                throw new ArgumentOutOfRangeException();
        }
    }
}
