/*
 * Tag whose elements sit at offsets from its own start. read parses the header and five offsets,
 * then seeks to each nonzero one in turn. The elements are a curve set, a 12-value matrix, another
 * curve set, a lookup table and a final curve set. A curve set may mix the two curve types, each
 * peeked by signature before it is read.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransformException;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class LutBToATag extends ColorTransform3 {
    /**
     * The 16 bits that follow the two channel counts.
     */
    private int headerValue;

    @Override
    public void read(IccReader reader) {
        // Start of the tag, kept as the base for every offset.
        long position = reader.getPosition7();
        this.signature = TypeHelper.castToInt32(Long.valueOf(reader.readUInt32()), 10);
        checkSignature();
        this.tagReserved = reader.readUInt32();
        this.inputChannels = reader.readByte();
        this.outputChannels = reader.readByte();
        this.headerValue = reader.readUInt16();
        // Offsets are relative to the start of the tag
        long[] offsetArray = reader.readUInt32Array(5);
        // A zero offset marks the element as absent, and it is skipped.
        if (offsetArray[0] != 0) {
            // E.g. a tag at 1000 with offset 32 seeks to 1032; the mask keeps the offset in
            // unsigned 32-bit range.
            reader.setPosition7(position + (offsetArray[0] & 0xffffffffL));
            readCurves(getCurves(), reader);
        }
        if (offsetArray[1] != 0) {
            reader.setPosition7(position + (offsetArray[1] & 0xffffffffL));
            // Twelve fixed-point values, passed to getMatrix.
            float[] matrix = reader.readS15Fixed16Array(12);
            getMatrix(matrix);
        }
        if (offsetArray[2] != 0) {
            reader.setPosition7(position + (offsetArray[2] & 0xffffffffL));
            readCurves(getOutputCurves(), reader);
        }
        if (offsetArray[3] != 0) {
            reader.setPosition7(position + (offsetArray[3] & 0xffffffffL));
            getClut((byte) 0, (byte) 0).read(reader);
        }
        if (offsetArray[4] != 0) {
            reader.setPosition7(position + (offsetArray[4] & 0xffffffffL));
            readCurves(getInputCurves(), reader);
        }
    }

    @Override
    protected void checkSignature() {
        if (this.signature != 1833058592) {
            throw new ColorTransformException();
        }
    }

    private static void readCurves(ToneCurve[] curves, IccReader reader) {
        for (int i = 0; i < curves.length; i++) {
            // Peeks the signature and rewinds so the new curve's own read sees it; each next curve
            // starts where the previous read stopped.
            long position = reader.getPosition7();
            int signature = TypeHelper.castToInt32(Long.valueOf(reader.readUInt32()), 10);
            reader.setPosition7(position);
            if (signature != 1668641398 && signature != 1885434465) {
                throw new NotSupportedException("Only CurveType and ParametricCurveType tags can be here");
            }
            curves[i] = (ToneCurve) IccProfile.createTag(signature);
            curves[i].read(reader);
        }
    }
}
