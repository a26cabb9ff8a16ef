package com.belvovio.editor.internal.c.a.s.internal.cipher;

import com.belvovio.editor.internal.c.a.s.internal.crypto.CipherStream;
import com.belvovio.editor.internal.c.a.s.internal.readers.ReaderBuilder;
import com.belvovio.editor.internal.c.a.s.internal.x509.RecordCollection;
import com.belvovio.editor.internal.c.a.s.internal.x509.X509Document;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Holds a name, a collection of option records and an X509Document, and keeps a CipherStream built
 * from the document's data in step with that document. Assigning the document through setDocument
 * rebuilds or clears the stream at once.
 */
public final class EncryptionSettings {
    private String name;
    private RecordCollection options = new RecordCollection();
    private X509Document document;
    private CipherStream cipherStream;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public RecordCollection getOptions() {
        return options;
    }

    public void setOptions(RecordCollection value) {
        options = value;
    }

    public X509Document getDocument() {
        return document;
    }

    public void setDocument(X509Document value) {
        document = value;
        // Keeps cipherStream matched to the new document; passing null clears the stream.
        updateCipherStream();
    }

    public EncryptionSettings() {
        // name starts out empty rather than null.
        name = StringHelper.EMPTY;
    }

    public void updateCipherStream() {
        if (document == null) {
            cipherStream = null;
        } else {
            // Both streams come from the read options of a single ReaderBuilder; the second one,
            // with leave-open turned off, is set as the CipherStream's source.
            ReaderBuilder readerBuilder = new ReaderBuilder(document.getData());
            cipherStream = new CipherStream(readerBuilder.getReadOptions().createStream());
            cipherStream.setSource(readerBuilder.getReadOptions().withLeaveOpen(false).createStream());
        }
    }
}
