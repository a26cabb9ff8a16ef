/*
 * Entry for a stream, built from a copy of the given archive entry.
 */
package com.belvovio.editor.internal.mail;

class StreamEntry extends EntryBase {
    StreamEntry(ArchiveEntry entry) {
        super(entry.copy());
    }
}
