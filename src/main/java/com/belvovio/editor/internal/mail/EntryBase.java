/*
 * Entry wrapper holding its own copy of an archive entry's details; exposes the name, and the
 * compressed size as length.
 */
package com.belvovio.editor.internal.mail;

abstract class EntryBase {
    private ArchiveEntry details = new ArchiveEntry();

    protected EntryBase(ArchiveEntry entry) {
        entry.copyTo(this.details);
    }

    public String getName() {
        return this.details.entryName;
    }

    public long getLength() {
        return this.details.compressedSize;
    }
}
