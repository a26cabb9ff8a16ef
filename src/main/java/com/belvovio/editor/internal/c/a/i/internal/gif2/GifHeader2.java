package com.belvovio.editor.internal.c.a.i.internal.gif2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.exceptions.CacheReadException;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;

/**
 * Represents structure of GIF file header
 */
public class GifHeader2 {

    /**
     * Six bytes of signature plus version. The first three go to signature and the last three to
     * version.
     */
    private final static int HEADER_LENGTH = 6;
    /**
     * Seven bytes follow the signature: width (2), height (2), packed flags, background color
     * index and pixel aspect ratio. With the signature that makes a 13-byte header.
     */
    private final static int DESCRIPTOR_LENGTH = 7;

    /* Constant length */
    private final byte[] signature;
    private final byte[] version;

    private int width;
    private int height;
    private byte packedFlags;
    private byte backgroundColorIndex;
    private byte pixelAspectRatio;
    private boolean modified;

    /**
     * Initializes a new instance of the {@link GifHeader2} class.
     *
     * @param width                The width in pixels, of the GIF.
     * @param height               The height in pixels, of the GIF.
     * @param packedFlags          The packed byte of the GIF.
     * @param backgroundColorIndex The background color index, of the GIF.
     * @param pixelAspectRatio     The pixel aspect ratio, of GIF.
     */
    public GifHeader2(int width, int height, byte packedFlags, byte backgroundColorIndex, byte pixelAspectRatio) {
        // The standard GIF signature and version "GIF89a", used when no format version is given.
        this(new byte[]{0x47, 0x49, 0x46, 0x38, 0x39, 0x61}, width, height, packedFlags, backgroundColorIndex,
                pixelAspectRatio);
    }

    /**
     * Initializes a new instance of the {@link GifHeader2} class.
     *
     * @param formatVersion        The signature and version of the GIF file. Must be exactly 6 bytes long.
     * @param width                The width in pixels, of the GIF file.
     * @param height               The height in pixels, of the GIF file.
     * @param packedFlags          The packed byte of the GIF file.
     * @param backgroundColorIndex The background color index, of the GIF file.
     * @param pixelAspectRatio     The pixel aspect ratio, of the GIF file.
     * @throws ArgumentNullException       when <c>formatVersion</c> is <c>null</c>
     * @throws ArgumentOutOfRangeException when <c>formatVersion</c> is not exactly 6 bytes long
     */
    public GifHeader2(byte[] formatVersion, int width, int height, byte packedFlags, byte backgroundColorIndex,
                      byte pixelAspectRatio) {
        if (formatVersion == null) {
            throw new ArgumentNullException("formatVersion");
        }

        // The length must be exactly 6 because the array is split into two fixed 3-byte parts.
        if (formatVersion.length != HEADER_LENGTH) {
            throw new ArgumentOutOfRangeException("formatVersion", "Expected exactly " + HEADER_LENGTH + " bytes.");
        }

        // Fresh arrays are filled, so later changes to the caller's formatVersion array do not
        // affect this header.
        signature = new byte[3];
        version = new byte[3];

        System.arraycopy(formatVersion, 0, signature, 0, 3);
        System.arraycopy(formatVersion, 3, version, 0, 3);

        this.width = width;
        this.height = height;
        this.packedFlags = packedFlags;
        this.backgroundColorIndex = backgroundColorIndex;
        this.pixelAspectRatio = pixelAspectRatio;
    }

    /**
     * Checks if header was modified.
     *
     * @return <strong>true</strong> if header was modified; otherwise, <strong>false</strong>.
     */
    public boolean isModified() {
        return modified;
    }

    /**
     * Gets the background color index, of the GIF file.
     */
    public byte getBackgroundColorIndex() {
        return backgroundColorIndex;
    }

