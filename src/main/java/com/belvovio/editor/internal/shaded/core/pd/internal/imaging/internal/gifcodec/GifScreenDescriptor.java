package com.belvovio.editor.internal.shaded.core.pd.internal.imaging.internal.gifcodec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;

/**
 * The GIF header ("GIF87a" or "GIF89a") and logical screen descriptor: width, height, packed fields
 * (bit 7 global colour table, bits 4 to 6 colour resolution, bit 3 sorted, bits 0 to 2 table size),
 * background colour index and pixel aspect ratio.
 */
public class GifScreenDescriptor {

    private final int width;

    private final int height;

    private final byte packedFields;

    private final byte backgroundColorIndex;

    private final byte pixelAspectRatio;

    private GifScreenDescriptor(int width, int height, byte packedFields, byte backgroundColorIndex, byte pixelAspectRatio) {
        this.width = width;
        this.height = height;
        this.packedFields = packedFields;
        this.backgroundColorIndex = backgroundColorIndex;
        this.pixelAspectRatio = pixelAspectRatio;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public byte getPackedFields() {
        return packedFields;
    }

    public byte getBackgroundColorIndex() {
        return backgroundColorIndex;
    }

    public byte getPixelAspectRatio() {
        return pixelAspectRatio;
    }

    public boolean hasGlobalColorTable() {
        return (packedFields & 0x80) != 0;
    }

    /**
     * The entry count of the global colour table: 2 << N for the low 3 bits N (2 to 256).
     */
    public int getColorTableSize() {
        return 2 << (packedFields & 0x07);
    }

    /**
     * Reads the header and the screen descriptor from the start of the container, which is left just after
     * them (where the global colour table begins).
     *
     * @param ignoreErrors True to return null on a bad signature or a short read instead of throwing.
     */
    public static GifScreenDescriptor read(StreamContainer2 streamContainer, boolean ignoreErrors) {
        streamContainer.seekBegin();
        byte[] header = new byte[6];
        if (streamContainer.read(header) != header.length) {
            if (!ignoreErrors) {
                throw new ImageFormatException("Cannot read the GIF header: not enough bytes.");
            }
            return null;
        }
        if (header[0] != 'G' || header[1] != 'I' || header[2] != 'F' || header[3] != '8'
                || (header[4] != '9' && header[4] != '7') || header[5] != 'a') {
            if (!ignoreErrors) {
                throw new ImageFormatException("The GIF version is not supported.");
            }
            return null;
        }
        byte[] descriptor = new byte[7];
        if (streamContainer.read(descriptor) != descriptor.length) {
            if (!ignoreErrors) {
                throw new ImageFormatException("Cannot read the GIF screen descriptor: not enough bytes.");
            }
            return null;
        }
        return new GifScreenDescriptor(BitConverter2.toUInt16(descriptor, 0), BitConverter2.toUInt16(descriptor, 2),
                descriptor[4], descriptor[5], descriptor[6]);
    }
}
