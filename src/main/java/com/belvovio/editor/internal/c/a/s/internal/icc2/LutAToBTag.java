/*
 * Reads a lookup-table tag whose parts are found through five offsets measured from the tag's
 * start: M curves, matrix, B curves, CLUT and A curves. A part is read only when its offset is
 * nonzero. The reader is repositioned for each part, so their order in the stream does not matter.
 * Each curve must be a curve or parametric tag and is read in full, including its own signature
 * check.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.errors4.ConfigException;
import com.belvovio.editor.internal.c.a.s.internal.icc3.IccReader;

class LutAToBTag extends LutTag {
    @Override
    public void read(IccReader reader) {
        // Offsets are relative to the tag start, so that position is captured before anything is
        // read.
        long position = reader.getPosition();
        signature = (int)reader.readUInt32();
        checkSignature();
        reserved = reader.readUInt32();
        inputChannels = (byte)reader.readByte();
        outputChannels = (byte)reader.readByte();
        // A 16-bit field is read and discarded.
        reader.readUInt16();
        long[] offsets = reader.readUInt32Array(5);
        // Read the M curves
        if ((offsets[0]&0xFFFFFFFFL) != 0) {
            reader.setPosition(position+(offsets[0]&0xFFFFFFFFL)); // Position the reader
            readCurves(this.mCurves(), reader);
        }

        // Read the Matrix
        if ((offsets[1]&0xFFFFFFFFL) != 0) {
            reader.setPosition(position+(offsets[1]&0xFFFFFFFFL));  // Position the reader
            // Twelve values are passed here, where Lut8Tag passes nine.
            this.matrix(reader.readS15Fixed16Array(12));
        }

        // Read the B curves
        if ((offsets[2]&0xFFFFFFFFL) != 0) {
            reader.setPosition(position+(offsets[2]&0xFFFFFFFFL));  // Position the reader
            readCurves(this.bCurves(), reader);
        }

        // Read the CLUT
        if ((offsets[3]&0xFFFFFFFFL) != 0) {
            reader.setPosition(position+(offsets[3]&0xFFFFFFFFL));  // Position the reader
            // Zero grid count and entry size are passed, and load is called rather than loadTable
            // as in Lut8Tag.
            this.clut((byte)0, (byte)0).load(reader);
        }

        // Read the A curves
        if ((offsets[4]&0xFFFFFFFFL) != 0) {
            reader.setPosition(position+(offsets[4]&0xFFFFFFFFL));  // Position the reader
            readCurves(this.aCurves(), reader);
        }
    }

    @Override
    protected void checkSignature() {
        if (signature != 0x6D424120) {
            throw new ConfigException();
        }
    }

    private static void readCurves(ToneCurveTag[] curves, IccReader reader) {
        for(byte i = 0; (i&0xFF) < curves.length; i++) {
            // The signature is peeked and the reader rewound, so that the created tag's read sees
            // and checks the signature itself.
            long curvePos = reader.getPosition(); // Get the position in case we need to skip the tag
            int curveTag = (int)reader.readUInt32();
            reader.setPosition(curvePos); // Reset the position

            // Any other signature throws NotSupportedException and stops the whole read.
            if (curveTag == 0x63757276 || curveTag == 0x70617261) {
                curves[i&0xFF] = (ToneCurveTag)IccTag.create(curveTag);
                curves[i&0xFF].read(reader);
            } else
                throw new NotSupportedException("Only CurveType and ParametricCurveType tags can be here");
        }
    }
}
