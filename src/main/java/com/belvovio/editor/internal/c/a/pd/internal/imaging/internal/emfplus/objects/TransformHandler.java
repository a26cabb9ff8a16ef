/*
 * Reads and writes a record holding a packed pair coded by PackedPairCodec followed by three
 * 32-bit integers for options, width and height, stored on a HeaderObject. read and configure use
 * the same field order, so a round trip reproduces the bytes, and configure also resets the write
 * context's status.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.PackedPairCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.records.HeaderObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;

public final class TransformHandler extends RecordBase {
    @Override
    public boolean read(final PdfObject[] results, final BinaryReader2 reader, final MetadataHolder metadata) {
        HeaderObject res = new HeaderObject(results[0]);
        // The packed pair comes first and takes as many bytes as PackedPairCodec consumes; the
        // three integers are read only after it.
        res.setInfo(PackedPairCodec.readPackedPair(reader));
        res.setOptions(reader.readInt32());
        res.setWidth(reader.readInt32());
        res.setHeight(reader.readInt32());
        results[0] = res;
        return true;
    }

    @Override
    public void configure(final PdfObject obj, final BinaryWriter writer, final WriteContext context) {
        HeaderObject rec = TypeHelper.cast(obj, HeaderObject.class);
        PackedPairCodec.writePackedPair(rec.getInfo(), writer);
        writer.writeInt32(rec.getOptions());
        writer.writeInt32(rec.getWidth());
        writer.writeInt32(rec.getHeight());
        // Status is set to 0 only after all four fields are written, so if a write throws, the
        // context keeps its earlier status.
        context.status = 0;
    }
}
