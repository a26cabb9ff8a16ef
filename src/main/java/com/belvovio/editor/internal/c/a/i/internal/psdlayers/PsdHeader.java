/*
 * Parses, checks and writes the fixed 26-byte header at the start of a PSD file: signature,
 * version, six reserved bytes, channel count, height, width, bits per channel and color mode.
 * readHeader backs both read, which throws on bad input, and tryRead, which returns null instead
 * for a null stream, a short read or a wrong signature; version 2 produces the PsbHeader subclass.
 * isValid is shared by reading, validate and write, so the same limits apply on load and save.
 * getPixelDataFormat turns channel count, depth and color mode into a pixel layout for decoding.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdlayers;

import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.psd.ColorModes;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PsdHeader     {
    /**
     * Sum of the fields: 4 signature + 2 version + 6 reserved + 2 channels + 4 height + 4 width +
     * 2 depth + 2 color mode = 26.
     */
    public static final int HEADER_SIZE = 26;

    public static final int SIGNATURE = 943870035; //8BPS in ascii
    public static final int VERSION = 1; //psd


    private final int signature;
    private short channels;

    private int height;
    private int width;
    private short bitsPerChannel;
    private short colorMode;
    /**
     * Changed only through setLarge; readHeader and write leave it as it is.
     */
    private boolean large;

    public PsdHeader(){
        signature = SIGNATURE;
    }
    /**
     * Field-by-field copy used by copy(); every copied field is a primitive, so the two headers
     * change independently afterwards.
     */
    public PsdHeader(PsdHeader original) {
        signature = original.signature;
        channels = original.channels;
        height = original.height;
        width = original.width;
        bitsPerChannel = original.bitsPerChannel;
        colorMode = original.colorMode;
    }

    public int getSignature() {
        return signature;
    }
    public short getVersion() {
        return VERSION;
    }

    public short getChannels() {
        return channels;
    }
    public void setChannels(short value) {
        channels = value;
    }

    public int getHeight() {
        return height;
    }
    public void setHeight(int value) {
        height = value;
    }

    public int getWidth() {
        return width;
    }
    public void setWidth(int value) {
        width = value;
    }

    public short getBitsPerChannel() {
        return bitsPerChannel;
    }
    public void setBitsPerChannel(short value) {
        bitsPerChannel = value;
    }

    public short getColorMode() {
        return colorMode;
    }
    public void setColorMode(short value) {
        colorMode = value;
    }

    /// Maximum dimension in pixels
    public int getMaxDimension() {
        // isValid applies this one limit to both height and width, calling it through the instance
        // so a subclass can return a different limit.
        return 30000;
    }

    public PixelDataFormat getPixelDataFormat()
    {
        // One entry per channel, each set to the shared depth; for example 4 channels at 8 bits
        // give {8, 8, 8, 8}.
        int[] pcomp = new int[channels];
        for (int index = 0; index < channels; index++)
        {
            pcomp[index] = bitsPerChannel;
        }

        switch (colorMode)
        {
            case 0: return PixelDataFormat.create(pcomp, 2, "Bitmap");
            case 1: return PixelDataFormat.create(pcomp, 0, "Grayscale");
            case 2: return PixelDataFormat.create(pcomp, 5, "Indexed");
            case 3: return PixelDataFormat.create(pcomp, 2, "Rgb");
            case 4: return PixelDataFormat.create(pcomp, 4, "CMYK");
            // Color modes above 4 that pass validation, such as 7, 8 and 9, land here.
            default:
                // Cannot estimate format, so use RGB as default;
                return PixelDataFormat.getRgb32Bpp();
        }
    }

    /// <summary>
    /// Gets a value indicating whether this instance is large.
    /// </summary>
    /// <value>
    ///   <c>true</c> if this instance is large; otherwise, <c>false</c>.
    /// </value>
    public final boolean isLarge()
    {
        return this.large;
    }