    /**
     * Sets the background color index, of the GIF file.
     *
     * @param backgroundColorIndex the value to set.
     */
    public void setBackgroundColorIndex(byte backgroundColorIndex) {
        // The modified flag is set only when the compared values differ. Setting the same value
        // again leaves the header unmodified.
        if (TypeHelper.castToByte(backgroundColorIndex, 6) != TypeHelper.castToByte(this.backgroundColorIndex, 6)) {
            this.backgroundColorIndex = backgroundColorIndex;
            modified = true;
        }
    }

    /**
     * Gets the signature of GIF file.
     */
    public String getSignature() {
        return TextEncodings.getASCII().getString(signature, 0, signature.length);
    }

    public String getVersion() {
        return TextEncodings.getASCII().getString(version, 0, version.length);
    }

    /**
     * Gets the width in pixels, of the GIF file.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Sets the width in pixels, of the GIF file.
     *
     * @param width the value to set.
     */
    public void setWidth(int width) {
        // Width is kept as an int, but writeTo emits it through getBytesFromUInt16.
        if (TypeHelper.castToUInt16(width, 8) != TypeHelper.castToUInt16(this.width, 8)) {
            this.width = width;
            modified = true;
        }
    }

    /**
     * Gets the height in pixels, of the GIF file.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Sets the height in pixels, of the GIF file.
     *
     * @param height the value to set.
     */
    public void setHeight(int height) {
        if (TypeHelper.castToUInt16(height, 8) != TypeHelper.castToUInt16(this.height, 8)) {
            this.height = height;
            modified = true;
        }
    }

    /**
     * Gets the pixel aspect ratio, of the GIF file.
     */
    public byte getPixelAspectRatio() {
        return pixelAspectRatio;
    }

    /**
     * Sets the pixel aspect ratio, of the GIF file.
     *
     * @param pixelAspectRatio the value to set.
     */
    public void setPixelAspectRatio(byte pixelAspectRatio) {
        if (TypeHelper.castToByte(this.pixelAspectRatio, 6) != TypeHelper.castToByte(pixelAspectRatio, 6)) {
            this.pixelAspectRatio = pixelAspectRatio;
            modified = true;
        }
    }

    /**
     * Gets a value indicating whether to exists global color table in the GIF file.
     */
    public boolean hasGlobalColorTable() {
        // Bit 7 (0x80) of the packed byte is the global color table flag.
        return (TypeHelper.castToByte(packedFlags, 6) & 0x80) != 0;
    }

    /**
     * Sets a value indicating whether to exists global color table in the GIF file.
     *
     * @param value the value to set
     */
    public void setGlobalColorTable(boolean value) {
        if (value != hasGlobalColorTable()) {
            if (value) {
                packedFlags = (byte) (TypeHelper.castToByte(packedFlags, 6) | 0x80);
            } else {
                // Masking with 0x7F clears only bit 7. Color resolution, the sort flag and the
                // table size bits are kept.
                packedFlags = (byte) (TypeHelper.castToByte(packedFlags, 6) & 0x7F);
            }

            modified = true;
        }
    }

    /**
     * Gets a value indicating whether the colors in the global color table are sorted.
     */
    public boolean isSorted() {
        // Bit 3 (0x08) of the packed byte is the sort flag.
        return (TypeHelper.castToByte(packedFlags, 6) & 0x08) != 0;
    }

    /**
     * Sets a value indicating whether the colors in the global color table are sorted.
     */
    public void setSorted(boolean value) {
        if (value != isSorted()) {
            if (value) {
                packedFlags = (byte) (TypeHelper.castToByte(packedFlags, 6) | 0x08);
            } else {
                // Masking with 0xF7 clears only bit 3.
                packedFlags = (byte) (TypeHelper.castToByte(packedFlags, 6) & 0xF7);
            }

            modified = true;
        }
    }

    /**
     * Gets the color resolution of the GIF file.
     */
    public byte getColorResolution() {
        // Color resolution sits in bits 4-6. Masking before the shift drops the sign bits of the
        // byte, so the result is always 0-7. For example, packed 0xF7 gives (0x70 >> 4) = 7.
        return (byte) ((packedFlags & 0x70) >> 4);
    }

