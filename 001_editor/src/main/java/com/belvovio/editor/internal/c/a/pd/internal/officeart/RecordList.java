/*
 * Parses and writes an OfficeArtSpContainer header followed by a run of BlipStoreFileBlock2
 * records. Reading fills the header first, then appends records until the stream ends or a record
 * fails to parse. Writing emits the header and then the records in list order, so a read followed
 * by a write keeps that order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

import java.util.ArrayList;
import java.util.List;

/// <summary>
/// A header followed by records read until the end of the stream.
/// </summary>
public class RecordList extends BaseXmlWriter {
    private OfficeArtSpContainer header=new OfficeArtSpContainer();
    private List<BlipStoreFileBlock2> records = new ArrayList<BlipStoreFileBlock2>();


    public OfficeArtSpContainer getHeader() {
        return header;
    }


    public List<BlipStoreFileBlock2> getRecords() {
        return records;
    }

    @Override
    protected void emitValue(BinaryReader2 r) {
        getHeader().writeValue(r);

        while (r.getStream().getPosition() < r.getStream().getLength()) {
            try {
                BlipStoreFileBlock2 record = new BlipStoreFileBlock2();
                record.writeValue(r);
                records.add(record);
            } catch (RuntimeException ex) {
                // A RuntimeException ends the loop without an error. Records parsed so far stay in
                // the list, the failing one is dropped, and the stream is left wherever the
                // failure happened.
                break;
            }
        }
    }


    @Override
    protected void emitAttribute(BinaryWriter w) {
        getHeader().writeValue(w);
        for (BlipStoreFileBlock2 record : records) record.writeValue(w);
    }
}
