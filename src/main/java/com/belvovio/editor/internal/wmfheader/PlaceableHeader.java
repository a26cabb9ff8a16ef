/*
 * Validates and parses a 22-byte header. It checks the key, reads the bounding rectangle and units
 * per inch, and turns negative extents positive. It then verifies a 16-bit XOR checksum and throws
 * EmfException2 on any mismatch.
 */
package com.belvovio.editor.internal.wmfheader;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;

import java.awt.Rectangle;

public final class PlaceableHeader {
    /**
     * These flags are set when the stored width or height was negative and the bounds were flipped
     * to positive extents.
     */
    boolean flippedX = false;
    boolean flippedY = false;
    public Rectangle bounds;
    public short unitsPerInch;

    public final int read(byte[] data, int offset) throws EmfException2 {
        // placeable metafile key 0x9AC6CDD7
        if (-1698247209 != BinaryReader2.readInt(data, offset)) {
            throw new EmfException2("Error reading WMFPlaceableHeader");
        } else {
            // XOR of all preceding 16-bit words, compared against the stored checksum
            short checksum = BinaryReader2.readShort(data, offset);
            offset += 2;
            checksum ^= BinaryReader2.readShort(data, offset);
            offset += 2;
            checksum ^= BinaryReader2.readShort(data, offset);
            offset += 2;
            // readRectangle16 reads at the current offset without moving it, and the next four XOR
            // reads step over the same 8 bytes.
            this.bounds = BinaryReader2.readRectangle16(data, offset);
            checksum ^= BinaryReader2.readShort(data, offset);
            offset += 2;
            checksum ^= BinaryReader2.readShort(data, offset);
            offset += 2;
            checksum ^= BinaryReader2.readShort(data, offset);
            offset += 2;
            checksum ^= BinaryReader2.readShort(data, offset);
            offset += 2;
            // A negative extent moves the origin to the other corner: x 100 with width -40 becomes
            // x 60 with width 40, and sets flippedX.
            if (this.bounds.width < 0) {
                this.bounds.x += this.bounds.width;
                this.bounds.width = -this.bounds.width;
                this.flippedX = true;
            }

            if (this.bounds.height < 0) {
                this.bounds.y += this.bounds.height;
                this.bounds.height = -this.bounds.height;
                this.flippedY = true;
            }

            this.unitsPerInch = BinaryReader2.readShort(data, offset);
            // The raw value goes into the checksum before a value below 1 is replaced by the
            // default 1440.
            checksum ^= this.unitsPerInch;
            offset += 2;
            if (this.unitsPerInch < 1) {
                this.unitsPerInch = 1440;
            }

            BinaryReader2.readInt(data, offset);
            // The two words of the skipped 32-bit field enter the checksum, and the third read is
            // the stored checksum word, so the result is zero only when it matches.
            checksum ^= BinaryReader2.readShort(data, offset);
            offset += 2;
            checksum ^= BinaryReader2.readShort(data, offset);
            offset += 2;
            checksum ^= BinaryReader2.readShort(data, offset);
            if (checksum != 0) {
                throw new EmfException2("Error reading WMFPlaceableHeader");
            } else {
                BinaryReader2.readShort(data, offset);
                // 22 bytes: the 10 checked words (key 2, one word, bounds 4, units 1, reserved 2)
                // plus the stored checksum word.
                return 22;
            }
        }
    }
}