/// <summary>
/// Sets a value indicating whether this instance is large.
/// </summary>
    public final void setLarge(boolean value)
    {
        this.large = value;
    }

    /**
     * Tries the read the header.
     * @param stream The stream to read from. Read start position should be at beginning of the header.
     * @return loaded header instance or null if failed to load header
     */
    public static PsdHeader tryRead(StreamContainer stream) {
        return readHeader(stream, true);
    }

    /**
     * @param stream The stream to read from. Read start position should be at beginning of the header.
     * @return loaded header instance.
     */
    public static PsdHeader read(StreamContainer stream) {
        return readHeader(stream, false);
    }

    /**
     * With tryLoad set, a null stream, a short read or a wrong signature returns null; without it
     * each of these throws. A version other than 1 or 2 throws in both modes.
     */
    public static PsdHeader readHeader(StreamContainer stream, boolean tryLoad)
    {
        PsdHeader result = null;

        if (stream != null)
        {
            byte[] bytesToRead = new byte[HEADER_SIZE];

            if (stream.read(bytesToRead) == HEADER_SIZE)
            {
                if (ByteConverter2.toInt32(bytesToRead, 0) == SIGNATURE)
                {
                    // Bytes 6 to 11 are the reserved area and are not read; the fields resume at
                    // offset 12.
                    short psdVer = ByteConverter2.toInt16(bytesToRead, 4);
                    if (psdVer == VERSION || psdVer == 2)
                    {
                        PsdHeader header;
                        if (psdVer == 2)
                        {
                            // isValid below calls getMaxDimension on this instance, so the
                            // subclass's own limit applies if it defines one.
                            header = new PsbHeader();
                        } else
                        {
                            header = new PsdHeader();
                        }

                        header.channels = ByteConverter2.toInt16(bytesToRead, 12);
                        header.height = ByteConverter2.toInt32(bytesToRead, 14);
                        header.width = ByteConverter2.toInt32(bytesToRead, 18);
                        header.bitsPerChannel = ByteConverter2.toInt16(bytesToRead, 22);
                        header.colorMode = ByteConverter2.toInt16(bytesToRead, 24);

                        // The fields are filled before validation so isValid can inspect them; a
                        // header rejected in try mode leaves result null.
                        if (isValid(header, tryLoad))
                        {
                            result = header;
                        }
                    } else
                    {
                        throw new PsdImageException(
                                "The image version appears to be invalid. The supported values are: 1 for PSD format or 2 for Psb format.");
                    }
                } else if (!tryLoad)
                {
                    throw new PsdImageException("The PSD signature appears to be invalid. the expected value is 8BPS.");
                }
            } else if (!tryLoad)
            {
                throw new PsdImageException("Cannot deserialize PSD header. Not enough bytes to read from.");
            }
        } else if (!tryLoad)
        {
            throw new ArgumentNullException("stream");
        }

        return result;
    }

    public void validate() {
        // The boolean result is discarded; only the exceptions thrown in strict mode matter here.
        isValid(this, false);
    }

    public void write(StreamContainer stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // Validation runs before any byte is written, so an invalid header fails without leaving a
        // partial header in the stream.
        validate();

        stream.write(ByteConverter2.getBytes(signature));
        stream.write(ByteConverter2.getBytes(getVersion()));

        // Six zero bytes fill the reserved area that readHeader skips between offsets 6 and 12.
        byte[] reserved = new byte[6];
        stream.write(reserved);

        stream.write(ByteConverter2.getBytes(channels));
        stream.write(ByteConverter2.getBytes(height));
        stream.write(ByteConverter2.getBytes(width));
        stream.write(ByteConverter2.getBytes(bitsPerChannel));
        stream.write(ByteConverter2.getBytes(colorMode));
    }

    public PsdHeader copy() {
        return new PsdHeader(this);
    }

    /**
     * Checks run in order: channels 1 to 56, height and width 1 to getMaxDimension(), depth 1, 8,
     * 16 or 32, a defined color mode, then the pairing of depth and mode; the first failure
     * throws, or returns false when noExceptions is set. For example 3 channels, 100 by 100, 1 bit
     * and color mode 3 pass every range check and fail only on the rule that 1 bit needs color
     * mode 0.
     */
    private static boolean isValid(PsdHeader header, boolean noExceptions)
    {
        boolean result = false;
        if (header.channels >= 1 && header.channels <= 56)
        {
            int maxDimension = header.getMaxDimension();
            if (header.height >= 1 && header.height <= maxDimension)
            {
                if (header.width >= 1 && header.width <= maxDimension)
                {
                    if (header.bitsPerChannel == 1 || header.bitsPerChannel == 8 || header.bitsPerChannel == 16 || header.bitsPerChannel == 32)
                    {
                        if (com.belvovio.editor.internal.c.a.i.system.Enum.isDefinedValue(TypeHelper.typeOf(ColorModes.class), header.colorMode))
                        {
                            if (header.bitsPerChannel == 1 && !(header.colorMode == 0))
                            {
                                if (!noExceptions)
                                    throw new PsdImageException("The 1 bit per channel is supported for Bitmap color mode only.");
                            } else if ((header.colorMode == 2 || header.colorMode == 8) && header.bitsPerChannel != 8)
                            {
                                throw new PsdImageException("The indexed or duotone images support only 8 bits per channel.");
                            } else result = true;
                        } else if (!noExceptions)
                            throw new PsdImageException("The supported color mode values are: Bitmap = 0; Grayscale = 1; Indexed = 2; RGB = 3; CMYK = 4; Multichannel = 7; Duotone = 8; Lab = 9.");
                    } else if (!noExceptions)
                        throw new PsdImageException("The supported bit depth count are: 1, 8, 16, 32.");
                } else if (!noExceptions)
                    throw new PsdImageException(StringHelper.format("The supported width range is 1 to {0}.", new Object[]{Integer.valueOf(maxDimension)}));
            } else if (!noExceptions)
                throw new PsdImageException(StringHelper.format("The supported height range is 1 to {0}.", new Object[]{Integer.valueOf(maxDimension)}));
        } else if (!noExceptions)
            throw new PsdImageException("The supported PSD channels range is 1 to 56.");

        return result;
    }
}