    /**
     * Sets the color resolution of the GIF file.
     */
    public void setColorResolution(byte colorResolution) {
        if (TypeHelper.castToByte(colorResolution, 6) != TypeHelper.castToByte(getColorResolution(), 6)) {
            // 0x8F clears bits 4-6 and keeps the table flag, the sort flag and the size bits. Only
            // the low three bits of colorResolution are stored.
            packedFlags &= 0x8F;
            packedFlags |= (byte) (((colorResolution & 0x07) << 4) & 0xFF) & 0xFF;
            modified = true;
        }
    }

    /**
     * Gets the size of the global color table, of the GIF file.
     */
    public int getGlobalColorTableSize() {
        // The low three bits give n, and size = 2 << n. So n = 0 gives 2 and n = 7 gives 256,
        // which means the result is always 2..256.
        return 2 << (TypeHelper.castToByte(packedFlags, 6) & 0x07);
    }

    /**
     * Sets the size of the global color table, of the GIF file.
     *
     * @param value must be power of 2 greater than 1.
     */
    public void setGlobalColorTableSize(int value) {
        // Each halving while the value is above 3 adds one to n. For example, 256 halves seven
        // times to 2, so n = 7. A value that is not a power of two rounds down: 200 gives n = 6,
        // which reads back as 128. Any value of 3 or less gives n = 0. The value must be at most
        // 256 so that n fits the three low bits.
        if (value != getGlobalColorTableSize()) {
            /* size = 2 << n, so n = log2(size) - 1 */
            byte n = 0;
            while (value > 3) {
                value = value >> 1;
                n++;
            }

            // The old size bits are cleared before OR-ing in the new n, so the bits of the
            // previous size do not stay set.
            packedFlags = (byte) (TypeHelper.castToByte(packedFlags, 6) & 0xF8);
            packedFlags = (byte) (TypeHelper.castToByte(packedFlags, 6) | TypeHelper.castToByte(n, 6));
            modified = true;
        }
    }

    /**
     * Packs the boolean flags (Global Color Table Flag, Color Resolution, Sort Flag) and Size of Global Color Table
     * into packed byte.
     *
     * @param globalColorTableSize Size of the global color table, required to calculate the exponent.
     * @param globalColorTableFlag <strong>true</strong> if a Global Color Table is included; otherwise, <strong>false</strong>.
     * @param flagOfSortedColors   <strong>true</strong> if colours in the Gloabal Color Table are sorted with respect to importance; otherwise, <strong>false</strong>.
     * @param colorResolution      The number of bits per primary color available to the original image, minus 1. This value represents the size of the entire palette from which the colors in the graphics were selected, not the number of colors actually used in the graphic.
     * @return Packed flags byte.
     */
    public static byte packFlags(int globalColorTableSize, boolean globalColorTableFlag, boolean flagOfSortedColors,
                                 byte colorResolution) {
        /* size = 2 << n, so n = log2(size) - 1 */
        byte n = 0;
        // This uses the same halving as setGlobalColorTableSize. For example, 256 gives n = 7 and
        // 4 gives n = 1.
        while (globalColorTableSize > 3) {
            globalColorTableSize = globalColorTableSize >> 1;
            n++;
        }

        byte packedFlags = n;

        if (flagOfSortedColors) {
            packedFlags = (byte) (TypeHelper.castToByte(packedFlags, 6) | 0x08);
        }

        // Color resolution must be 0-7 because it occupies bits 4-6. A larger value throws instead
        // of spilling into the table flag bit.
        if (TypeHelper.castToByte(colorResolution, 6) <= 0x07) {
            packedFlags = (byte) ((packedFlags & 0xFF) | (((colorResolution & 0xFF) << 4) & 0xFF));
        } else {
            throw new ArgumentOutOfRangeException("colorResolution", "The color resolution must be in 0-7 range.");
        }

        // Worked example: packFlags(256, true, false, 7) gives 0x07 | 0x70 | 0x80 = 0xF7.
        if (globalColorTableFlag) {
            packedFlags = (byte) ((packedFlags & 0xFF) | 0x80);
        }

        return packedFlags;
    }

