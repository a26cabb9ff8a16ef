/*
 * Reads and writes a 16-bit bitmap block made of four 16-bit header values, two single bytes, and
 * then the pixel bytes. Reading requires the first byte to be 1. Unless calcSize is set, reading
 * sizes the pixel data from the header values; with calcSize set, it reads exactly four bytes.
 * Writing always emits 1 in that first byte, and writes four zero bytes when no payload is stored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageHeader;

public final class WmfBitmap16Io {

    private WmfBitmap16Io() {
    }

    public static void readBitmap16(ImageHeader hdr, ImageStreamReader reader, boolean calcSize) {
        hdr.setVersionMajor(reader.readInt16());
        hdr.setVersionMinor(reader.readInt16());
        hdr.setFlags(reader.readInt16());
        hdr.setFormat(reader.readInt16());

        hdr.setDepth(reader.readByte());
        // Masking with 0xff compares the byte as unsigned, and any value other than 1 stops
        // loading with an ImageLoadException.
        if ((hdr.getDepth() & 0xff) != 1) {
            throw new ImageLoadException("WmfBitmap16.Planes must be 0x01");
        }

        hdr.setChannels(reader.readByte());
        if (!calcSize) {
            // each scan line is padded to a 16-bit boundary
            long stride = (((long) hdr.getVersionMinor() * (hdr.getChannels() & 0xff) + 15) >> 4) << 1;
            // Rows are rounded up to a multiple of 16 bits. For example, versionMinor 10 and 1
            // channel give (10 + 15) >> 4 = 1, shifted left to 2 bytes per row; with flags 3 the
            // length is 6 bytes.
            long length = stride * hdr.getFlags();
            // Negative header values and lengths above the int range are rejected before the int
            // cast below.
            if (hdr.getVersionMinor() < 0 || hdr.getFlags() < 0 || length > Integer.MAX_VALUE) {
                throw new ImageLoadException("WmfBitmap16 dimensions are invalid");
            }
            hdr.setPayload(reader.readBytes((int) length));
        } else {
            hdr.setPayload(reader.readBytes(4));
        }
    }

    public static void writeBitmap16(ImageHeader hdr, WmfWriter writer) {
        writer.writeInt16(hdr.getVersionMajor());
        writer.writeInt16(hdr.getVersionMinor());
        writer.writeInt16(hdr.getFlags());
        writer.writeInt16(hdr.getFormat());
        // The byte checked on read is written as the constant 1, whatever depth value is stored.
        writer.writeByte((byte) 1);

        writer.writeByte(hdr.getChannels());
        if (hdr.getPayload() != null) {
            writer.writeBytes(hdr.getPayload());
        } else {
            writer.writeBytes(new byte[4]);
        }
    }
}
