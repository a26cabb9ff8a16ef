package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errors.InvalidTagTypeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc.ProfileReader;

/**
 * Lookup table of the lutAToBType: its elements stand at offsets from the start of the tag
 */
public class LutAToBTag extends LutTag {
    @Override
    public void read(ProfileReader reader) {
        long start = reader.getPosition11();
        this.type = (int) reader.readUInt32();
        this.validateTag();
        this.reserved = reader.readUInt32();

        this.inputChannels = reader.readByte();
        this.outputChannels = reader.readByte();
        reader.readUInt16();

        // offsets of the B curves, matrix, M curves, CLUT and A curves; 0 when absent
        long[] offsets = reader.readUInt32s(5);
        if ((offsets[0] & 0xFFFFFFFFL) != 0) {
            reader.setPosition11(start + (offsets[0] & 0xFFFFFFFFL));
            readCurves(this.getOutputTables(), reader);
        }
        if ((offsets[1] & 0xFFFFFFFFL) != 0) {
            reader.setPosition11(start + (offsets[1] & 0xFFFFFFFFL));
            //S15Fixed16Number Matrix with offsets
            this.applyMatrix(reader.readFixed16s(12));
        }
        if ((offsets[2] & 0xFFFFFFFFL) != 0) {
            reader.setPosition11(start + (offsets[2] & 0xFFFFFFFFL));
            readCurves(this.createMCurves(), reader);
        }
        if ((offsets[3] & 0xFFFFFFFFL) != 0) {
            reader.setPosition11(start + (offsets[3] & 0xFFFFFFFFL));
            this.createClut((byte) 0, (byte) 0).read(reader);
        }
        if ((offsets[4] & 0xFFFFFFFFL) != 0) {
            reader.setPosition11(start + (offsets[4] & 0xFFFFFFFFL));
            readCurves(this.getInputTables(), reader);
        }
    }

    @Override
    protected void validateTag() {
        // 'mAB '
        if (this.type != 1832993312) {
            throw new InvalidTagTypeException();
        }
    }

    private static void readCurves(CurveTag[] curves, ProfileReader reader) {
        for (int i = 0; i < curves.length; i++) {
            // The signature is read ahead, then the curve reads it again from its start
            long position = reader.getPosition11();
            int type = (int) reader.readUInt32();
            reader.setPosition11(position);
            // 'curv' and 'para'
            if (type != 1668641398 && type != 1885434465) {
                throw new NotSupportedException("Only CurveType and ParametricCurveType tags can be here");
            }
            curves[i] = (CurveTag) Tag.create(type);
            curves[i].read(reader);
        }
    }
}