    /**
     * Writes header to specified stream.
     *
     * @param stream The stream to write.
     * @throws ArgumentNullException when <c>stream</c> is <c>null</c>.
     */
    public void writeTo(OffsetStream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // The header always starts at position 0 of the stream, so writing it overwrites the first
        // 13 bytes.
        stream.setPosition(0L);

        stream.writeBytes(signature);
        stream.writeBytes(version);
        stream.writeBytes(ByteConverter2.getBytesFromUInt16(width));
        stream.writeBytes(ByteConverter2.getBytesFromUInt16(height));
        stream.writeByte(packedFlags);
        stream.writeByte(backgroundColorIndex);
        stream.writeByte(pixelAspectRatio);

        // After a write the header counts as unmodified until a setter changes a value.
        modified = false;
    }

    /**
     * Reads header from input stream and returns {@link GifHeader2} which represents header.
     *
     * @param stream        Input stream.
     * @param suppressErrors <strong>true</strong> if no exception should be thrown; otherwise, <strong>false</strong>.
     * @return {@link GifHeader2} instance or <strong>null</strong> when the header data
     * cannot be read or recognized correctly.
     * @throws CacheReadException when cannot read header data and <c>suppressErrors</c> is <strong>false</strong>.
     */
    public static GifHeader2 readFrom(OffsetStream stream, boolean suppressErrors) {
        // The header is read from the start of the stream, whatever the current position is.
        stream.rewind();

        GifHeader2 header = null;

        /* Read the signature and version */
        byte[] formatVersion = new byte[HEADER_LENGTH];
        int readed = stream.readBytes(formatVersion);
        // The result is null whenever suppressErrors is true and a read is short or the signature
        // is not recognized. Otherwise those cases throw.
        if (readed != formatVersion.length) {
            if (!suppressErrors) {
                throw new CacheReadException(StringHelper.format(
                        "Cannot deserialize data from stream. There is not enough bytes to read from. " +
                                "Expected: {0} bytes but loaded: {1} bytes",
                        new Object[]{formatVersion.length, readed}));
            }
        } else if ((TypeHelper.castToByte(formatVersion[0], 6) != 0x47) ||
                (TypeHelper.castToByte(formatVersion[1], 6) != 0x49) ||
                (TypeHelper.castToByte(formatVersion[2], 6) != 0x46) ||
                (TypeHelper.castToByte(formatVersion[3], 6) != 0x38) ||
                ((TypeHelper.castToByte(formatVersion[4], 6) != 0x39) && (TypeHelper.castToByte(formatVersion[4], 6) != 0x37)) ||
                (TypeHelper.castToByte(formatVersion[5], 6) != 0x61)) {
            // Reached when the first six bytes are neither "GIF89a" nor "GIF87a". Byte 4 may be
            // either 0x39 or 0x37.
            if (!suppressErrors) {
                throw new CacheReadException("The GIF version is not supported.");
            }
        } else {
            /* Read the header */
            byte[] descriptor = new byte[DESCRIPTOR_LENGTH];
            readed = stream.readBytes(descriptor);
            if (readed != descriptor.length) {
                if (!suppressErrors) {
                    throw new CacheReadException(StringHelper.format(
                            "Cannot deserialize dat from stream. There is not enough bytes to read from. " +
                                    "Expected: {0} bytes but loaded: {1} bytes",
                            new Object[]{descriptor.length, readed}));
                }
            } else {
                // Width is taken from descriptor bytes 0-1 and height from bytes 2-3.
                int width = ByteConverter2.readUInt16(descriptor, 0);
                int height = ByteConverter2.readUInt16(descriptor, 2);
                byte packedFlags = descriptor[4];
                byte backgroundColorIndex = descriptor[5];
                byte pixelAspectRatio = descriptor[6];

                header = new GifHeader2(formatVersion, width, height, packedFlags, backgroundColorIndex, pixelAspectRatio);
            }
        }

        return header;
    }
}
