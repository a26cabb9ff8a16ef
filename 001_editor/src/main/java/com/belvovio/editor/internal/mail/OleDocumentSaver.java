/*
 * Serializes an OLE document: it extracts and validates a PropertyStorage, saves a
 * CompoundDocument built from objectState into a memory stream and returns that stream's buffer.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class OleDocumentSaver extends OleDocumentBase {
    @Override
    public OleDocumentFormat getFormat()
    {
        return OleDocumentFormat.getFormatE();
    }

    @Override
    public byte[] export(OleEntry rootEntry, OleEntryCollection dataBlock, PropertyStorage objectState)
    {
        PropertyStorage storage = extractBoundary(rootEntry, dataBlock, objectState);
        validate(storage);

        CompoundDocument doc = new CompoundDocument(objectState);
        MemoryStream stream = new MemoryStream();
        // The finally block disposes the stream after its buffer has been taken, whether or not
        // save throws.
        try
        {
            doc.save(stream);
            return stream.getBuffer();
        }
        finally
        {
            if (stream != null)
            {
                stream.dispose();
            }
        }
    }

    final void validate(PropertyStorage storage)
    {
    }
}
