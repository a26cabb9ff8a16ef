package com.belvovio.editor.internal.gif.codec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageException;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.blocks.GifFrameBlock;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * The Logical Screen Descriptor contains the parameters necessary to define the area of the display device within
 * which the images will be rendered. The coordinates in this block are given with respect to the top-left corner of
 * the virtual screen; they do not necessarily refer to absolute coordinates on the display device.
 */
public class LogicalScreenDescriptor {
    /**
     * Holds the GIF header signature and version plus the seven descriptor fields. Setters raise
     * modified only on a real change, and writeTo clears it.
     */
    private static final int VERSION_LENGTH = 6;
    private static final int DESCRIPTOR_LENGTH = 7;
    private final byte[] signature;
    private final byte[] version;
    private int width;
    private int height;
    private byte packedFlags;
    private byte backgroundColorIndex;
    private byte pixelAspectRatio;
    private boolean modified;

    /**
     * Initializes a new instance of the LogicalScreenDescriptor class.
     *
     * @param width                 <c>uint16</c> width (in pixels) of the virtual screen.
     * @param height                <c>uint16</c> height (in pixels) of the virtual screen.
     * @param packedFlags           The packed flags.
     * @param backgroundColorIndex  The background color index.
     * @param pixelAspectRatio      The pixel aspect ratio.
     */
    public LogicalScreenDescriptor(int width, int height, byte packedFlags, byte backgroundColorIndex, byte pixelAspectRatio) {
        // Six header bytes; the main constructor splits them into a three-byte signature and a
        // three-byte version.
        this(new byte[]{71, 73, 70, 56, 57, 97},
            width, height, packedFlags, backgroundColorIndex, pixelAspectRatio);
    }

    /**
     * Initializes a new instance of the LogicalScreenDescriptor class.
     *
     * @param formatVersion         GIF file format version.
     * @param width                 <c>uint16</c> width (in pixels) of the virtual screen.
     * @param height                <c>uint16</c> height (in pixels) of the virtual screen.
     * @param packedFlags           The packed flags.
     * @param backgroundColorIndex  The background color index.
     * @param pixelAspectRatio      The pixel aspect ratio.
     */
    public LogicalScreenDescriptor(byte[] formatVersion, int width, int height,
            byte packedFlags, byte backgroundColorIndex, byte pixelAspectRatio) {
        if (formatVersion == null) {
            throw new ArgumentNullException("formatVersion");
        }

        // Exactly six bytes: the first three become the signature, the last three the version.
        if (formatVersion.length != VERSION_LENGTH) {
            throw new ArgumentOutOfRangeException("formatVersion", "Expected exactly 6 bytes.");
        }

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
     * Gets a value indicating whether the descriptor is modified.
     *
     * @return True if modified.
     */
    public boolean isModified() {
        return this.modified;
    }

    /**
     * Gets the background color index.
     *
     * @return <c>byte</c> The background color index.
     */
    public byte getBackgroundColorIndex() {
        return this.backgroundColorIndex;
    }

    public void setBackgroundColorIndex(byte value) {
        // Compared as unsigned values, so setting the same byte does not mark the descriptor
        // modified.
        if ((((int) value) & 0xFF) != (((int) this.backgroundColorIndex) & 0xFF)) {
            this.backgroundColorIndex = value;
            this.modified = true;
        }
    }

    /**
     * Gets the signature string.
     *
     * @return <c>string</c> The signature.
     */
    public String getSignature() {
        return TextEncodings.getEncoding().getString(this.signature, 0, this.signature.length);
    }

    /**
     * Gets the version string,
     *
     * @return <c>string</c> The version.
     */
    public String getVersion() {
        return TextEncodings.getEncoding().getString(this.version, 0, this.version.length);
    }

    /**
     * Gets the width.
     *
     * @return <c>int</c> The width.
     */
    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        if (value != this.width) {
            this.width = value;
            this.modified = true;
        }
    }

