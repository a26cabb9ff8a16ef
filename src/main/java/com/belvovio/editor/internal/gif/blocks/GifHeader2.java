package com.belvovio.editor.internal.gif.blocks;

import com.belvovio.editor.internal.c.a.e.internal.deflateerrors.CompressionException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * Logical screen descriptor of a GIF. It holds 3 signature bytes, 3 version bytes, two 16-bit
 * sizes and three single bytes, 13 bytes in all. The dirty flag is set when a setter changes a
 * value and is cleared by write.
 */
public class GifHeader2 {

    private final byte[] signature;
    private final byte[] version;
    private int width;
    private int height;
    private byte packedFields;
    private byte backgroundIndex;
    private byte aspectRatio;
    private boolean dirty;

    public byte getBackgroundIndex() {
        return backgroundIndex;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Bit 7 (0x80) of the packed byte is the global colour table flag.
     */
    public boolean hasGlobalColorTable() {
        return (TypeHelper.castToInt(Byte.valueOf(packedFields), 6) & 0x80) != 0;
    }

    public void setHasGlobalColorTable(boolean hasGlobalColorTable) {
        // Dirty is marked only when the flag actually changes.
        if (hasGlobalColorTable != hasGlobalColorTable()) {
            if (hasGlobalColorTable) {
                packedFields = (byte) (TypeHelper.castToInt(Byte.valueOf(packedFields), 6) | 0x80);
            } else {
                packedFields = (byte) (TypeHelper.castToInt(Byte.valueOf(packedFields), 6) & 0x007f);
            }
            dirty = true;
        }
    }

    /**
     * The low three bits n give 2 << n colours, so 0 gives 2 and 7 gives 256.
     */
    public int getColorTableSize() {
        return 2 << (TypeHelper.castToInt(Byte.valueOf(packedFields), 6) & 0x07);
    }

    /**
     * Updates the packed fields property to set the color table size.
     */
    public void setColorTableSize(int value) {
        // Sizes that are not powers of two round down: 100 stores 5 and reads back as 64. Sizes of
        // 3 or less store 0, which reads back as 2. An unchanged size does not mark the header
        // dirty.
        if (value != getColorTableSize()) {
            // Compute the base-2 logarithm minus one
            byte log = 0;
            for (int mask = value; (mask > 3); mask >>= 1) {
                log++;
            }

            // Clears bits 0-2 so that only the size bits are replaced and the other flags are
            // kept.
            packedFields = (byte) (TypeHelper.castToInt(Byte.valueOf(packedFields), 6) & 0x00f8);
            packedFields = (byte) (TypeHelper.castToInt(Byte.valueOf(packedFields), 6) | TypeHelper.castToInt(Byte.valueOf(log), 6));
            dirty = true;
        }
    }

    /**
     * Initializes a new instance of the {@link GifHeader2} class with the "GIF89a" version.
     *
     * @param width The logical screen width, in pixels.
     * @param height The logical screen height, in pixels.
     * @param logicalScreenPackedFields A packed byte representing a set of
     * fields.
     * @param backgroundIndex The index of the background color in the global
     * color table.
     * @param aspectRatio The pixel aspect ratio byte.
     */
    public GifHeader2(int width, int height, byte logicalScreenPackedFields, byte backgroundIndex, byte aspectRatio) {
        this(new byte[]
                {
                    (byte) 'G', (byte) 'I', (byte) 'F',
                    (byte) '8', (byte) '9', (byte) 'a'
                }, width, height,
                logicalScreenPackedFields,
                backgroundIndex,
                aspectRatio);
    }

    /**
     * Initializes a new instance of the {@link GifHeader2} class.
     *
     * @param formatVersion A sequence of 6 bytes defining the Format Version:
     * the first three are for the Signature and the second three are for the
     * version.
     * @param width The logical screen width, in pixels.
     * @param height The logical screen height, in pixels.
     * @param logicalScreenPackedFields A packed byte representing a set of
     * fields.
     * @param backgroundIndex The index of the background color in the global
     * color table.
     * @param aspectRatio The pixel aspect ratio byte.
     */
    public GifHeader2(byte[] formatVersion, int width, int height, byte logicalScreenPackedFields, byte backgroundIndex, byte aspectRatio) {
        if (formatVersion == null) {
            throw new ArgumentNullException("formatVersion");
        }
        if (formatVersion.length != 6) {
            throw new ArgumentOutOfRangeException("formatVersion", "Expected exactly 6 bytes.");
        }

        // Bytes 0-2 become the signature and bytes 3-5 the version. Their values are checked only
        // in read.
        signature = new byte[3];
        version = new byte[3];
        Array.copy(Array.wrap(formatVersion), Array.wrap(signature), 3);
        Array.copyRange(Array.wrap(formatVersion), 3, Array.wrap(version), 0, 3);

        this.width = width;
        this.height = height;
        this.packedFields = logicalScreenPackedFields;
        this.backgroundIndex = backgroundIndex;
        this.aspectRatio = aspectRatio;
    }

    /**
     * Creates the packed fields for the Gif header.
     *
     * @param colorTableSize The number of colors in the color table.
     * @param hasGlobalColorTable Specifies whether to have a global color table.
     * @param colorTableSorted {@code true} if the colors of the global color table are
     * sorted.
     * @param colorResolution The color resolution, in the 0-7 range.
     * @return Returns the bit mask for initializing the packed field.
     */
    public static byte computePackedFields(int colorTableSize, boolean hasGlobalColorTable, boolean colorTableSorted, byte colorResolution) {
        // Compute the base-2 logarithm minus one
        byte logarithm = 0;
        for (int mask = colorTableSize; (mask > 3); mask >>= 1) {
            logarithm++;
        }

        // Bit layout: bits 0-2 size, bit 3 sorted, bits 4-6 colour resolution, bit 7 global table.
        // For example, 256 colours, sorted, resolution 7 and a global table give 7 | 8 | 0x70 |
        // 0x80 = 0xFF.
        byte packedFields = logarithm;
        if (colorTableSorted) {
            packedFields = (byte) (TypeHelper.castToInt(Byte.valueOf(packedFields), 6) | 8);
        }

        // Set the color resolution.
        if (TypeHelper.castToInt(Byte.valueOf(colorResolution), 6) > 7) {
            throw new ArgumentOutOfRangeException("colorResolution", "The color resolution must be in 0-7 range.");
        }

        packedFields = (byte) (TypeHelper.castToInt(Byte.valueOf(packedFields), 6)
                | TypeHelper.castToInt(Byte.valueOf(TypeHelper.castToByte(Integer.valueOf(TypeHelper.castToInt(Byte.valueOf(colorResolution), 6) << 4), 9)), 6));
        if (hasGlobalColorTable) {
            packedFields = (byte) (TypeHelper.castToInt(Byte.valueOf(packedFields), 6) | 0x80);
        }
        return packedFields;
    }

    /**
     * Writes this Logical Screen header to a stream.
     *
     * @param stream The destination stream.
     */
    public void write(OffsetStream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        // The header is always written at the start of the stream, whatever the current position.
        stream.setPosition(0);

        stream.write(signature);
        stream.write(version);
        // Width and height are written as two bytes each, so only values 0-65535 round-trip.
        stream.write(BitConverter.getBytesUInt16(width));
        stream.write(BitConverter.getBytesUInt16(height));
        stream.writeByte(packedFields);
        stream.writeByte(backgroundIndex);
        stream.writeByte(aspectRatio);
        dirty = false;
    }

    /**
     * Reads this GIF {@link GifHeader2} block from a stream.
     *
     * @param stream The source stream.
     * @param nonStrict Setting to control behaviour in case of invalid
     * (corrupted) streams. If it is set to true, null is returned.
     * @return A new instance of the {@link GifHeader2} class that was
     * deserialized. If it was invalid, and a non strict behaviour is set, it
     * may return null.
     * @throws CompressionException
     */
    public static GifHeader2 read(OffsetStream stream, boolean nonStrict) {
        // Reading always starts from the stream origin.
        stream.seekToOrigin();

        GifHeader2 headerInfo = null;

        // Read the header.
        byte[] header = new byte[6];
        int bytesRead = stream.read(header);
        // The accepted signatures are ASCII "GIF89a" and "GIF87a", where byte 4 is '9' or '7'. In
        // non-strict mode a short read or an unknown signature returns null instead of throwing.
        if (bytesRead == header.length) {
            // Verify GIF signature.
            if (TypeHelper.castToInt(Byte.valueOf(header[0]), 6) == 71
                    && TypeHelper.castToInt(Byte.valueOf(header[1]), 6) == 73
                    && TypeHelper.castToInt(Byte.valueOf(header[2]), 6) == 70
                    && TypeHelper.castToInt(Byte.valueOf(header[3]), 6) == 56
                    && (TypeHelper.castToInt(Byte.valueOf(header[4]), 6) == 57 || TypeHelper.castToInt(Byte.valueOf(header[4]), 6) == 55)
                    && TypeHelper.castToInt(Byte.valueOf(header[5]), 6) == 97) {
                // The next 7 bytes are width and height as unsigned 16-bit values, then the packed
                // fields, background index and aspect ratio.
                byte[] dat = new byte[7];
                bytesRead = stream.read(dat);
                if (bytesRead == dat.length) {
                    int w = BitConverter.toUInt16(dat, 0);
                    int h = BitConverter.toUInt16(dat, 2);
                    byte flags = dat[4];
                    byte bgIndex = dat[5];
                    byte ar = dat[6];
                    // The dirty flag starts false, matching the bytes just read.
                    headerInfo = new GifHeader2(header, w, h, flags, bgIndex, ar);
                } else if (!nonStrict) {
                    String errorMessageToFormat = "Cannot deserialize dat from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes";
                    String errorMessage = StringHelper.format(errorMessageToFormat, new Object[]{TypeHelper.boxInt(dat.length), TypeHelper.boxInt(bytesRead)});
                    throw new CompressionException(errorMessage);
                }
            } else if (!nonStrict) {
                throw new CompressionException("The GIF version is not supported.");
            }
        } else if (!nonStrict) {
            String errorMessageToFormat = "Cannot deserialize data from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes";
            String errorMessage = StringHelper.format(errorMessageToFormat, new Object[]{TypeHelper.boxInt(header.length), TypeHelper.boxInt(bytesRead)});
            throw new CompressionException(errorMessage);
        }
        return headerInfo;
    }
}
