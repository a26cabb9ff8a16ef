package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errors2.ImagingError;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/// Graphics interchage header block class
public class GifHeader2 {
    /**
     * The signature and version are 3 bytes each. The logical screen descriptor is 7 bytes: width,
     * height, flags, background index and aspect ratio.
     */
    private static final int SIGNATURE_LENGTH = 6;
    private static final int DESCRIPTOR_LENGTH = 7;
    private final byte[] signature;
    private final byte[] version;
    private int width;
    private int height;
    private byte packedFields;
    private byte backgroundColorIndex;
    private byte aspectRatio;
    private boolean modified;

    /**
     * Defaults to the "GIF89a" signature and version.
     */
    public GifHeader2(int width, int height, byte packedFields, byte backgroundColorIndex, byte aspectRatio) {
        this(new byte[]
                {
                        'G', 'I', 'F', '8', '9', 'a'
                }, width, height, packedFields, backgroundColorIndex, aspectRatio);
    }

    public GifHeader2(byte[] formatVersion, int width, int height, byte packedFields, byte backgroundColorIndex, byte aspectRatio) {
        if (formatVersion == null) {
            throw new ArgumentNullException("formatVersion");
        }

        // The first 3 bytes become the signature and the last 3 the version.
        if (formatVersion.length != SIGNATURE_LENGTH) {
            throw new ArgumentOutOfRangeException("formatVersion", "Expected exactly 6 bytes.");
        }

        signature = new byte[3];
        version = new byte[3];
        System.arraycopy(formatVersion, 0, signature, 0, 3);
        System.arraycopy(formatVersion, 3, version, 0, 3);
        this.width = width;
        this.height = height;
        this.packedFields = packedFields;
        this.backgroundColorIndex = backgroundColorIndex;
        this.aspectRatio = aspectRatio;

    }

    public boolean isModified() {
        return modified;
    }

    public byte getBackgroundColorIndex() {
        return backgroundColorIndex;
    }

    /**
     * The setters here set the modified flag only when the value actually changes. writeTo clears
     * it again.
     */
    public void setBackgroundColorIndex(byte backgroundColorIndex) {
        if (TypeHelper.toUnsignedInt(backgroundColorIndex, 6) != TypeHelper
                .toUnsignedInt(this.backgroundColorIndex, 6)) {
            this.backgroundColorIndex = backgroundColorIndex;
            modified = true;
        }
    }

    public String getSignature() {
        return TextEncoding.getASCII().getString(signature, 0, signature.length);
    }

    public String getVersion() {
        return TextEncoding.getASCII().getString(version, 0, version.length);
    }

