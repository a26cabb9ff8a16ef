/*
 * Parses a glyph-drawing record in fixed order: brush id, option flags, matrix-present value and
 * glyph count. Then come the glyph values, one position entry per glyph, and an optional trailing
 * matrix. Everything is stored on an EmfPlusDrawDriverString2 that replaces record[0].
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.c.a.s.internal.readers2.PrimitiveArrayReader;
import com.belvovio.editor.internal.emfplus.records.EmfPlusDrawDriverString2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.ArrayReaders;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.HeaderReader;

public class ExtendedRecordHandler extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream stream) {
        final EmfPlusDrawDriverString2 emfPlusDrawDriverString2 = new EmfPlusDrawDriverString2(record[0]);
        final BinaryReader2 reader = new BinaryReader2(stream);
        emfPlusDrawDriverString2.setBrushId(reader.readInt32());
        // Masking with 0xFFFFFFFFL keeps all 32 flag bits unsigned in a long, so a set top bit
        // does not make the value negative.
        emfPlusDrawDriverString2.setDriverStringOptionsFlags(reader.readUInt32() & 0xFFFFFFFFL);
        emfPlusDrawDriverString2.setMatrixPresent(reader.readUInt32());
        emfPlusDrawDriverString2.setGlyphCount(reader.readInt32());
        // The glyph count is read as a signed 32-bit value, so a corrupt negative count is caught
        // by the first test; the second bounds it by the data size in bytes.
        if (emfPlusDrawDriverString2.getGlyphCount() < 0 || emfPlusDrawDriverString2.getGlyphCount() > emfPlusDrawDriverString2.getDataSize()) {
            throw new WmfStructureException("Element count exceeds the record size.");
        }
        emfPlusDrawDriverString2.setGlyphs(PrimitiveArrayReader.readShortArray(emfPlusDrawDriverString2.getGlyphCount(), reader));
        // When bit 0 of the options is set, the glyph values are also decoded as UTF-16 code units
        // into a string; the glyph array is kept either way.
        if ((emfPlusDrawDriverString2.getDriverStringOptionsFlags() & 0x01) > 0) {
            emfPlusDrawDriverString2.setGlyphsString(PrimitiveArrayReader.decodeUtf16Shorts(emfPlusDrawDriverString2.getGlyphs()));
        }

        // Positions follow the glyph array in the stream and number one per glyph, so these reads
        // must stay in this order.
        emfPlusDrawDriverString2.setGlyphPos(ArrayReaders.readTriples(emfPlusDrawDriverString2.getGlyphCount(), reader));
        // Only a value of exactly 1 brings a matrix; any other value, such as 2, leaves the
        // transform unset and reads nothing more.
        if ((emfPlusDrawDriverString2.getMatrixPresent() & 0xFFFFFFFFL) == 1) {
            emfPlusDrawDriverString2.setTransformMatrix((Matrix2) new HeaderReader().read(reader));
        }

        record[0] = emfPlusDrawDriverString2;
        return true;
    }
}
