/*
 * Handles a driver-string record. decode reads the brush id, the option flags, a matrix-present
 * value and a glyph count as 32-bit ints, then that many 16-bit glyph values, then the glyph
 * positions, then an optional matrix. setResultState writes the same sequence from the record. The
 * number of positions read depends on the flags, while the writer emits whatever position array
 * the record holds. The two therefore stay in step as long as that array keeps the length decode
 * gave it.
 */
package com.belvovio.editor.internal.emf.internal.emfplus.handlers;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusDrawDriverString;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.MatrixCodec;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.PointFCodec;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.helpers.ByteArrayCodec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.plus.EmfPlusRecordCodec;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class DrawDriverStringHandler extends EmfPlusRecordCodec
{
    @Override
    public boolean decode(EmfPlusRecord[] records, BinaryReader2 data, EmfPlusState state)
    {
        EmfPlusDrawDriverString record = new EmfPlusDrawDriverString(records[0]);
        record.setBrushId(data.readInt32());
        record.setDriverStringOptionsFlags(data.readInt32());
        record.setMatrixPresent(data.readInt32());
        record.setGlyphCount(data.readInt32());
        // Glyphs are read as 16-bit values, and their count is the glyph count read just before.
        record.setGlyphs(ByteArrayCodec.readInt16Array(record.getGlyphCount(), data));
        int max = record.getGlyphCount();
        // When the flag bit with value 4 is set, only one position is read whatever the glyph
        // count; for example, 6 glyphs with flags 0x4 read 1 point, and with flags 0 they read 6.
        if ((record.getDriverStringOptionsFlags() & 4) == 4)
        {
            max = 1;
        }
        record.setGlyphPos(PointFCodec.readPointFArray(max, data));
        // Only the exact value 1 brings a matrix; any other value, 2 included, means no matrix
        // bytes follow.
        if (record.getMatrixPresent() == 1)
        {
            record.setTransformMatrix(MatrixCodec.readMatrix(data));
        }
        records[0] = record;
        return true;
    }

    @Override
    public void setResultState(EmfPlusRecord record, BinaryWriter data, Counter2 counter)
    {
        EmfPlusDrawDriverString recSpec = TypeHelper.cast(
                record,
                EmfPlusDrawDriverString.class);
        data.writeInt32(recSpec.getBrushId());
        data.writeInt32(recSpec.getDriverStringOptionsFlags());
        data.writeInt32(recSpec.getMatrixPresent());
        // The count written is the stored glyph count, not the length of the glyph array, so both
        // must be changed together when glyphs are edited.
        data.writeInt32(recSpec.getGlyphCount());
        ByteArrayCodec.writeInt16Array(recSpec.getGlyphs(), data);
        PointFCodec.writePointFArray(recSpec.getGlyphPos(), data);
        if (recSpec.getMatrixPresent() == 1)
        {
            MatrixCodec.writeMatrix(recSpec.getTransformMatrix(), data);
        }
    }
}
