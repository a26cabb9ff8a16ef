/*
 * Parses a LUT tag whose optional elements are located by five offsets measured from the tag's
 * start. Each non-zero offset is followed with a seek: input curves, a matrix, middle curves, a
 * CLUT, then output curves. These fill the third, second and first curve slots of
 * ColorTransformBase. init only accepts the type 'mBA '.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class LutAtoBTag extends ColorTransformBase
{
    private int headerSignature;

    @Override
    public void read(IccDataReader reader) {
        // Captured before the type is read, because every element offset is relative to the tag
        // start, e.g. a tag at 1000 with offsets[0] = 32 reads its first curves at 1032.
        long position = reader.getPosition();
        type = TypeHelper.toInt(Long.valueOf(reader.readUInt32()), 10);
        this.init();
        size = reader.readUInt32();
        inputChannels = reader.readByte();
        outputChannels = reader.readByte();
        // The two bytes after the channel counts are kept in headerSignature and precede the five
        // offsets.
        this.headerSignature = reader.readUInt16();
        long[] offsets = reader.readUInt32Array(5);
        // A zero offset marks an absent element, so its slot is left untouched; offsets are taken
        // as unsigned 32-bit values.
        if (offsets[0] != 0L) {
            reader.setPosition(position + (offsets[0] & 0xFFFFFFFFL));
            LutAtoBTag.read(this.getThirdCurves(), reader);
        }
        if (offsets[1] != 0L) {
            reader.setPosition(position + (offsets[1] & 0xFFFFFFFFL));
            // Twelve fixed-point values are read for the matrix.
            this.createMatrix(reader.readFixed16Array(12));
        }
        if (offsets[2] != 0L) {
            reader.setPosition(position + (offsets[2] & 0xFFFFFFFFL));
            LutAtoBTag.read(this.getSecondCurves(), reader);
        }
        if (offsets[3] != 0L) {
            reader.setPosition(position + (offsets[3] & 0xFFFFFFFFL));
            // Grid size and format version are passed as zero, and the CLUT's own read takes its
            // layout from the stream.
            this.createClut((byte)0, (byte)0).read(reader);
        }
        if (offsets[4] != 0L) {
            reader.setPosition(position + (offsets[4] & 0xFFFFFFFFL));
            LutAtoBTag.read(this.getFirstCurves(), reader);
        }
    }

    @Override
    protected void init() {
        // type signature 'mBA '
        if (type != 1833058592) {
            throw new ColorTransformException();
        }
    }

    /**
     * Reads one curve per slot back to back, so each curve's read must leave the stream at the
     * start of the next one.
     */
    private static void read(ToneCurve[] toneCurves, IccDataReader reader) {
        for (int i = 0; i < toneCurves.length; i++) {
            long pos = reader.getPosition();
            int tag = TypeHelper.toInt(Long.valueOf(reader.readUInt32()), 10);
            // The type is peeked and the position restored, so the curve's own read sees its
            // signature; any other type throws NotSupportedException.
            reader.setPosition(pos);
            // type signatures 'curv' and 'para'
            if (tag != 1668641398 && tag != 1885434465) {
                throw new NotSupportedException("Only CurveType and ParametricCurveType tags can be here");
            }
            toneCurves[i] = (ToneCurve)TagDataBase.create(tag);
            toneCurves[i].read(reader);
        }
    }
}
