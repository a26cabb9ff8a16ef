/*
 * Reads the 22-byte header that comes before a placeable WMF and checks its checksum as part of
 * reading. A mismatch throws InvalidOperationException2, so a bad header makes Metafile
 * construction fail. Metafile later asks for the bounding box and the units per inch.
 */
package com.belvovio.editor.internal.c.a.pd.internal.contentstream;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

public class PlaceableHeader {
    private long key;
    private short hmf;
    private short left;
    private short top;
    private short right;
    private short bottom;
    private short unitsPerInch;
    private long reserved;
    private short checksum;

    public void read(BinaryReader2 reader) {
        key = reader.readUInt32();
        hmf = reader.readInt16();
        left = reader.readInt16();
        top = reader.readInt16();
        right = reader.readInt16();
        bottom = reader.readInt16();
        unitsPerInch = reader.readInt16();
        reserved = reader.readUInt32();
        checksum = reader.readInt16();
        this.validateChecksum();
    }

    // The checksum is the XOR of all preceding 16-bit words of the header.
    private void validateChecksum() {
        short sum = 0;
        // Each 32-bit field counts as two words, low half first. For example, high word 1 and low
        // word 2 contribute 2 ^ 1 = 3.
        sum = (short)(sum ^ (short)(int)(key & 4294967295L & 65535L));
        sum = (short)(sum ^ (short)(int)((key & 4294967295L & 4294901760L) >> 16));
        sum = (short)(sum ^ hmf);
        sum = (short)(sum ^ left);
        sum = (short)(sum ^ top);
        sum = (short)(sum ^ right);
        sum = (short)(sum ^ bottom);
        sum = (short)(sum ^ unitsPerInch);
        sum = (short)(sum ^ (short)(int)(reserved & 4294967295L & 65535L));
        sum = (short)(sum ^ (short)(int)((reserved & 4294967295L & 4294901760L) >> 16));
        if (sum != checksum) {
            throw new InvalidOperationException2("Metafile checksum is invalid.");
        }
    }

    public boolean isValid() {
        // The short fields are promoted to int before subtracting. Equal left and right, for
        // example 0 and 0, give false, and Metafile then uses DEFAULT_BOUNDS.
        return this.right - this.left > 0 && this.bottom - this.top > 0;
    }

    public Rectangle2 getBounds() {
        // The box is moved to the origin: left 100, top 50, right 1100 and bottom 850 give a 1000
        // by 800 rectangle at (0, 0).
        return new Rectangle2(0.0F, 0.0F, this.right - this.left, this.bottom - this.top);
    }

    public int getUnitsPerInch() {
        return unitsPerInch;
    }
}
