/*
 * Handles a graphics-state record: a fixed run of rendering settings, then a world-to-device
 * matrix, then an optional palette. decode reads four single-byte settings, then render origin x,
 * render origin y and text contrast as 16-bit values, then two more bytes, then the matrix.
 * setResultState writes the same fields in the same order. The palette is read or written only
 * when getHavePalette is true. That flag comes from the record built from records[0], not from
 * these bytes, so it is already known when the palette position is reached.
 */
package com.belvovio.editor.internal.emf.internal.emfplus.handlers;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusSetTsGraphics;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.MatrixCodec;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.PaletteCodec;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.plus.EmfPlusRecordCodec;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class GraphicsStateHandler extends EmfPlusRecordCodec
{
    @Override
    public boolean decode(EmfPlusRecord[] records, BinaryReader2 data, EmfPlusState state)
    {
        EmfPlusSetTsGraphics record = new EmfPlusSetTsGraphics(records[0]);
        // The order of these reads defines the byte layout, and the writes in setResultState
        // follow it field by field; reordering either method alone breaks round-tripping.
        record.setAntiAliasMode(data.readByte());
        record.setTextRenderHint(data.readByte());
        record.setCompositingMode(data.readByte());
        record.setCompositingQuality(data.readByte());
        record.setRenderOriginX(data.readInt16());
        record.setRenderOriginY(data.readInt16());
        record.setTextContrast(data.readInt16());
        record.setFilterType(data.readByte());
        record.setPixelOffset(data.readByte());
        record.setWorldToDevice(MatrixCodec.readMatrix(data));
        // With no palette flag, reading stops after the matrix, so no palette bytes are expected.
        if (record.getHavePalette())
        {
            record.setPalette(PaletteCodec.read(data));
        }
        records[0] = record;
        return true;
    }

    @Override
    public void setResultState(EmfPlusRecord record, BinaryWriter data, Counter2 counter)
    {
        EmfPlusSetTsGraphics recSpec = TypeHelper.cast(record, EmfPlusSetTsGraphics.class);
        data.writeByte(recSpec.getAntiAliasMode());
        data.writeByte(recSpec.getTextRenderHint());
        data.writeByte(recSpec.getCompositingMode());
        data.writeByte(recSpec.getCompositingQuality());
        data.writeInt16(recSpec.getRenderOriginX());
        data.writeInt16(recSpec.getRenderOriginY());
        data.writeInt16(recSpec.getTextContrast());
        data.writeByte(recSpec.getFilterType());
        data.writeByte(recSpec.getPixelOffset());
        // The matrix is always written, whether or not a palette follows.
        MatrixCodec.writeMatrix(recSpec.getWorldToDevice(), data);
        if (recSpec.getHavePalette())
        {
            PaletteCodec.write(recSpec.getPalette(), data);
        }
    }
}
