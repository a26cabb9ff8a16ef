/*
 * Reads a property stream into a container: writeProperties loads the stream named by the entry,
 * parseBlock consumes a header, and parseBlocks then walks 16-byte entries. A one-element int
 * array is the shared cursor. skip moves it and throws past the end; tryAdvance moves it or
 * returns false, which ends the walk. Subclasses replace parseBlock to change the header.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;

class BlockPropertyReader extends BasePropertySerializer {
    @Override
    public void writeProperties(MapiPropertyContainer messageProperties, EntryBase item, PropertyStorage propStorage) {
        ArgumentGuard.requireNonNull(propStorage, StringDecoder.decode(new byte[]{}));
        // A parse exception ends reading silently; properties already set on the container stay.
        try {
            byte[] convertBytesproperty = propStorage.getStream(item.getName()).getBuffer();
            parseBlocks(messageProperties, convertBytesproperty);
        } catch (MapiMessageParseException e) {
        }
    }

    /**
     * Little-endian read: starts with the byte at position+3 and shifts in the lower ones, so
     * bytes 01 02 03 04 give 0x04030201.
     */
    public static long readUInt32(byte[] bytes, int position) {
        int pos = position + 3;
        int res = bytes[pos] & 255;
        for (int nb = 1; nb < 4; nb++) {
            res = (res << 8) + (bytes[pos - nb] & 255);
        }
        return res;
    }

    public void parseBlock(MapiPropertyContainer mapiPropertyContainer, byte[] bytes, int[] positionH) {
        int bytesCount = bytes.length;
        // Header layout: skip 8, read a value, skip 4, read and discard a value, skip 11, then
        // skip 8 more if those bytes are all zero; only the low byte of the first value is stored.
        skip(positionH, 8, bytesCount);
        long messageSize = readUInt32(bytes, positionH[0]) & 255L;
        mapiPropertyContainer.setProperty(new MapiProperty(1717698563L, 6L, BitConverter.getBytesInt64(messageSize)));
        skip(positionH, 4, bytesCount);
        readUInt32(bytes, positionH[0]);
        skip(positionH, 11, bytesCount);
        boolean lastBlockDetected = true;
        for (int j = 0; j < 8; j++) {
            if (bytes[positionH[0] + j] != 0) {
                lastBlockDetected = false;
            }
        }
        if (lastBlockDetected) {
            skip(positionH, 8, bytesCount);
        }
    }

    public void parseBlocks(MapiPropertyContainer mapiPropertyContainer, byte[] bytes) {
        int position = 0;
        int bytesCount = bytes.length;
        boolean lastBlockDetected = false;
        int[] positionH = {position};
        parseBlock(mapiPropertyContainer, bytes, positionH);
        int position2 = positionH[0];
        int j = 0;
        long prTag = 0;
        // each entry is 16 bytes: tag, flags and an 8-byte value
        while (true) {
            // From cursor 31, tryAdvance moves to 47 and the entry spans bytes 32 to 47; the walk
            // ends when the next entry would not fit.
            positionH[0] = position2;
            int done = !tryAdvance(positionH, 16, bytesCount) ? 1 : 0;
            position2 = positionH[0];
            if (done != 0) {
                return;
            }
            int position3 = position2 - 15;
            long tag = bytes[position3 + 3] & 255;
            for (int byteIndex = 2; byteIndex >= 0; byteIndex--) {
                tag = (tag << 8) + (bytes[position3 + byteIndex] & 255);
            }
            int propMess = bytes[position3 + 4] & 255;
            // Only fixed-size types are stored, taking the eight value bytes at entry offset 8;
            // byte 4 is passed along with the tag.
            if (!MapiProperty.hasVariableLength(tag & 65535)) {
                mapiPropertyContainer.setProperty(copyProperty(bytes, position3 + 8, 8L, propMess, tag));
            }
        }
    }

    static MapiProperty copyProperty(byte[] bytes, long position, long bytesCount, long propMess, long tag) {
        byte[] propertyData = new byte[(int) bytesCount];
        Array.copy(Array.wrap(bytes), position, Array.wrap(propertyData), 0L, bytesCount);
        return new MapiProperty(tag, propMess, propertyData);
    }

    /**
     * Moves the cursor only while the target stays strictly inside the array; otherwise throws and
     * leaves it unchanged.
     */
    public static void skip(int[] position, int offset, int bytesCount) {
        if (position[0] + offset < bytesCount) {
            position[0] = position[0] + offset;
        } else {
            throw new MapiMessageParseException();
        }
    }

    /**
     * Same bounds rule as skip, but returns false instead of throwing.
     */
    public static boolean tryAdvance(int[] position, int offset, int bytesCount) {
        if (position[0] + offset < bytesCount) {
            position[0] = position[0] + offset;
            return true;
        }
        return false;
    }

    @Override
    public long getSize() {
        return 9223372036854774807L;
    }
}
