/*
 * Holds Deflate encoding settings on top of the shared image options: color type, bit depth,
 * compression level, memory level and a fast mode flag. Only the compression level is checked when
 * set. Color type and bit depth are stored freely and checked together by validateBitDepth, so it
 * should run after both are final. The defaults of color type 2 and bit depth 8 pass that check.
 */
package com.belvovio.editor.internal.tiff3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.c.a.i.internal.resample.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Exposes Deflate specific parameters of an image and its encoding options.
 */
public class DeflateOptions extends ImageOptionsBase2
{
    private int colorType = 2;
    public int getColorType()
    {
        return colorType;
    }

    public void setColorType(int value)
    {
        colorType = value;
    }
    /**
     * Fast mode flag used in encoding.
     */
    private boolean fastMode;
    public boolean getFastMode()
    {
        return fastMode;
    }

    public void setFastMode(boolean value)
    {
        fastMode = value;
    }

     /**
     * The memory level to use for allocated memory.
     */
    private int memoryLevel = 0;
    public int getMemoryLevel()
    {
        return memoryLevel;
    }

    public void setMemoryLevel(int value)
    {
        memoryLevel =value;
    }

    private int compressionLevel = 6;
    /**
     * Compression level, from 0 to 9.
     */
    public int getCompressionLevel()
    {
        return compressionLevel;
    }

    public void setCompressionLevel(int value) {
    // Rejects anything outside 0 to 9, such as 10 or -1, and leaves the previous level in place; 6
    // is the default.
    if (value > 9 || value < 0) {
        throw  new ArgumentOutOfRangeException("value", "Compresion must be in 0-9 range.");
    }

    compressionLevel = value;
}

    /**
     * Validates bit depth with current color type.
     */
    public void validateBitDepth() {
        // The color type codes follow the PNG scheme. Only 0, 2, 3, 4 and 6 are accepted; any
        // other value, such as 1 or 5, throws ArgumentOutOfRangeException whatever the bit depth.
        switch (this.getColorType()) {
            case 0: // grayscale
                // Grayscale accepts depths 1, 2, 4 and 8 after converting the byte. For example,
                // color type 0 with depth 16 throws ImageException.
                if (!(TypeHelper.toInt(Byte.valueOf(bitDepth), 6) == 1
                        || TypeHelper.toInt(Byte.valueOf(bitDepth), 6) == 2
                        || TypeHelper.toInt(Byte.valueOf(bitDepth), 6) == 4
                        || TypeHelper.toInt(Byte.valueOf(bitDepth), 6) == 8)) {
                    throw new ImageException("Bit depth of 1, 2, 4 or 8 bits are supported for grayscale images.");
                }

                break;


            case 2: // RGB
                // RGB allows only depth 8, and the same single depth applies to types 4 and 6
                // below.
                if (bitDepth != 8) {
                    throw new ImageException("Bit depth of 8 bits are supported for RGB images.");
                }

                break;
            case 3: // palette
                if (!(bitDepth == 1
                        || bitDepth == 2
                        || bitDepth == 4
                        || bitDepth == 8)) {
                    throw new ImageException("Bit depth of 1, 2, 4 or 8 bits are supported for palette images.");
                }

                break;
            case 4: // grayscale with alpha
                if (bitDepth != 8) {
                    throw new ImageException("Bit depth of 8 bits are supported for grayscale images with alpha channel.");
                }

                break;
            case 6: // RGBA
                if (bitDepth != 8) {
                    throw new ImageException("Bit depth of 8 bits are supported for RGBA images.");
                }

                break;

            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    /**
     * Stored as a signed byte; the default of 8 matches the default RGB color type.
     */
    private byte bitDepth = 8;
    public byte getBitDepth()
    {
        return bitDepth;
    }

    public void setBitDepth(byte value)
    {
        bitDepth = value;
    }

    /**
     * Default constructor.
     */
    public DeflateOptions() {
    }

    /**
     * Creates deflate options from another instance.
     *
     * @param another Deflate options.
     */
    public DeflateOptions(DeflateOptions another) {
        // Copies the base options first, then every Deflate field. Color space goes through the
        // inherited accessor and bit depth through its setter, which does no checking.
        super(another);
        compressionLevel = another.compressionLevel;
        colorType = another.getColorType();

        memoryLevel = another.memoryLevel;
        fastMode = another.fastMode;
        this.setColorSpace(another.getColorSpace());
        this.setBitDepth(another.getBitDepth());
    }
}
