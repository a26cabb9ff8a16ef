package com.belvovio.editor.internal.c.a.pd.internal.gif3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Represents the logical screen descriptor.
 */
public class GifScreenDescriptor {

    private static final int HEADER_SIZE = 6;
    private static final int SCREEN_DESCRIPTOR_SIZE = 7;

    private final byte[] signature;
    private final byte[] version;
    private int width;
    private int height;
    private byte packedFields;
    private byte backgroundColorIndex;
    private byte pixelAspectRatio;
    private boolean modified;

    /**
     * Initializes a new instance of the {@link GifScreenDescriptor} class.
     *
     * @param width The width of the image.
     * @param height The height of the image.
     * @param packedFields The packed fields bitmap.
     * @param backgroundColorIndex The index of the background color in the color table.
     * @param pixelAspectRatio The pixel aspect ratio.
     */
    public GifScreenDescriptor(int width, int height, byte packedFields, byte backgroundColorIndex, byte pixelAspectRatio) {
        this(new byte[]{(byte)0x47, (byte)0x49, (byte)0x46, (byte)0x38, (byte)0x39, (byte)0x61}, width, height, packedFields, backgroundColorIndex, pixelAspectRatio);
    }

    public GifScreenDescriptor(byte[] header, int width, int height, byte packedFields, byte backgroundColorIndex, byte pixelAspectRatio) {
        if (header == null) {
            throw new ArgumentNullException("formatVersion");
        }
        if (header.length != HEADER_SIZE) {
            throw new ArgumentOutOfRangeException("formatVersion", "Expected exactly 6 bytes.");
        }
        signature = new byte[3];
        version = new byte[3];
        Array.copy(Array.wrap(header), Array.wrap(signature), signature.length);
        Array.copyElements(Array.wrap(header), signature.length, Array.wrap(version), 0, version.length);
        this.width = width;
        this.height = height;
        this.packedFields = packedFields;
        this.backgroundColorIndex = backgroundColorIndex;
        this.pixelAspectRatio = pixelAspectRatio;
    }

    /**
     * Gets a value indicating whether this {@link GifScreenDescriptor} is modified.
     *
     * @return True if modified; otherwise, false.
     */
    public boolean isModified() {
        return modified;
    }

    /**
     * Gets the index of the background color in the global color table.
     *
     * @return The background color index.
     */
    public byte getBackgroundColorIndex() {
        return backgroundColorIndex;
    }

    /**
     * Sets the index of the background color in the global color table.
     *
     * @param value The background color index.
     */
    public void setBackgroundColorIndex(byte value) {
        if (TypeHelper.toByte(Byte.valueOf(value), 6) != TypeHelper.toByte(Byte.valueOf(backgroundColorIndex), 6)) {
            backgroundColorIndex = value;
            modified = true;
        }
    }

    /**
     * Gets the GIF signature.
     *
     * @return The GIF signature.
     */
    public String getSignature() {
        return TextEncoding.getDefault().getString(signature, 0, signature.length);
    }

    /**
     * Gets the GIF format version.
     *
     * @return The GIF format version.
     */
    public String getVersion() {
        return TextEncoding.getDefault().getString(version, 0, version.length);
    }

    /**
     * Gets the width of the image.
     *
     * @return The width of the image.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Sets the width of the image.
     *
     * @param value The width of the image.
     */
    public void setWidth(int value) {
        if (TypeHelper.toInt(Integer.valueOf(value), 8) != TypeHelper.toInt(Integer.valueOf(width), 8)) {
            width = value;
            modified = true;
        }
    }

    /**
     * Gets the height of the image.
     *
     * @return The height of the image.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Sets the height of the image.
     *
     * @param value The height of the image.
     */
    public void setHeight(int value) {
        if (TypeHelper.toInt(Integer.valueOf(value), 8) != TypeHelper.toInt(Integer.valueOf(height), 8)) {
            height = value;
            modified = true;
        }
    }

    /**
     * Gets the pixel aspect ratio byte.
     *
     * @return The pixel aspect ratio.
     */
    public byte getPixelAspectRatio() {
        return pixelAspectRatio;
    }