    /// <summary>
    /// Image logical width
    /// </summary>
    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        if (TypeHelper.toUnsignedInt(value, 8) != TypeHelper.toUnsignedInt(this.width, 8)) {
            width = value;
            modified = true;
        }
    }

    /// <summary>
    /// Image logical height
    /// </summary>
    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        if (TypeHelper.toUnsignedInt(value, 8) != TypeHelper.toUnsignedInt(this.height, 8)) {
            height = value;
            modified = true;
        }
    }

    /// <summary>
    /// Gets the aspect ratio.
    /// </summary>
    public byte getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(byte value) {
        if (TypeHelper.toUnsignedInt(this.aspectRatio, 6) != TypeHelper.toUnsignedInt(value, 6)) {
            aspectRatio = value;
            modified = true;
        }
    }

    /// <summary>
    /// Returns true if has global color table after the header.
    /// </summary>
    public boolean hasGlobalColorTable() {
        // Bit 7 of the packed fields holds the global colour table flag.
        return (TypeHelper.toUnsignedInt(packedFields, 6) & 0x80) != 0;
    }

    public void setGlobalColorTable(boolean value) {
        if (value != hasGlobalColorTable()) {
            if (value) {
                packedFields = (byte) (TypeHelper.toUnsignedInt(packedFields, 6) | 0x80);
            } else {
                packedFields = (byte) (TypeHelper.toUnsignedInt(packedFields, 6) & 0x7F);
            }

            modified = true;
        }
    }

    /// <summary>
    /// Gets or sets a value indicating whether global color table is sorted by decreasing importance.
    /// </summary>
    public boolean isSorted() {
        // Bit 3 holds the sorted flag.
        return (TypeHelper.toUnsignedInt(packedFields, 6) & 0x08) != 0;
    }

    public void setSorted(boolean value) {
        if (value != isSorted()) {
            if (value) {
                packedFields = (byte) (TypeHelper.toUnsignedInt(packedFields, 6) | 0x08);
            } else {
                packedFields = (byte) (TypeHelper.toUnsignedInt(packedFields, 6) & 0xF7);
            }

            modified = true;
        }
    }

    /// <summary>
    /// Color resolution of the original image.
    /// The color resolution 'N' means that original image could have 2^(N+1) colors.
    /// </summary>
    public byte getColorResolution() {
        // Bits 4 to 6 hold the colour resolution, so the result is in the range 0 to 7.
        return (byte) ((packedFields & 0x70) >> 4);
    }

    public void setColorResolution(byte value) {
        if (TypeHelper.toUnsignedInt(value, 6) != TypeHelper.toUnsignedInt(getColorResolution(), 6)) {
            final int mask = 0x8F;
            // Clear bits 4 to 6, then insert the low 3 bits of the value. For example, a value of
            // 7 sets 0x70.
            packedFields &= (byte) mask;
            packedFields = (byte) (((packedFields & 0xFF) | ((value & 0x7) << 4)) & 0xFF);

            modified = true;
        }
    }

    /// <summary>
    /// Gets the color table size.
    /// </summary>
    public int getColorTableSize() {
        // The low 3 bits N give a table of 2 << N entries. For example, N=0 gives 2 entries and
        // N=7 gives 256.
        return 2 << (TypeHelper.toUnsignedInt(packedFields, 6) & 0x7);
    }

    public void setColorTableSize(int value) {
        if (value != getColorTableSize()) {
            byte m = 0;
            // Turns the size back into N by halving while it is above 3. For example, 256 gives 7
            // and 4 gives 1. A size that is not a power of two rounds down, so 100 gives 5, which
            // is 64 entries. Expected sizes are 2 to 256.
            while (value > 3) {
                value >>= 1;
                m++;
            }

            packedFields = (byte) (TypeHelper.toUnsignedInt(packedFields, 6) & 0xF8);
            packedFields = (byte) (TypeHelper.toUnsignedInt(packedFields, 6) | TypeHelper
                    .toUnsignedInt(m, 6));
            modified = true;
        }
    }

    /// <summary>
    /// Packs the flags field.
    /// </summary>
    /// <param name="colorTableSize">Size of the color table.</param>
    /// <param name="globalColorTable">if set to <c>true</c> the global color table is added.</param>
    /// <param name="sorted">if set to <c>true</c> the global color table is sorted.</param>
    /// <param name="colorResolution">The color resolution.</param>
    /// <returns>Packed descriptor flags byte.</returns>
    public static byte packFlags(int colorTableSize, boolean globalColorTable, boolean sorted, byte colorResolution) {
        // Builds the same bit layout as the getters. For example, packFlags(256, true, false, 7)
        // gives 0x07 | 0x70 | 0x80 = 0xF7.
        byte flags = 0;
        {
            byte m = 0;
            while (colorTableSize > 3) {
                colorTableSize >>= 1;
                m++;
            }

            flags = m;
        }

        if (sorted) {
            flags = (byte) (TypeHelper.toUnsignedInt(flags, 6) | 0x08);
        }

        // Checked after the size and sorted bits are set but before the resolution is shifted into
        // bits 4 to 6.
        if (TypeHelper.toUnsignedInt(colorResolution, 6) > 7) {
            throw new ArgumentOutOfRangeException("colorResolution", "The color resolution must be in 0-7 range.");
        }

        flags = (byte) ((flags & 0xFF) | ((colorResolution & 0xFF) << 4) & 0xFF);
        if (globalColorTable) {
            flags = (byte) ((flags & 0xFF) | 0x80);
        }

        return flags;
    }

    public void writeTo(Section2 stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        // The header is always written at the start of the stream, whatever the current position.
        stream.setPosition(0L);
        stream.writeBytes(signature);
        stream.writeBytes(version);
        stream.writeBytes(BitConverter2.getBytes(width));
        stream.writeBytes(BitConverter2.getBytes(height));
        stream.writeByte(packedFields);
        stream.writeByte(backgroundColorIndex);
        stream.writeByte(aspectRatio);

        modified = false;
    }

    public static GifHeader2 readFrom(Section2 stream, boolean suppressErrors) {
        // Rewinds first, so the header is read from the stream origin whatever the current
        // position.
        stream.rewind();

        GifHeader2 header = null;
        byte[] bytes = new byte[6];
        int readed = stream.readInto(bytes);
        if (bytes.length == readed) {
            // Only "GIF87a" and "GIF89a" are accepted.
            if (TypeHelper.toUnsignedInt(bytes[0], 6) != 'G'
                    || TypeHelper.toUnsignedInt(bytes[1], 6) != 'I'
                    || TypeHelper.toUnsignedInt(bytes[2], 6) != 'F'
                    || TypeHelper.toUnsignedInt(bytes[3], 6) != '8'
                    || (TypeHelper.toUnsignedInt(bytes[4], 6) != '9' && TypeHelper.toUnsignedInt(bytes[4], 6) != '7')
                    || TypeHelper.toUnsignedInt(bytes[5], 6) != 'a') {
                // When suppressErrors is true, a bad signature or a short read returns null
                // instead of throwing.
                if (!suppressErrors) {
                    throw new ImagingError("The GIF version is not supported.");
                }
            } else {
                byte[] descriptor = new byte[7];
                int descriptorRead = stream.readInto(descriptor);

                if (descriptor.length == descriptorRead) {
                    // Width and height are unsigned 16-bit values at descriptor offsets 0 and 2.
                    int width = BitConverter2.toUInt16(descriptor, 0);
                    int height = BitConverter2.toUInt16(descriptor, 2);
                    byte packedFields = descriptor[4];
                    byte backcolorIndex = descriptor[5];
                    byte aspectRatio = descriptor[6];

                    header = new GifHeader2(bytes, width, height, packedFields, backcolorIndex, aspectRatio);
                } else if (!suppressErrors) {
                    throw new ImagingError(StringUtils
                            .format(
                                    "Cannot deserialize dat from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes",
                                    new Object[]{descriptor.length, descriptorRead}));
                }
            }
        } else if (!suppressErrors) {
            throw new ImagingError(StringUtils
                    .format(
                            "Cannot deserialize data from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes",
                            new Object[]{bytes.length, readed}));
        }

        return header;
    }
}
