/*
 * Appends one more section to the end of an existing PDF output: a newline, the metadata written
 * by writeXml, each loaded uncompressed object, one object stream that gathers the compressed
 * objects, and a new cross-reference stream. save drives the whole pass. getOrCreateObjStream
 * supplies the shared objStream field the first time a compressed entry is met. Object offsets are
 * recorded on their xref entries as each object is serialized. The cross-reference stream is built
 * from those offsets, so it must be written last.
 */
package com.belvovio.editor.internal.pdf.linearize;

import com.belvovio.editor.internal.c.a.pd.SaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.l10n.SerializationContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ObjectListener;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ObjectStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ObjectStreamImpl;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfXrefEntry;
import com.belvovio.editor.internal.c.a.pd.internal.objects.XrefStream;
import com.belvovio.editor.internal.c.a.pd.internal.document.DocumentInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.PdfDeserializer;
import com.belvovio.editor.internal.c.a.pd.internal.streams.PdfDocument2;
import com.belvovio.editor.internal.c.a.pd.internal.streams.PdfDocumentHolder;
import com.belvovio.editor.internal.c.a.pd.internal.xref.XrefEntry;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;

public class ObjStmWriter extends PdfMetadataWriterBase
{
    /**
     * Stays null until a compressed entry is seen and is never reset, so later save calls on the
     * same instance reuse the stream built earlier.
     */
    private ObjectStream objStream = null;

    /**
     * Builds the object stream once and returns the cached instance afterwards. Its object number
     * is the xref size at that moment, with generation 0. For example, an xref of size 12 gives
     * object 12 0, one past the existing numbers. N and First start at zero in the stream
     * dictionary.
     */
    private ObjectStream getOrCreateObjStream(PdfDocument2 document)
    {
        if (objStream == null)
        {
            ObjectListener objListener = new ObjectListener(TypeHelper.cast(document, DocumentContext.class));
            final EngineImageRef dictionary = new PdfXrefEntry(
                TypeHelper.cast(document, DocumentContext.class),
                document.getXref().getSize(),
                0,
                objListener);
            dictionary.asDictionary().put("Type", new PdfName("ObjStm"));
            dictionary.asDictionary().put("N", new GlyphProperty(0.0));
            dictionary.asDictionary().put("First", new GlyphProperty(0.0));
            objStream = new ObjectStreamImpl(dictionary);
        }

        return objStream;
    }

    @Override
    public void save(SerializationContext context, PdfDocument2 document, SaveOptions saveOptions)
    {
        // An empty xref returns before anything is written, so the output is left untouched.
        if (document.getXref().getEntries().length == 0)
        {
            return;
        }

        // Move to the end of the stream
        context.seek(0L, 2);
        // The newline separates the appended data from whatever byte ended the existing content.
        context.writeChar('\n');

        PdfDeserializer serializer = PdfObjectFactory.getSerializer();

        if (document.getCatalog() != null)
        {
            DocumentInfo2 documentInfo = PdfObjectFactory.getDocumentInfo(document);
            // Refresh the modification date of documents that are not encrypted
            if (!documentInfo.isEncrypted())
            {
                if (document.shouldUpdateModificationDate())
                {
                    if (!document.isEncrypted())
                    {
                        documentInfo.setModificationDate(DateTime2.now().toUtc());
                    }
                }
            }

            for (PdfObject obj : document.getCatalog().getDictionary().getEntries())
            {
                // Direct values in the catalog dictionary get the catalog as parent before
                // serialization; indirect objects keep their own parent.
                if (!obj.isIndirect())
                {
                    obj.setParent(document.getCatalog());
                }
            }
        }

        writeXml(context);

        XrefEntry[] entries = document.getXref().getEntries();
        for (XrefEntry entry : entries)
        {
            EngineImageRef teObject = document.getXref().getObject(entry.getObjectId(), entry.getGeneration());
            if (teObject != null)
            {
                // An uncompressed entry is serialized only when no object stream is found for its
                // object id; otherwise it is skipped here.
                ObjectStream tmpObj = document.getXref().getObject(entry.getObjectId());
                if (!entry.getCompressed())
                {
                    if (tmpObj == null)
                    {
                        // The one-element array acts as an out parameter through which the
                        // serializer returns the offset where the object began.
                        long[] poffset = { 0L };
                        serializer.serialize(context, teObject, poffset);
                        entry.setOffset(poffset[0]);
                    }
                }
                else
                {
                    // Compressed entries are collected into the object stream
                    getOrCreateObjStream(document).add(teObject);
                    // objStream is non-null here because getOrCreateObjStream was called on the
                    // line above.
                    teObject.getXrefEntry().setStreamObjectId(objStream.getPdfObject().getObjectNumber());
                }
            }
        }

        if (objStream != null)
        {
            // finish runs before serialization so the stream is complete when its bytes are
            // written.
            objStream.finish();

            long[] objStreamOffset = { 0L };
            serializer.serialize(context, objStream.getPdfObject(), objStreamOffset);
            objStream.getPdfObject().getXrefEntry().setOffset(objStreamOffset[0]);
        }

        PdfDictionary xrefDictionary = PdfObjectFactory.createTrailer(document);
        IGenericList<XrefEntry> xrefEntries = Array2.asGenericList(entries);
        // The object stream's own entry is not among the document's xref entries, so a copy of the
        // list gets it appended. Without it, the new xref stream would not locate the object
        // stream.
        if (objStream != null)
        {
            GenericList<XrefEntry> newXrefEntries = new GenericList<XrefEntry>();
            newXrefEntries.addRange(Array2.asGenericList(entries));
            newXrefEntries.addItem(objStream.getPdfObject().getXrefEntry());
            xrefEntries = newXrefEntries;
        }

        XrefStream xref = PdfObjectFactory.createXrefStream(document, xrefDictionary, xrefEntries);
        // At least one existing cross-reference stream is required, since item 0 is read without a
        // check.
        XrefStream oldXrefStream = ((PdfDocumentHolder) document).getXrefStreams().get_Item(0);
        // Link the new cross-reference stream to the previous one
        xref.getDictionary().set("Prev", PdfObjectFactory.createObject(oldXrefStream.getSize()));
        PdfObjectFactory.getSerializer().serialize(context, xref);
        ((PdfDocumentHolder) document).getXrefStreams().insertItem(0, xref);
    }
}