    /**
     * Sets the pixel aspect ratio byte.
     *
     * @param value The pixel aspect ratio.
     */
    public void setPixelAspectRatio(byte value) {
        if (TypeHelper.toByte(Byte.valueOf(pixelAspectRatio), 6) != TypeHelper.toByte(Byte.valueOf(value), 6)) {
            pixelAspectRatio = value;
            modified = true;
        }
    }

    /**
     * Specify whether the following global color table exist.
     *
     * @return True if global color table exist.
     */
    public boolean hasGlobalColorTable() {
        return ((TypeHelper.toByte(Byte.valueOf(packedFields), 6) & 0x80) != 0);
    }

    /**
     * Specify whether the following global color table exist.
     *
     * @param value True if global color table exist.
     */
    public void setGlobalColorTable(boolean value) {
        if (value != hasGlobalColorTable()) {
            if (value) {
                packedFields = (byte)(TypeHelper.toByte(packedFields, 6) | 0x80);
            } else {
                packedFields = (byte)(TypeHelper.toByte(packedFields, 6) & 0x7F);
            }
            modified = true;
        }
    }

    /**
     * Gets a value indicating whether the global color table is sorted by importance to rendering.
     *
     * @return True if table is sorted.
     */
    public boolean isSorted() {
        return ((TypeHelper.toByte(Byte.valueOf(packedFields), 6) & 0x08) != 0);
    }

    /**
     * Sets a value indicating whether the global color table is sorted by importance to rendering.
     *
     * @param value True if table is sorted.
     */
    public void setSorted(boolean value) {
        if (value != isSorted()) {
            if (value) {
                packedFields = (byte)(TypeHelper.toByte(packedFields, 6) | 0x08);
            } else {
                packedFields = (byte)(TypeHelper.toByte(packedFields, 6) & 0xF7);
            }
            modified = true;
        }
    }

    /**
     * Color resolution - number of bits per primary color available to the original image, minus 1.
     * Values : 0 - 7.
     *
     * @return The color resolution.
     */
    public byte getColorResolution() {
        return TypeHelper.castToByte(Integer.valueOf((TypeHelper.toByte(Byte.valueOf(packedFields), 6) & 0x70) >> 4), 9);
    }

    /**
     * Color resolution - number of bits per primary color available to the original image, minus 1.
     * Only the lowest three bits of the value are stored.
     *
     * @param value The color resolution.
     */
    public void setColorResolution(byte value) {
        if (TypeHelper.toByte(Byte.valueOf(value), 6) != TypeHelper.toByte(Byte.valueOf(getColorResolution()), 6)) {
            packedFields = (byte)(TypeHelper.toByte(packedFields, 6) & ~0x70);
            packedFields = (byte)(TypeHelper.toByte(packedFields, 6)
                    | TypeHelper.toByte(TypeHelper.castToByte(Integer.valueOf((TypeHelper.toByte(Byte.valueOf(value), 6) & 0x07) << 4), 9), 6));
            modified = true;
        }
    }

    /**
     * Gets the number of entries in the global color table, computed as 2 shifted left by the
     * 3-bit size field.
     *
     * @return The number of entries in the global color table.
     */
    public int getGlobalColorTableSize() {
        return 2 << (TypeHelper.toByte(packedFields, 6) & 0x07);
    }

    /**
     * Sets the number of entries in the global color table by storing the matching 3-bit size field.
     *
     * @param tableSize The number of entries in the global color table.
     */
    public void setGlobalColorTableSize(int tableSize) {
        if (tableSize != getGlobalColorTableSize()) {
            byte gct = 0;
            while (tableSize > 3) {
                tableSize >>= 1;
                gct++;
            }
            packedFields = (byte)(TypeHelper.toByte(packedFields, 6) & 0xF8);
            packedFields = (byte)(TypeHelper.toByte(packedFields, 6) | TypeHelper.toByte(gct, 6));
            modified = true;
        }
    }

