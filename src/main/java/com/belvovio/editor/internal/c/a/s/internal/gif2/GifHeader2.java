/*
 * Holds the fields of a GIF logical screen header and moves them to and from a stream: signature,
 * version, width, height, packed flags, background color index and pixel aspect ratio. readFrom
 * rewinds a SubStream, checks the six signature bytes and parses the seven bytes that follow.
 * writeTo puts the fields back at position 0 in the same order. The packed byte is edited through
 * the global color table accessors and through computePackedFields, which use the same size
 * encoding in its low three bits.
 */
package com.belvovio.editor.internal.c.a.s.internal.gif2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontException;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.SubStream;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class GifHeader2 {
    /**
     * Signature and version are the first three and the last three of the six format bytes given
     * to the constructor.
     */
    private final byte[] signature;
    private final byte[] version;
    private int width;
    private int height;
    private byte packedFields;
    private byte backgroundColorIndex;
    private byte pixelAspectRatio;
    /**
     * Set by the global color table setters only when packedFields actually changes, and cleared
     * by writeTo.
     */
    private boolean modified;

    /**
     * Uses a fixed six-byte format identifier, the same bytes readFrom accepts on its first
     * version branch.
     */
    public GifHeader2(int width, int height, byte packedFields, byte backgroundColorIndex, byte pixelAspectRatio) {
        this(new byte[]{71, 73, 70, 56, 57, 97}, width, height,
                packedFields, backgroundColorIndex,
                pixelAspectRatio);
    }

    public GifHeader2(byte[] formatVersion, int width, int height, byte packedFields, byte backgroundColorIndex,
                      byte pixelAspectRatio) {
        if (formatVersion == null) {
            throw new ArgumentNullException("formatVersion");
        }
        // Exactly six bytes are required because they are split three and three into signature and
        // version below.
        if (formatVersion.length != 6) {
            throw new ArgumentOutOfRangeException("formatVersion", "Expected exactly 6 bytes.");
        }

        this.signature = new byte[3];
        this.version = new byte[3];
        ArrayHelper2.copy(formatVersion, this.signature, 3);
        ArrayHelper2.copy(formatVersion, 3, this.version, 0, 3);
        this.width = width;
        this.height = height;
        this.packedFields = packedFields;
        this.backgroundColorIndex = backgroundColorIndex;
        this.pixelAspectRatio = pixelAspectRatio;
    }

    public byte getBackgroundColorIndex() {
        return backgroundColorIndex;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean hasGlobalColorTable() {
        // Bit 7 (value 128) of the packed byte is the global color table flag.
        return (TypeHelper.toInt(Byte.valueOf(packedFields), 6) & 128) != 0;
    }

    public void setHasGlobalColorTable(boolean value) {
        // Only a real change touches packedFields and marks the header modified. OR with 128 sets
        // bit 7, and AND with 127 clears it while keeping bits 0-6.
        if (value != hasGlobalColorTable()) {
            if (value) {
                packedFields = (byte) (TypeHelper.toInt(Byte.valueOf(packedFields), 6) | 128);
            } else {
                packedFields = (byte) (TypeHelper.toInt(Byte.valueOf(packedFields), 6) & 127);
            }
            modified = true;
        }
    }

    public int getGlobalColorTableSize() {
        // The low three bits n give a table of 2 << n entries, so n = 0 gives 2 and n = 7 gives
        // 256.
        return 2 << (TypeHelper.toInt(Byte.valueOf(packedFields), 6) & 7);
    }

    public void setGlobalColorTableSize(int size) {
        if (size != getGlobalColorTableSize()) {
            byte bits = 0;
            // Halves size until it is at most 3 and counts the steps, giving the exponent
            // getGlobalColorTableSize reads back. For example 256 halves seven times down to 2, so
            // bits is 7 and 2 << 7 = 256, while 4 gives bits 1. A size that is not a power of two,
            // such as 6, also gives bits 1 and is read back as 4.
            while (size > 3) {
                size >>= 1;
                ++bits;
            }
            // Masking with 248 clears bits 0-2, so the new exponent replaces the old one while the
            // flag, sort and resolution bits stay.
            packedFields = (byte) (TypeHelper.toInt(Byte.valueOf(packedFields), 6) & 248);
            packedFields = (byte) (TypeHelper.toInt(Byte.valueOf(packedFields), 6) | TypeHelper
                    .toInt(Byte.valueOf(bits), 6));
            modified = true;
        }
    }

    /**
     * Builds the packed fields byte: bits 0-2 hold the table size, bit 3 the sort flag,
     * bits 4-6 the color resolution and bit 7 the global color table flag.
     */
    public static byte computePackedFields(int size, boolean hasGlobalColorTable, boolean sorted,
                                           byte colorResolution) {
        byte bits = 0;
        // Same halving as setGlobalColorTableSize, so both produce the same low-three-bit exponent
        // for a given size.
        while (size > 3) {
            size >>= 1;
            ++bits;
        }
        byte packed = bits;
        if (sorted) {
            packed = (byte) (TypeHelper.toInt(Byte.valueOf(packed), 6) | 8);
        }
        // The resolution is checked after the sort bit is placed but before anything is returned,
        // so a value above 7 always throws.
        if (TypeHelper.toInt(Byte.valueOf(colorResolution), 6) > 7) {
            throw new ArgumentOutOfRangeException("colorResolution", "The color resolution must be in 0-7 range.");
        }
        // Shifting the resolution left by 4 places it in bits 4-6. For example size 256, sorted,
        // resolution 7 and a global table give 7 | 8 | 112 | 128 = 255.
        byte result = (byte) (TypeHelper.toInt(Byte.valueOf(packed), 6) | TypeHelper
                .toInt(Byte.valueOf(TypeHelper.toByte(
                        Integer.valueOf(TypeHelper.toInt(Byte.valueOf(colorResolution), 6) << 4), 9)), 6));
        if (hasGlobalColorTable) {
            result = (byte) (TypeHelper.toInt(Byte.valueOf(result), 6) | 128);
        }
        return result;
    }

    public void writeTo(SubStream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // The header is always written from the start of the sub-stream, and a completed write
        // clears the modified flag.
        stream.setPosition(0L);
        stream.writeBuffer(this.signature);
        stream.writeBuffer(this.version);
        stream.writeBuffer(ByteConverter2.getBytes2(this.width));
        stream.writeBuffer(ByteConverter2.getBytes2(this.height));
        stream.writeByte(this.packedFields);
        stream.writeByte(this.backgroundColorIndex);
        stream.writeByte(this.pixelAspectRatio);
        this.modified = false;
    }

    public static GifHeader2 readFrom(SubStream stream, boolean suppressErrors) {
        // Parsing always starts at the beginning of the sub-stream, whatever its current position.
        stream.rewind();
        GifHeader2 header = null;
        byte[] surface = new byte[6];
        int bytesLoaded = stream.readBuffer(surface);
        // A short first read, an unknown signature or a short second read throws FontException,
        // unless suppressErrors is set, in which case null is returned.
        if (bytesLoaded == surface.length) {
            // Accepts the "GIF89a" and "GIF87a" signatures.
            if (TypeHelper.toInt(Byte.valueOf(surface[0]), 6) == 71
                    && TypeHelper.toInt(Byte.valueOf(surface[1]), 6) == 73
                    && TypeHelper.toInt(Byte.valueOf(surface[2]), 6) == 70
                    && TypeHelper.toInt(Byte.valueOf(surface[3]), 6) == 56
                    && (TypeHelper.toInt(Byte.valueOf(surface[4]), 6) == 57
                    || TypeHelper.toInt(Byte.valueOf(surface[4]), 6) == 55)
                    && TypeHelper.toInt(Byte.valueOf(surface[5]), 6) == 97) {
                byte[] bytes = new byte[7];
                bytesLoaded = stream.readBuffer(bytes);
                // The seven bytes hold width and height as 16-bit values at offsets 0 and 2, then
                // the packed fields, background color index and pixel aspect ratio at offsets 4, 5
                // and 6.
                if (bytesLoaded == bytes.length) {
                    int wdt = ByteConverter2.getUInt16(bytes, 0);
                    int hgt = ByteConverter2.getUInt16(bytes, 2);
                    byte packedFields = bytes[4];
                    byte bgColorIndex = bytes[5];
                    byte pixelAspectRatio = bytes[6];
                    // The six signature bytes just read are passed as formatVersion, so the parsed
                    // version is kept rather than the constructor default.
                    header = new GifHeader2(surface, wdt, hgt, packedFields, bgColorIndex, pixelAspectRatio);
                } else if (!suppressErrors) {
                    String message = StringHelper.format(
                            "Cannot deserialize dat from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes",
                            new Object[]{TypeHelper.boxInt(bytes.length), TypeHelper.boxInt(bytesLoaded)});
                    throw new FontException(message);
                }
            } else if (!suppressErrors) {
                throw new FontException("The GIF version is not supported.");
            }
        } else if (!suppressErrors) {
            String message = StringHelper.format(
                    "Cannot deserialize data from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes",
                    new Object[]{TypeHelper.boxInt(surface.length), TypeHelper.boxInt(bytesLoaded)});
            throw new FontException(message);
        }

        return header;
    }
}