    /**
     * Gets the height.
     *
     * @return <c>int</c> The height.
     */
    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        if (value != this.height) {
            this.height = value;
            this.modified = true;
        }
    }

    /**
     * Gets the pixel aspect ratio.
     *
     * @return <c>byte</c> The pixel aspect ratio.
     */
    public byte getPixelAspectRatio() {
        return this.pixelAspectRatio;
    }

    public void setPixelAspectRatio(byte value) {
        if ((((int) this.pixelAspectRatio) & 0xFF) != (((int) value) & 0xFF)) {
            this.pixelAspectRatio = value;
            this.modified = true;
        }
    }

    /**
     * Gets a value indicating whether the present of Global Color Table.
     *
     * @return <c>bool</c> The has global color table.
     */
    public boolean hasGlobalColorTable() {
        // Bit 0x80 of the packed flags marks a global colour table.
        return ((((int) this.packedFlags) & 0xFF) & 0x80) != 0;
    }

    public void setGlobalColorTable(boolean value) {
        if (value != this.hasGlobalColorTable()) {
            if (value) {
                this.packedFlags = (byte) (((int) this.packedFlags) & 0xFF | 0x80);
            } else {
                // Clears only bit 0x80 and keeps the other seven bits.
                this.packedFlags = (byte) (((int) this.packedFlags) & 0xFF & (byte) 127);
            }

            this.modified = true;
        }
    }

    /**
     * Gets a value indicating whether the Global Color Table is sorted.
     *
     * @return <c>bool</c> The is sorted.
     */
    public boolean isSorted() {
        // Bit 0x08 marks the global colour table as sorted.
        return (((((int) this.packedFlags) & 0xFF)) & 0x8) != 0;
    }

    public void setSorted(boolean value) {
        if (value != this.isSorted()) {
            if (value) {
                this.packedFlags = (byte) (((int) this.packedFlags) & 0xFF | (0x8));
            } else {
                this.packedFlags = (byte) (((int) this.packedFlags) & 0xFF & (byte) 247);
            }

            this.modified = true;
        }
    }

    /**
     * Gets the size of Color Table Resolution (palette) (in units of actual bits).
     *
     * @return <c>byte</c> The size of Color Table Resolution.
     */
    public byte getColorResolution() {
        // Bits 0x70 hold the colour resolution, shifted down to a value from 0 to 7.
        return (byte) ((((((int) this.packedFlags) & 0xFF)) & 112) >> 4);
    }

    public void setColorResolution(byte value) {
        if ((((int) value) & 0xFF) != (((int) this.getColorResolution()) & 0xFF)) {
            // 143 clears bits 0x70. The new value is masked to three bits before shifting, so 9 is
            // stored as 1.
            this.packedFlags = (byte) (((int) this.packedFlags) & 0xFF & 143);
            this.packedFlags = (byte) (((int) this.packedFlags) & 0xFF | (byte) ((((int) ((byte) ((((int) value) & 0xFF) & 7))) << 4) & 0xFF));
            this.modified = true;
        }
    }

    /**
     * Gets the size of Global Color Table (palette) (in units of actual items).
     *
     * @return <c>int</c> The global color table size.
     */
    public int getGlobalColorTableSize() {
        // The low three bits N give 2 << N entries: 0 gives 2, 3 gives 16, 7 gives 256.
        return 2 << (((int) (((((int) this.packedFlags) & 0xFF)) & 7)));
    }

    public void setGlobalColorTableSize(int value) {
        if (value != this.getGlobalColorTableSize()) {
            byte index = 0;
            int f = value;
            // Counts halvings until the value is 3 or less. 256 gives 7 and 16 gives 3; other
            // values round down, so 100 gives 5, meaning 64 entries, and anything up to 3 gives 0.
            while (f > 3) {
                f = f >> 1;
                index = (byte) (index + 1);
            }

            // 248 clears the low three size bits before the new index is ORed in.
            this.packedFlags = (byte) (((int) this.packedFlags) & 0xFF & 248);
            this.packedFlags = (byte) (((int) this.packedFlags) & 0xFF | index & 0xFF);
            this.modified = true;
        }
    }

    /**
     * Creates the packed flags according the input parameters.
     *
     * @param paletteSize        Size of the palette.
     * @param hasGlobalPalette   Determines whether Global Color Table present.
     * @param isPaletteSorted    Determines whether palette is sorted.
     * @param colorResolution    The color resolution.
     * @return Packed flags.
     */
    public static byte createPackedFlags(int paletteSize, boolean hasGlobalPalette, boolean isPaletteSorted, byte colorResolution) {
        // Same size encoding as setGlobalColorTableSize, so a non-power-of-two size rounds down.
        byte index = 0;
        int f = paletteSize;
        while (f > 3) {
            f = f >> 1;
            index = (byte) (index + 1);
        }

        byte flags = index;
        if (isPaletteSorted) {
            flags = (byte) (((int) flags) & 0xFF | (0x8));
        }

        // The range is checked here, whereas setColorResolution masks out-of-range values instead
        // of rejecting them.
        if ((((int) colorResolution) & 0xFF) > 7) {
            throw new ArgumentOutOfRangeException("colorResolution", "The color resolution must be in 0-7 range.");
        }

        flags = (byte) (((int) flags) & 0xFF | (byte) ((((int) colorResolution) & 0xFF) << 4 & 0xFF));
        if (hasGlobalPalette) {
            flags = (byte) (((int) flags) & 0xFF | 0x80);
        }

        return flags;
    }

    /**
     * Sets the color palette.
     *
     * @param palette  The palette.
     */
    public void setColorTable(IColorPalette palette) {
        // Bits 0x20 and 0x40 of the current flags are passed through; the remaining bits come from
        // GifFrameBlock.createFlags for this palette.
        this.packedFlags = GifFrameBlock.createFlags(palette,
                (((((int) this.packedFlags) & 0xFF) & 0x20) > 0),
                (((((int) this.packedFlags) & 0xFF)) & 64) > 0);
        this.modified = true;
    }

    /**
     * Saves logical screen descriptor to the underlying stream.
     *
     * @param stream The underlying stream reference.
     */
    public void writeTo(StreamContainer stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // The descriptor always starts the stream: six header bytes, then width and height as
        // 16-bit values, then three single bytes, 13 bytes in all.
        stream.setPosition(0L);
        stream.write(signature);
        stream.write(version);
        stream.write(ByteConverter2.getBytesFromUInt16(this.width));
        stream.write(ByteConverter2.getBytesFromUInt16(this.height));
        stream.writeByte(this.packedFlags);
        stream.writeByte(this.backgroundColorIndex);
        stream.writeByte(this.pixelAspectRatio);

        this.modified = false;
    }

    /**
     * Reads specified stream content and creates the LogicalScreenDescriptor.
     *
     * @param stream The stream reference.
     * @param ignoreDataErrors True if the data stream ignores the data errors.
     * @return LogicalScreenDescriptor structure loaded from the stream.
     */
    public static LogicalScreenDescriptor readFrom(StreamContainer stream, boolean ignoreDataErrors) {
        // Reads from the start of the stream whatever the current position is.
        stream.seekBegin();

        LogicalScreenDescriptor result = null;

        byte[] data = new byte[VERSION_LENGTH];

        int loaded = stream.read(data);
        // Both the header and the descriptor must be read in full. With ignoreDataErrors set, a
        // short read or unknown header returns null instead of throwing.
        if (loaded == data.length) {
            // The fifth header byte accepts either of two values; every other byte must match
            // exactly.
            if (((((int) data[0]) & 0xFF) == 71) && ((((int) data[1]) & 0xFF) == 73) && ((((int) data[2]) & 0xFF) == 70) &&
                    ((((int) data[3]) & 0xFF) == 56) && (((((int) data[4]) & 0xFF) == 57) ||  ((((int) data[4]) & 0xFF) == 55)) &&
                    ((((int) data[5]) & 0xFF) == 97)) {
                byte[] descriptorData = new byte[DESCRIPTOR_LENGTH];
                loaded = stream.read(descriptorData);
                if (loaded == descriptorData.length) {
                    // Descriptor layout: width at offset 0, height at 2, then flags, background
                    // index and aspect ratio at 4, 5 and 6.
                    int w = ByteConverter2.readUInt16(descriptorData, 0);
                    int h = ByteConverter2.readUInt16(descriptorData, 2);
                    byte flags = descriptorData[4];
                    byte bc = descriptorData[5];
                    byte pa = descriptorData[6];
                    result = new LogicalScreenDescriptor(data, w, h, flags, bc, pa);
                } else if (!ignoreDataErrors) {
                    throw new ImageException(StringHelper.format("Cannot deserialize dat from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes",
                            new Object[]{Integer.valueOf(descriptorData.length), Integer.valueOf(loaded)}));
                }
            } else if (!ignoreDataErrors) {
                throw new ImageException("The GIF version is not supported.");
            }
        } else if (!ignoreDataErrors) {
            throw new ImageException(StringHelper.format("Cannot deserialize data from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes",
                    new Object[]{Integer.valueOf(data.length), Integer.valueOf(loaded)}));
        }

        // Null only when the data was bad and errors were ignored, so callers must check for it.
        return result;
    }
}
