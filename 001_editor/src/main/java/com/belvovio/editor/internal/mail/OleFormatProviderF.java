/*
 * Exports the bytes of one named stream. It first stores result text from extractBoundary, then
 * scans the entries for the first whose name matches a fixed name, ignoring case under the
 * invariant culture. It reads that stream from storage in chunks of at most 8192 bytes and returns
 * the collected bytes, or null when no entry matches.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import java.io.ByteArrayOutputStream;

class OleFormatProviderF extends OleFormatProvider {
    @Override
    public byte[] export(StreamEntry entry, EntryCollection entries, PropertyStorage storage) {
        super.setResultText(this.extractBoundary(entry, entries, storage));
        for (StreamEntry candidate : entries) {
            if (StringHelper.compareIgnoreCase(candidate.getName(), StringDecoder.decode(new byte[]{}), true, CultureInfo2.getInvariant()) == 0) {
                long length = candidate.getLength();
                // The length must fit an int because the buffers are int-sized; a negative or
                // larger value throws before any reading starts.
                if (length < 0L || length > Integer.MAX_VALUE) {
                    throw new AsposeException("Invalid stream length.");
                }
                Stream stream = storage.getStream(candidate.getName());
                // Rewinds to the start, so a position left by an earlier read cannot cut off the
                // front of the data.
                stream.seek(0L, 0);
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // Sized as the smaller of length and 8192: a 3000-byte stream gets a 3000-byte
                // buffer, and a zero-length stream gets an empty buffer, skips the loop and
                // returns an empty array.
                byte[] chunk = new byte[(int)Math.min(length, 8192L)];
                long remaining = length;
                while (remaining > 0L) {
                    int read = stream.read(chunk, 0, (int)Math.min(remaining, (long)chunk.length));
                    // A read of zero or fewer bytes ends the loop early, so a stream shorter than
                    // its reported length returns fewer bytes instead of looping forever.
                    if (read <= 0) {
                        break;
                    }
                    output.write(chunk, 0, read);
                    remaining -= read;
                }
                return output.toByteArray();
            }
        }

        return null;
    }

    @Override
    public OleDocumentFormat getFormat() {
        return OleDocumentFormat.getFormatF();
    }
}
