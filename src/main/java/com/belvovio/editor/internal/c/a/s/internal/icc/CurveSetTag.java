/*
 * Reads a tag that validate() requires to carry the LutBtoAType signature. After the fixed fields
 * come five offsets, measured from the tag start, that locate optional parts in this order:
 * curves, a 12-value matrix, more curves, a CLUT and more curves. A zero offset skips its part.
 * Curve slots come from inherited getters and are filled by readCurves.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class CurveSetTag extends TagTypeBase {
    /**
     * Reserved bytes
     */
    private int reserved5;

    /**
     * Reads tag from stream.
     *
     * @param reader Binary reader
     */
    @Override
    public void read(BinaryReader2 reader) {
        // Taken before the signature is read because every offset counts from the tag start, so a
        // tag at 200 with offset 32 is read at 232.
        long start = reader.getPosition();
        typeSignature = TypeHelper.toInt(reader.readUInt32(), 10);
        validate();

        reserved = reader.readUInt32();
        inputChannels = reader.readByte();
        outputChannels = reader.readByte();
        reserved5 = reader.readUInt16();

        long[] offsets = reader.readUInt32Array(5);
        // Each part seeks to its absolute position, so the parts can be read whatever order they
        // have in the stream.
        if (TypeHelper.toUnsignedLong(offsets[0], 10) != 0) {
            reader.setPosition(start + TypeHelper.toLong(offsets[0], 10));
            readCurves(getCurvesAfterClut(), reader);
        }

        if (TypeHelper.toUnsignedLong(offsets[1], 10) != 0) {
            reader.setPosition(start + TypeHelper.toLong(offsets[1], 10));
            getMatrix(reader.readFixed16Array(12));
        }

        if (TypeHelper.toUnsignedLong(offsets[2], 10) != 0) {
            reader.setPosition(start + TypeHelper.toLong(offsets[2], 10));
            readCurves(getOutputCurves(), reader);
        }

        if (TypeHelper.toUnsignedLong(offsets[3], 10) != 0) {
            reader.setPosition(start + TypeHelper.toLong(offsets[3], 10));
            Clut clut = getClut((byte) 0, (byte) 0);
            clut.read(reader);
        }

        if (TypeHelper.toUnsignedLong(offsets[4], 10) != 0) {
            reader.setPosition(start + TypeHelper.toLong(offsets[4], 10));
            readCurves(getInputCurves(), reader);
        }
    }

    /**
     * Validates tag signature.
     *
     * @throws InvalidTagException Signature is invalid
     */
    @Override
    protected void validate() {
        if (typeSignature != 1833058592) {
            throw new InvalidTagException();
        }
    }

    private static void readCurves(TransferCurve[] a, BinaryReader2 r) {
        // Every slot is filled, so the array length sets the curve count, and each curve's read
        // must leave the reader at the next curve.
        for (byte i = 0; TypeHelper.toInt(i, 6) < a.length; i++) {
            long offset = r.getPosition();
            int signature = TypeHelper.toInt(r.readUInt32(), 10);
            // Rewinds so the created curve's own read() sees and checks the signature.
            r.setPosition(offset);

            if ((signature != 1668641398) && (signature != 1885434465)) {
                throw new NotSupportedException("Only CurveType and ParametricCurveType tags can be here");
            }

            a[TypeHelper.toInt(i, 6)] = (TransferCurve) TagData.create(signature);
            a[TypeHelper.toInt(i, 6)].read(r);
        }
    }
}
