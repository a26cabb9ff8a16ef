/*
 * Stores a Document2's pages as a presence flag and a StreamBackedList of Page2. It reads them
 * back as a PagesList wrapping the restored page list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization.graph;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization5.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.imaging.internal.serialization.StreamBackedList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graph.PagesList;
import com.belvovio.editor.internal.c.a.pd.internal.model2.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.model2.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.collections.ItemList;

public class PagesSerializer implements Serializer {
    @Override
    public final void serialize(Object value, BinaryWriter writer) {
        writer.write(value != null);
        if (value == null) {
            return;
        }

        Document2 document = (Document2) value;
        // Only the pages are written; no other Document2 state goes into the stream.
        StreamBackedList.createList(Page2.class, document.getPages(), writer);
    }

    @Override
    public final Object deserialize(BinaryReader2 reader) {
        if (!reader.readBoolean()) {
            return null;
        }

        ItemList pages = StreamBackedList.createFromStream(Page2.class, reader);
        // Deserialize returns a PagesList rather than a Document2. A caller reading back what
        // serialize wrote therefore gets a different type than it passed in.
        return new PagesList(pages);
    }
}
