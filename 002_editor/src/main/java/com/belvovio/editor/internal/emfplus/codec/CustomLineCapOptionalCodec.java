/*
 * Reads and writes the optional fill and outline paths of a custom line cap, with the cap's flags
 * passed in by the caller rather than read from the stream. Bit 1 selects the fill path and bit 2
 * the outline path; when both are set the fill path comes first.
 */
package com.belvovio.editor.internal.emfplus.codec;

import com.belvovio.editor.internal.core.graphics.imaging.fileformats.emf.emfplus.objects.EmfPlusCustomLineCapOptionalData;
import com.belvovio.editor.internal.core.graphics.imaging.fileformats.emf.emfplus.objects.EmfPlusFillPath;
import com.belvovio.editor.internal.core.graphics.imaging.fileformats.emf.emfplus.objects.EmfPlusLinePath;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public final class CustomLineCapOptionalCodec {

    private CustomLineCapOptionalCodec() {
    }

    /**
     * Each present path is prefixed by an int that is handed to PathCodec.readPath as its count;
     * with flags 0 nothing is read and an object with neither path set is returned.
     */
    public static EmfPlusCustomLineCapOptionalData readCustomLineCapOptional(int customLineCapDataFlags, BinaryReader ms) {
        EmfPlusCustomLineCapOptionalData result = new EmfPlusCustomLineCapOptionalData();
        if ((customLineCapDataFlags & 1) > 0) {
            EmfPlusFillPath fillData = new EmfPlusFillPath();
            int npts = ms.readInt();
            fillData.setFillPath(PathCodec.readPath(ms, true, npts));
            result.setFillData(fillData);
        }

        if ((customLineCapDataFlags & 2) > 0) {
            EmfPlusLinePath outlineData = new EmfPlusLinePath();
            int npts = ms.readInt();
            outlineData.setLinePath(PathCodec.readPath(ms, true, npts));
            result.setOutlineData(outlineData);
        }

        return result;
    }

    public static void writeCustomLineCapOptional(EmfPlusCustomLineCapOptionalData record, int customLineCapDataFlags, BinaryWriter output) {
        if ((customLineCapDataFlags & 1) > 0) {
            EmfPlusFillPath fillData = record.getFillData();
            // the fill path is buffered so that its byte length can precede it
            MemoryStream ms = new MemoryStream();
            try {
                BinaryWriter bw = new BinaryWriter(ms);
                try {
                    PathCodec.writePath(fillData.getFillPath(), bw, true);
                    // The byte length is taken after the whole path is in the buffer, so a 40-byte
                    // encoding writes 40 and then those 40 bytes.
                    output.writeInt((int) ms.getLength());
                    output.write(ms.toArray());
                } finally {
                    bw.dispose();
                }
            } finally {
                ms.dispose();
            }
        }

        if ((customLineCapDataFlags & 2) > 0) {
            EmfPlusLinePath outlineData = record.getOutlineData();
            // The outline is prefixed by its point count rather than a byte length, and is written
            // straight to output without buffering.
            int numPts = outlineData.getLinePath().getPathPoints().length;
            output.writeInt(numPts);
            PathCodec.writePath(outlineData.getLinePath(), output, true);
        }
    }
}
