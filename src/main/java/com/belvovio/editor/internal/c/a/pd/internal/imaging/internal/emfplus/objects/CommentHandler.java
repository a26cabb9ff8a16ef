package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.records.DataObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;

/**
 * The EMF+ comment record (type 0x4003): its whole data part is private data, kept as bytes.
 */
public class CommentHandler extends RecordBase {

    @Override
    public boolean read(PdfObject[] entry, BinaryReader2 reader, MetadataHolder data) {
        DataObject comment = new DataObject(entry[0]);
        // The data size of the record header counts the private data bytes.
        comment.setData(reader.readByteArray(comment.getExtra()));
        entry[0] = comment;
        return true;
    }

    @Override
    public void configure(PdfObject entry, BinaryWriter writer, WriteContext data) {
        DataObject comment = TypeHelper.cast(entry, DataObject.class);
        writer.write(comment.getData());
    }
}
