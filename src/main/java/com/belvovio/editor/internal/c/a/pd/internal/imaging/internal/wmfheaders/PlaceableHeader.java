/*
 * Reads and writes a fixed 22-byte placeable header holding a key, a bounding rectangle, units per
 * inch and an XOR checksum. read verifies the key and checksum and normalizes negative extents
 * into flipX and flipY; write recomputes the checksum. read returns the bytes consumed, while
 * write returns the offset past its output.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfheaders;

import java.awt.Rectangle;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

public final class PlaceableHeader {

    public Rectangle bounds;
    boolean flipX = false;
    boolean flipY = false;
    public short unitsPerInch;

    public int read(byte[] data, int offset)
            throws ImageFormatException {
        // The key is read without advancing, so the next two reads fold its two words into the
        // checksum.
        int key = BinaryIO.readInt(data, offset);

        if (key != 0x9AC6CDD7) {
            throw new ImageFormatException("Error reading WMFPlaceableHeader");
        }

        // The checksum is the XOR of the ten words preceding it, starting with the two key words.
        short checksum = 0x0000;
        checksum ^= BinaryIO.readShort(data, offset);
        offset += 2;

        checksum ^= BinaryIO.readShort(data, offset);
        offset += 2;

        checksum ^= BinaryIO.readShort(data, offset);
        offset += 2;

        // The four shorts after this read start at the same offset, folding the rectangle's words
        // into the checksum.
        bounds = BinaryIO.readRectangle(data, offset);
        checksum ^= BinaryIO.readShort(data, offset);
        offset += 2;

        checksum ^= BinaryIO.readShort(data, offset);
        offset += 2;

        checksum ^= BinaryIO.readShort(data, offset);
        offset += 2;

        checksum ^= BinaryIO.readShort(data, offset);
        offset += 2;

        // A negative extent shifts the origin: x=100, width=-40 becomes x=60, width=40, with flipX
        // set.
        if (bounds.width < 0) {
            bounds.x += bounds.width;
            bounds.width = -bounds.width;
            flipX = true;
        }

        if (bounds.height < 0) {
            bounds.y += bounds.height;
            bounds.height = -bounds.height;
            flipY = true;
        }

        unitsPerInch = BinaryIO.readShort(data, offset);
        checksum ^= unitsPerInch;
        offset += 2;

        // The stored value is already in the checksum, so this default leaves verification intact.
        if (unitsPerInch < 1) {
            unitsPerInch = 1440;
        }

        // The reserved bytes are discarded as an int, then XORed in as two shorts.
        BinaryIO.readInt(data, offset);
        checksum ^= BinaryIO.readShort(data, offset);
        offset += 2;

        checksum ^= BinaryIO.readShort(data, offset);
        offset += 2;

        // Read without advancing; a valid header XORs to zero here.
        checksum ^= BinaryIO.readShort(data, offset);

        if (checksum != 0) {
            throw new ImageFormatException("Error reading WMFPlaceableHeader");
        }

        BinaryIO.readShort(data, offset);
        return 22;
    }

    public int getByteSize() {
        return 22;
    }

    public int write(byte[] data, int offset) {
        BinaryIO.writeInt(data, offset, 0x9AC6CDD7);
        offset += 4;

        // 0x5711 is the XOR of the two key words.
        short checksum = (short)(0x0000 ^ 0x5711);
        // Zero adds nothing to an XOR, so the checksum skips it.
        BinaryIO.writeShort(data, offset, (short) 0);
        offset += 2;

        // Casting to short wraps values outside 16 bits; x=60, width=40 writes left 60 and right
        // 100.
        short left = (short) bounds.x;
        short top = (short) bounds.y;
        short right = (short)(bounds.x + bounds.width);
        short bottom = (short)(bounds.y + bounds.height);

        BinaryIO.writeShort(data, offset, left);
        checksum ^= left;
        offset += 2;

        BinaryIO.writeShort(data, offset, top);
        checksum ^= top;
        offset += 2;

        BinaryIO.writeShort(data, offset, right);
        checksum ^= right;
        offset += 2;

        BinaryIO.writeShort(data, offset, bottom);
        checksum ^= bottom;
        offset += 2;

        BinaryIO.writeShort(data, offset, unitsPerInch);
        checksum ^= unitsPerInch;
        offset += 2;

        BinaryIO.writeInt(data, offset, 0);
        offset += 4;

        BinaryIO.writeShort(data, offset, checksum);
        offset += 2;

        return offset;
    }
}
