/*
 * Reads options, width, height, a rectangle and a Unicode name into a TextObject, then moves the
 * stream past whatever remains of the record's size as given by getExtra. Configure writes the
 * same fields and then calls writePadding. On read, the height taken from the stream is also the
 * length passed when reading the name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.RectangleCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.StreamArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.TextObject;

public class ComplexRecordOperator extends RecordBase
{
    @Override
    public boolean read(PdfObject[] cv, BinaryReader2 rd, MetadataHolder mh)
    {
        final TextObject txt = new TextObject(cv[0]);
        // The start position is saved so the bytes the fields below consume can be measured
        // against getExtra.
        final long first = rd.getStream().getPosition();

        txt.setOptions(rd.readInt32());
        txt.setWidth(rd.readInt32());
        txt.setHeight(rd.readInt32());

        txt.setMatrix(RectangleCodec.readRectangle(rd));
        // getHeight was set from the stream a few lines above, so the name length comes from that
        // value; moving this call earlier would read with a different length.
        txt.setName(StreamArrayUtils.readUnicodeString(txt.getHeight(), rd));

        // skip the rest of the record's declared size
        final int diff = txt.getExtra() - (int) (rd.getStream().getPosition() - first);
        rd.getStream().seek(diff, 1);

        cv[0] = txt;
        return true;
    }

    @Override
    public void configure(PdfObject obj, BinaryWriter wr, WriteContext context)
    {
        final TextObject txt = TypeHelper.castTo(obj, TextObject.class);

        wr.writeInt32(txt.getOptions());
        wr.writeInt32(txt.getWidth());
        wr.writeInt32(txt.getHeight());

        RectangleCodec.writeRectangle(txt.getMatrix(), wr);
        StreamArrayUtils.writeUnicodeString(txt.getName(), wr);
        // writePadding is called with 4 after the name, so the written record can be longer than
        // its fields alone.
        StreamArrayUtils.writePadding(wr, 4);
    }
}