    /**
     * Create a packed field bit map form major properties.
     *
     * @param tableSize
     *            - number of entries in the global color table.
     * @param hasGlobalColorTable
     *            - specify whether the following global color table exist.
     * @param sort
     *            - a value indicating whether the global color table is sorted by importance to rendering.
     * @param colorResolution
     *            - color resolution - number of bits per primary color available to the original image, minus 1; must be in 0-7 range.
     * @return Packed fields bit map
     */
    public static byte packFields(int tableSize, boolean hasGlobalColorTable, boolean sort, byte colorResolution) {

        byte size = 0;
        while (tableSize > 3) {
            tableSize >>= 1;
            size++;
        }

        if (sort) {
            size = (byte)(TypeHelper.toByte(size, 6) | 1 << 3);
        }

        if (TypeHelper.toByte(colorResolution, 6) > 7) {
            throw new ArgumentOutOfRangeException("colorResolution", "The color resolution must be in 0-7 range.");
        }

        size = (byte)(TypeHelper.toByte(size, 6)
                | TypeHelper.toByte(TypeHelper.castToByte(Integer.valueOf(TypeHelper.toByte(Byte.valueOf(colorResolution), 6) << 4), 9), 6));
        if (hasGlobalColorTable) {
            size = (byte)(TypeHelper.toByte(size, 6) | 0x80);
        }

        return size;
    }

    /**
     * Writes the {@code GifScreenDescriptor} to stream.
     *
     * @param streamContainer The {@link SubStream} to write to.
     */
    public void writeTo(SubStream streamContainer) {
        if (streamContainer == null) {
            throw new ArgumentNullException("stream");
        }
        streamContainer.setPosition(0L);
        streamContainer.write(signature);
        streamContainer.write(version);
        streamContainer.write(BitConverter.getBytesUInt16(width));
        streamContainer.write(BitConverter.getBytesUInt16(height));
        streamContainer.writeByte(packedFields);
        streamContainer.writeByte(backgroundColorIndex);
        streamContainer.writeByte(pixelAspectRatio);
        this.modified = false;
    }

    /**
     * Reads the image from specified {@link SubStream} container.
     *
     * @param streamContainer The {@link SubStream} to read from.
     * @param ignoreErrors True to ignore detected exceptions; otherwise, false.
     * @return A new instance of the {@link GifScreenDescriptor} class.
     */
    public static GifScreenDescriptor readFrom(SubStream streamContainer, boolean ignoreErrors) {
        streamContainer.rewind();
        GifScreenDescriptor result = null;
        byte[] header = new byte[HEADER_SIZE];
        int headerBytesLoaded = streamContainer.read(header);
        if (headerBytesLoaded == header.length) {
            if (TypeHelper.toByte(Byte.valueOf(header[0]), 6) == 0x47
                    && TypeHelper.toByte(Byte.valueOf(header[1]), 6) == 0x49
                    && TypeHelper.toByte(Byte.valueOf(header[2]), 6) == 0x46
                    && TypeHelper.toByte(Byte.valueOf(header[3]), 6) == 0x38
                    && (TypeHelper.toByte(Byte.valueOf(header[4]), 6) == 0x39 || TypeHelper.toByte(Byte.valueOf(header[4]), 6) == 0x37)
                    && TypeHelper.toByte(Byte.valueOf(header[5]), 6) == 0x61) {
                byte[] buffer = new byte[SCREEN_DESCRIPTOR_SIZE];
                int screenDescriptionBytesLoaded = streamContainer.read(buffer);
                if (screenDescriptionBytesLoaded == buffer.length) {
                    int width = BitConverter.toUInt16(buffer, 0);
                    int height = BitConverter.toUInt16(buffer, 2);
                    byte packedFields = buffer[4];
                    byte backgroundColorIndex = buffer[5];
                    byte pixelAspectRatio = buffer[6];
                    // created normal screen descriptor
                    result = new GifScreenDescriptor(header, width, height, packedFields, backgroundColorIndex, pixelAspectRatio);
                }
                else
                    if (!ignoreErrors) {
                        throw new ImageFormatException(StringUtil.format("Cannot deserialize dat from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes",
                                new Object[]{TypeHelper.box(Integer.valueOf(buffer.length)), TypeHelper.box(Integer.valueOf(screenDescriptionBytesLoaded))}));
                    }
            }
            else
                if (!ignoreErrors) {
                    throw new ImageFormatException("The GIF version is not supported.");
                }
        }
        else
            if (!ignoreErrors) {
                throw new ImageFormatException(StringUtil.format("Cannot deserialize data from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes",
                        new Object[]{TypeHelper.box(Integer.valueOf(header.length)), TypeHelper.box(Integer.valueOf(headerBytesLoaded))}));
            }

        return result;
    }
}
