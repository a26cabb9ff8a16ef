package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.PixelDataFormat;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.psd.ColorMode;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The file header section definition.
 */
public class PsdHeader {
    public static final int SIGNATURE_VALUE = 0x38425053;
    public static final int VERSION = 1;
    /**
     * 4 signature + 2 version + 6 reserved + 2 channels + 4 height + 4 width + 2 depth + 2 mode =
     * 26 bytes. The offsets used by readHeader and the order in write both follow this layout.
     */
    public static final int HEADER_SIZE = 26;
    private final int signature;
    private short channels;
    private int height;
    private int width;
    private short bitsPerChannel;
    private short colorMode;
    private boolean locked;

    /**
     * Initializes a new instance of the {@link PsdHeader} class.
     */
    public PsdHeader() {
        // This signature is the value that readHeader requires from the first 4 bytes of the
        // stream.
        signature = SIGNATURE_VALUE;
    }


    /**
     * Initializes a new instance of the {@link PsdHeader} class.
     *
     * @param copyFrom copying prototype.
     */
    public PsdHeader(PsdHeader copyFrom) {
        signature = copyFrom.signature;
        channels = copyFrom.channels;
        height = copyFrom.height;
        width = copyFrom.width;
        bitsPerChannel = copyFrom.bitsPerChannel;
        colorMode = copyFrom.colorMode;
    }


    /**
     * Gets the PSD signature.
     *
     * @return The signature.
     */
    public int getSignature() {
        return signature;
    }

    /**
     * Gets the PSD version.
     *
     * @return The version.
     */
    public short getVersion() {
        // Always returns 1. The version read from the stream is not stored on this class, so write
        // emits 1.
        return VERSION;
    }

    /**
     * Gets the number of channels.
     *
     * @return The number of channels.
     */
    public short getChannels() {
        return channels;
    }

    /**
     * Sets the channels.
     *
     * @param value the value.
     */
    public void setChannels(short value) {
        channels = value;
    }

    /**
     * Gets the height.
     *
     * @return The height.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Sets the height.
     *
     * @param value the value.
     */
    public void setHeight(int value) {
        height = value;
    }

    /**
     * Gets the width.
     *
     * @return The width.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Sets the width.
     *
     * @param value the value.
     */
    public void setWidth(int value) {
        width = value;
    }

    /**
     * Gets the depth.
     *
     * @return Bits per channel (1, 8, 16 or 32).
     */
    public short getBitsPerChannel() {
        return bitsPerChannel;
    }

    /**
     * Sets the depth.
     *
     * @param value the value.
     */
    public void setBitsPerChannel(short value) {
        bitsPerChannel = value;
    }

    /**
     * Gets the mode.
     *
     * @return The mode.
     */
    public short getColorMode() {
        return colorMode;
    }

    /**
     * Sets the mode.
     *
     * @param value the value.
     */
    public void setColorMode(short value) {
        colorMode = value;
    }

    /**
     * Gets the maximum height or width.
     *
     * @return Maximum height or width for file loading
     */
    public int getMaxDimension() {
        // A single bound that checkValid applies to both height and width.
        return 30000;
    }

    /**
     * Gets the color space.
     *
     * @return Header color space descriptor
     */
    public PixelDataFormat createColorSpace() {
        // One entry per channel, all with the same depth. For example, 3 channels at 8 bits give
        // {8, 8, 8}.
        int[] channelBits = new int[this.channels];
        for (int i = 0; i < this.channels; i++) {
            channelBits[i] = this.bitsPerChannel;
        }

        // Modes other than 0 to 4, including the valid modes 7, 8 and 9, fall back to the 32-bpp
        // RGB format.
        switch (this.colorMode) {
            case 0:
                return PixelDataFormat.create(channelBits, 2, "Bitmap");
            case 1:
                return PixelDataFormat.create(channelBits, 0, "Grayscale");
            case 2:
                return PixelDataFormat.create(channelBits, 5, "Indexed");
            case 3:
                return PixelDataFormat.create(channelBits, 2, "Rgb");
            case 4:
                return PixelDataFormat.create(channelBits, 4, "CMYK");
            default:
                return PixelDataFormat.getRgb32Bpp();
        }
    }

    /**
     * Gets a value indicating whether this <see cref="PsdHeader"/> is locked.
     *
     * @return <c>true</c> if locked; otherwise, <c>false</c>.
     */
    public final boolean isLocked() {
        return locked;
    }

    /**
     * Sets a value indicating whether this <see cref="PsdHeader"/> is locked.
     *
     * @param value <c>true</c> if locked; otherwise, <c>false</c>.
     */
    public final void setLocked(boolean value) {
        locked = value;
    }

    /**
     * Tries the read.
     *
     * @param stream The stream.
     * @return File header section instance or null if file header is corrupt.
     */
    public static PsdHeader tryRead(StreamContainer2 stream) {
        return readHeader(stream, true);
    }

    /**
     * Read PSD file header.
     *
     * @param stream The stream.
     * @return Header section instance.
     */
    public static PsdHeader read(StreamContainer2 stream) {
        return readHeader(stream, false);
    }

