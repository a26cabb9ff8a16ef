/*
 * Stores a CmxDocument as a presence flag followed by its page list, and on read rebuilds it as a
 * DefaultDocument over the deserialized pages. The read side consumes fields in the same order the
 * write side emits them, so both must change together.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxserializers;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxDocument;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxPage;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.defaults.DefaultDocument;
import com.belvovio.editor.internal.c.a.i.internal.listserialization.ElementListSerializer;
import com.belvovio.editor.internal.c.a.i.internal.serialization.Serializer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

public class CmxDocumentSerializer implements Serializer {

    /**
     * Writes object to the stream.
     *
     * @param instance Object for serialization.
     * @param writer   Binary stream writer.
     */
    @Override
    public final void write(Object instance, BinaryWriter writer) {
        // A false flag is the whole encoding of null; read sees it and returns null without
        // reading further bytes.
        writer.writeBoolean(instance != null); /// isNull
        if (instance == null)
            return;

        final CmxDocument doc = (CmxDocument) instance;
        // The page list is the only document state written here, so it is the only state read
        // rebuilds.
        ElementListSerializer.writeList(CmxPage.class, doc.getPages(), writer, null);
    }

    /**
     * Reads object from the stream.
     *
     * @param reader Binary stream reader.
     * @return Deserialized object.
     */
    @Override
    public final Object read(BinaryReader reader) {
        /// isNull
        if (!reader.readBoolean())
            return null;

        final IGenericList<CmxPage> elements = ElementListSerializer.readList(CmxPage.class, reader); /// Pages
        // The deserialized page list becomes the new document's content directly.
        final DefaultDocument result = new DefaultDocument(elements);
        return result;
    }
}
