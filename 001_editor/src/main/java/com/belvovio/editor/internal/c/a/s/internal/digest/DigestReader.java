/*
 * Reads one or more Digest objects from a LineReader. readDigests peeks at the first four bytes,
 * and when they pack to FourCc.Tag01 the stream is copied into a DigestBuffer. The buffer is then
 * parsed as a header and a table of entry offsets, and each offset becomes a DigestEntry that is
 * built into a Digest. Without that tag, a non-strict reader builds a single entry straight from
 * the reader, while a strict one throws.
 */
package com.belvovio.editor.internal.c.a.s.internal.digest;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.s.internal.buffers.DigestBuffer;
import com.belvovio.editor.internal.io2.LineReader;
import com.belvovio.editor.internal.c.a.s.internal.io2.StreamWrapper;

public class DigestReader {
    /**
     * False after create; setStrict(true) makes readDigests reject input that lacks the leading
     * tag.
     */
    private boolean strict;
    private List<Integer> algorithmIds;

    private DigestReader() {
        this.strict = false;
    }

    public static DigestReader create() {
        return new DigestReader();
    }

    public final void setStrict(boolean value) {
        this.strict = value;
    }

    public final Digest[] readDigests(LineReader reader) {

        if (hasMagic(reader)) {
            return readAll(reader);
        }

        if (strict) {
            throw new IOException("Unable to get requested message digest algorithm.");
        }

        // Untagged input is parsed from the reader at the position hasMagic restored, giving a
        // one-element result.
        Digest.DigestEntry entry = Digest.DigestEntry.create(this, reader);
        Digest digest = entry.build();

        return new Digest[]{digest};
    }

    private Digest[] readAll(LineReader reader) {
        Digest.DigestEntry[] entries = readEntries(reader);
        Digest[] digests = new Digest[entries.length];

        for (int i = 0; i < entries.length; i++) {
            digests[i] = entries[i].build();
        }

        return digests;
    }

    private Digest.DigestEntry[] readEntries(LineReader reader) {
        // The buffer is sized to the stream's whole length, narrowed to int.
        int length = (int) reader.getStream().getLength();
        DigestBuffer buffer = DigestBuffer.allocate(length);
        buffer.load(reader);
        Digest.DigestEntry[] result = parseEntries(buffer);
        return result;
    }

    private static boolean hasMagic(LineReader reader) {
        // peek at the first four bytes, then rewind
        byte[] array = new byte[4];
        reader.getStream().read(array, 0, array.length);
        // Moving back by four returns the stream to where the peek began, so whichever parser runs
        // next sees the tag bytes again.
        reader.getStream().setPosition(reader.getStream().getPosition() - 4L);
        // The peeked bytes are packed in the same big-endian order as the constant, so the match
        // is byte for byte.
        return FourCc.Tag01 == FourCc.fromBytes(array);
    }

    private Digest.DigestEntry readEntry(DigestBuffer reader, int entryOffset) {

        if (this.strict) {
        }

        return Digest.DigestEntry.create(this, reader, entryOffset);
    }

    private Digest.DigestEntry[] parseEntries(DigestBuffer reader) {
        reader.readInt(0); // magic
        reader.skip(4);
        // Header layout as read here: the tag at offset 0, four bytes passed over, the entry count
        // at offset 8, then one int offset per entry from offset 12. With a count of 3, the
        // offsets come from 12, 16 and 20.
        int entriesCount = reader.readInt(8);

        Digest.DigestEntry[] entries = new Digest.DigestEntry[entriesCount];

        final int firstEntryOfsset = 12;

        for (int i = 0, offset = firstEntryOfsset; i < entriesCount; ++i, offset += 4) {
            int entryOffset = reader.readInt(offset);
            Digest.DigestEntry entry = readEntry(reader, entryOffset);
            entries[i] = entry;
        }

        return entries;
    }

    public final void applyTo(Digest digest, StreamWrapper writer) {
        digest.writeTo(writer, this.algorithmIds);
    }

}
