/*
 * Turns a directory entry, its sibling entries and an attachment store into bytes, and reports a
 * format and name.
 */
package com.belvovio.editor.internal.mail;

interface DocumentExporter {
    byte[] export(StorageEntry directoryEntry, StorageEntries entries, PropertyStorage attachStore);

    OleDocumentFormat getFormat();

    String getName();
}
