/*
 * Serializes a CmxDocument as a presence flag followed by its page list, which is handed to
 * StreamBackedList. Deserialization opens that list from the reader and wraps it in a
 * DocumentModel. Both directions must agree that the flag comes before the list.
 */
package com.belvovio.editor.internal.cmx.serialization;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxDocument;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxPage;
import com.belvovio.editor.internal.c.a.i.internal.binary.StreamBackedList;
import com.belvovio.editor.internal.cmxcontainers.DocumentModel;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public class DocumentSerializer implements Serializer {
    @Override
    public final void serialize(Object obj, BinaryWriter writer) {
        writer.writeBoolean(obj != null);

        if (obj == null) {
            return;
        }

        CmxDocument document = (CmxDocument) obj;
        // The pages are written through StreamBackedList.create into this same writer, and the
        // value it returns is not kept.
        StreamBackedList.create(CmxPage.class, document.getPages(), writer, null);
    }

    @Override
    public final Object deserialize(BinaryReader reader) {
        boolean notNull = reader.readBoolean();
        if (!notNull) {
            return null;
        }

        IGenericList<CmxPage> pages;
        // The result is a DocumentModel built over the opened page list, not a new CmxDocument.
        pages = StreamBackedList.open(CmxPage.class, reader);
        return new DocumentModel(pages);
    }
}
