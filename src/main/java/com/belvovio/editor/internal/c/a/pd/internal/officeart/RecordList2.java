/*
 * Reads BlipStoreFileBlock2 records one after another until the base stream ends, and writes them
 * back in list order with no header or count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;

import java.util.ArrayList;
import java.util.List;

public class RecordList2 extends BaseXmlWriter {
    private List<BlipStoreFileBlock2> items = new ArrayList<BlipStoreFileBlock2>();

    public List<BlipStoreFileBlock2> getItems() {
        return items;
    }

    public void setItems(List<BlipStoreFileBlock2> value) {
        items = value;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        try {
            // The loop ends when the position equals the length, so the list takes every record up
            // to the stream's end.
            while (reader.getBaseStream().getPosition() != reader.getBaseStream().getLength()) {
                BlipStoreFileBlock2 rb = new BlipStoreFileBlock2();
                rb.writeValue(reader);
                items.add(rb);
            }

        } catch (RuntimeException e) {
            // a damaged trailing record ends the list; keep what was read so far
        }

    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // Items are written back-to-back in list order, with no count before them.
        for (BlipStoreFileBlock2 item : items) {
            item.writeValue(writer);
        }

    }
}
