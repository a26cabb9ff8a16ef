/*
 * Holds an ObjectStore, built as an ObjectDocument from a file, a caller's stream or an empty
 * memory stream, and writes it out as an uncompressed PDF: the header, then each in-use object,
 * then the trailer. While the objects are written, each one's new byte offset is stored in its
 * xref entry, before the trailer is serialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.streams;

import com.belvovio.editor.internal.c.a.pd.internal.l10n.SerializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.ObjectSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.xref.XrefEntry;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PdfObjectStream implements PdfObjectContainer {
    private ObjectStore store;

    @Override
    public com.belvovio.editor.internal.c.a.pd.internal.document.DocumentModel getDocument() {
        return (com.belvovio.editor.internal.c.a.pd.internal.document.DocumentModel) store;
    }

    public PdfObjectStream(String fileName) {
        Stream fs = new FileStream2(fileName, 3, 1);
        // The file is disposed as soon as the ObjectDocument constructor returns, even if it
        // throws.
        try {
            store = new ObjectDocument(fs);
        } finally {
            if (fs != null) {
                fs.dispose();
            }
        }
    }

    public PdfObjectStream(Stream stream) {
        // The caller's stream is not disposed here and stays owned by the caller.
        store = new ObjectDocument(stream);
    }

    public PdfObjectStream(int bufferSize) {
        store = new ObjectDocument(new MemoryStream2(), bufferSize);
    }

    @Override
    public void save(String fileName) {
        Stream fs = new FileStream2(fileName, 2, 2);
        // The output file is disposed after saveTo, even when serialization fails.
        try {
            saveTo(fs);
        } finally {
            if (fs != null) {
                fs.dispose();
            }
        }
    }

    @Override
    public void saveTo(Stream stream) {
        SerializationContext context = com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.createContext(stream);
        // Compression is turned off and writing starts at byte 0, so output begins at the start of
        // the stream.
        context.getTrailer().setCompressed(false);
        context.seek(0L, 0);
        ObjectSerializer serializer = com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.getSerializer();
        serializer.serialize(context, getDocument().getHeader());

        for (XrefEntry entry : getDocument().getXrefTable().getEntries())
        {
            // Entries stored in compressed object streams, free entries and object 0 are not written here
            if (entry.getStreamObjectId() != 0 && entry.getCompressed() || entry.getFree() == 1 || entry.getObjectId() == 0)
            {
                continue;
            }
            EngineImageRef obj = getDocument().getXrefTable().getObject(entry.getObjectId(), entry.getGeneration());
            // An entry whose object lookup returns null keeps its previous offset.
            if (obj != null)
            {
                // The one-element array receives the offset at which serialize wrote the object.
                long[] offset = new long[] { 0 };
                serializer.serialize(context, obj, offset);
                entry.setOffset(offset[0]);
            }
        }

        com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory.getSerializer().serialize(context, store.getTrailer());
    }
}
