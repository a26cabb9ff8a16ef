/*
 * Parses a B-to-A lookup tag: after checking the type signature it reads the header and a table of
 * five offsets, then seeks to each present element and loads it into storage inherited from
 * ToneCurveSet. Curves inside it are built by IccTag.createTag from their own signatures.
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/**
 * Lut B-to-A tone curve set (curves, matrix and CLUT)
 */
class LutBtoAType extends ToneCurveSet {

    private int channelCount;

    /**
     * Reads from stream
     *
     * @param reader binary reader
     */
    @Override
    public void read(IccBinaryReader reader) {
        // The start is saved before the type field because all five element offsets are measured
        // from the beginning of the tag.
        long startPosition = reader.getPosition2();
        type = TypeConverter.toInt32(reader.readUInt32(), 10);
        validateType();
        offset = reader.readUInt32();
        inputChannels = reader.readByte();
        outputChannels = reader.readByte();
        channelCount = reader.readUInt16();

        // A zero offset marks an absent element, which is then skipped; e.g. with the tag at
        // position 1000 and offsets[1] equal to 32, the matrix is read at 1032.
        long[] offsets = reader.readUInt32Array(5);
        if (TypeConverter.toUInt32(offsets[0], 10) != 0) {
            reader.setPosition2(startPosition + TypeConverter.toInt64(offsets[0], 10));
            readCurves(getOrCreateCurvesB(), reader);
        }
        if (TypeConverter.toUInt32(offsets[1], 10) != 0) {
            reader.setPosition2(startPosition + TypeConverter.toInt64(offsets[1], 10));
            // The matrix section holds twelve s15 values, passed to getOrCreateMatrix as read.
            float[] matrix = reader.readS15Array(3 * 4);
            getOrCreateMatrix(matrix);
        }
        if (TypeConverter.toUInt32(offsets[2], 10) != 0) {
            reader.setPosition2(startPosition + TypeConverter.toInt64(offsets[2], 10));
            readCurves(getOrCreateOutputCurves(), reader);
        }
        if (TypeConverter.toUInt32(offsets[3], 10) != 0) {
            reader.setPosition2(startPosition + TypeConverter.toInt64(offsets[3], 10));
            Clut clutType = getOrCreateClut((byte) 0, (byte) 0);
            clutType.read(reader);
        }
        if (TypeConverter.toUInt32(offsets[4], 10) != 0) {
            reader.setPosition2(startPosition + TypeConverter.toInt64(offsets[4], 10));
            readCurves(getOrCreateInputCurves(), reader);
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    protected void validateType() {
        if (type != 0x6D424120) {
            throw new IccTypeMismatchException();
        }
    }

    private static void readCurves(ToneCurve[] curves, IccBinaryReader reader) {
        // Curves are read back to back, each starting where the previous read stopped, until every
        // slot of the given array is filled.
        for (byte i = 0; TypeConverter.toInt32(i, 6) < curves.length; ++i) {
            // The type is peeked and the position restored so the curve's own read sees its type
            // field and validates it.
            long startPosition = reader.getPosition2();
            int curveType = TypeConverter.toInt32(reader.readUInt32(), 10);
            reader.setPosition2(startPosition);
            if ((curveType != 0x63757276) && (curveType != 0x70617261)) {
                throw new NotSupportedException("Only CurveType and ParametricCurveType tags can be here");
            }
            curves[TypeConverter.toInt32(i, 6)] = (ToneCurve) IccTag.createTag(curveType);
            curves[TypeConverter.toInt32(i, 6)].read(reader);
        }
    }
}