    /**
     * Reads the header.
     *
     * @param stream        The stream.
     * @param checkOnly if set to <c>true</c>, most errors yield null instead of an exception.
     * @return PSD header section. If checkOnly = true this value can be null.
     */
    public static PsdHeader readHeader(StreamContainer2 stream, boolean checkOnly) {
        // In checkOnly mode, a null stream, a short read or a wrong signature return null. A bad
        // version and an indexed or duotone depth other than 8 throw even then.
        PsdHeader result = null;
        if (stream != null) {
            byte[] sectionData = new byte[PsdHeader.HEADER_SIZE];
            // The stream must supply all 26 header bytes in one read. Anything shorter counts as
            // not enough data.
            if (stream.read(sectionData) == sectionData.length) {
                int signature = ByteConverter2.readInt32(sectionData, 0);
                if (signature == PsdHeader.SIGNATURE_VALUE) {
                    short version = ByteConverter2.readInt16(sectionData, 4);
                    if (version != 1 && version != 2) {
                        throw new InvalidDescriptorException(
                                "The image version appears to be invalid. The supported values are: 1 for PSD format or 2 for Psb format.");
                    }
                    // Version 2 produces a Block2 instance. Every field below is parsed from the
                    // same offsets for both versions.
                    PsdHeader section = version == 2 ? new Block2() : new PsdHeader();
                    // skipping reserved bytes
                    section.channels = ByteConverter2.readInt16(sectionData, 12);
                    section.height = ByteConverter2.readInt32(sectionData, 14);
                    section.width = ByteConverter2.readInt32(sectionData, 18);
                    section.bitsPerChannel = ByteConverter2.readInt16(sectionData, 22);
                    section.colorMode = ByteConverter2.readInt16(sectionData, 24);
                    // checkValid returns false only in checkOnly mode; otherwise it throws, so a
                    // non-null result is always a validated header.
                    if (checkValid(section, checkOnly)) {
                        result = section;
                    }
                } else if (!checkOnly) {
                    throw new InvalidDescriptorException(
                            "The PSD signature appears to be invalid. the expected value is 8BPS.");
                }
            } else if (!checkOnly) {
                throw new InvalidDescriptorException(
                        "Cannot deserialize PSD header. Not enough bytes to read from.");
            }
        } else if (!checkOnly) {
            throw new ArgumentNullException("stream");
        }
        return result;
    }


    /**
     * Validates this instance.
     */
    public void validate() {
        checkValid(this, false);
    }

    /**
     * Write bytes to specified stream.
     *
     * @param stream The stream.
     */
    public void write(StreamContainer2 stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // Validation runs first so that an invalid header throws before any byte reaches the
        // stream.
        validate();

        stream.write(ByteConverter2.toBytes(signature));
        stream.write(ByteConverter2.toBytes(getVersion()));
        // Six zero bytes fill the reserved field and keep the 26-byte layout.
        stream.write(new byte[6]);
        stream.write(ByteConverter2.toBytes(channels));
        stream.write(ByteConverter2.toBytes(height));
        stream.write(ByteConverter2.toBytes(width));
        stream.write(ByteConverter2.toBytes(bitsPerChannel));
        stream.write(ByteConverter2.toBytes(colorMode));
    }

    /**
     * Return a structure copy.
     *
     * @return Copy of the structure.
     */
    public PsdHeader copy() {
        // Copies signature, channels, size, depth and mode into a new PsdHeader through the copy
        // constructor.
        return new PsdHeader(this);
    }

    /**
     * Determines whether [is valid] [the specified section].
     *
     * @param section       The section.
     * @param checkOnly     the check Only.
     * @return <c>true</c> if this instance is valid; otherwise, <c>false</c>.
     */
    private static boolean checkValid(PsdHeader section, boolean checkOnly) {
        boolean result = false;

        // Checks run in this order: channels (1 to 56), height, width (each 1 to getMaxDimension),
        // depth, color mode, then depth against mode. The first failure returns false when
        // checkOnly is set, or throws otherwise.
        if (section.channels >= 1 && section.channels <= 56) {
            if (section.height >= 1 && section.height <= section.getMaxDimension()) {
                if (section.width >= 1 && section.width <= section.getMaxDimension()) {
                    if (section.bitsPerChannel == 1 || section.bitsPerChannel == 8 || section.bitsPerChannel == 16 ||
                            section.bitsPerChannel == 32) {
                        if (EnumBase.isDefined(TypeHelper.toTypeInfo(ColorMode.class), section.colorMode)) {
                            // 0 = Bitmap, 2 = Indexed, 8 = Duotone
                            if (!(section.bitsPerChannel == 1 && section.colorMode != 0)) {
                                // Unlike the checks around it, this one throws even when checkOnly
                                // is set.
                                if ((section.colorMode == 2 ||
                                        section.colorMode == 8) &&
                                        section.bitsPerChannel != 8) {
                                    throw new InvalidDescriptorException(
                                            "The indexed or duotone images support only 8 bits per channel.");
                                }

                                result = true;
                            } else if (!checkOnly) {
                                throw new InvalidDescriptorException(
                                        "The 1 bit per channel is supported for Bitmap color mode only.");
                            }
                        } else if (!checkOnly) {
                            throw new InvalidDescriptorException(
                                    "The supported color mode values are: Bitmap = 0; Grayscale = 1; Indexed = 2; RGB = 3; CMYK = 4; Multichannel = 7; Duotone = 8; Lab = 9.");
                        }
                    } else if (!checkOnly) {
                        throw new InvalidDescriptorException("The supported bit depth count are: 1, 8, 16, 32.");
                    }
                } else if (!checkOnly) {
                    throw new InvalidDescriptorException(StringUtils.format("The supported width range is 1 to {0}.", new Object[]{section.getMaxDimension()}));
                }
            } else if (!checkOnly) {
                throw new InvalidDescriptorException(StringUtils.format("The supported height range is 1 to {0}.", new Object[]{section.getMaxDimension()}));
            }
        } else if (!checkOnly) {
            throw new InvalidDescriptorException("The supported PSD channels range is 1 to 56.");
        }

        return result;
    }
}
