/*
 * Reads the fixed header that comes before a placeable metafile into newRecord[0], which the
 * caller supplies. That element must already be non-null, because its setters are called directly.
 * The fields are read in a fixed order: signature, flags, bounds, a 16-bit unit count, a reserved
 * 32-bit word and a final 16-bit value.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.bmp2.ShortRectangle;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.FileHeaderRecord;
import com.belvovio.editor.internal.c.a.s.internal.records2.BoundsRecordReader;

public class WmfPlaceableHeaderReader {
    public final boolean read(FileHeaderRecord[] newRecord, SeekableStream oldStream) {
        final BinaryReader2 reader = new BinaryReader2(oldStream);

        final long signature = reader.readUInt32();
        // placeable metafile key 0x9AC6CDD7
        if ((signature & 0xffffffffL) != 2596720087l) {
            return false;
        }
        newRecord[0].setSignature(signature);

        short flags = reader.readInt16();
        newRecord[0].setFlags(flags);

        ShortRectangle shortRectangle = (ShortRectangle) new BoundsRecordReader().readBounds(reader);
        newRecord[0].setBodyInfo(shortRectangle);

        int inch = reader.readUInt16();
        newRecord[0].setLengthValue(inch);

        final int reserved = reader.readInt32();
        // Unlike the signature check, this throws rather than returning false, and by this point
        // the signature, flags, bounds and length value are already set.
        if (reserved != 0) {
            throw new ArgumentException("MUST be 0x00000000");
        }
        newRecord[0].setReserved(reserved);

        short checksum = reader.readInt16();
        newRecord[0].setVersion(checksum);

        return true;
    }
}
