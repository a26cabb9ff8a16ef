/*
 * Reads a named package of streams from a binary stream: a signature, an 8-byte id, a counted list
 * of name-and-data entries, and an 8-byte trailer. readPackage parses this layout into
 * SerializedEntry objects whose data is copied into memory streams, and SerializedPackage checks
 * the trailer as it is built, so a wrong signature, negative length, truncated entry or trailer
 * mismatch ends in ArgumentException.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.mail.internal.streams.PropertyValueUtils;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class StreamSerializer2 {
    /**
     * Named entry; readPackage gives it a memory stream already rewound to position 0.
     */
    static class SerializedEntry {
        private final String name;
        private final Stream data;

        public SerializedEntry(String name, Stream data) {
            this.name = name;
            this.data = data;
        }

        public final String getName() {
            return this.name;
        }

        public final Stream getData() {
            return this.data;
        }
    }

    static class SerializedPackage {
        private final String name;

        private final long id;

        private final IGenericCollection<SerializedEntry> entries;

        private final long trailer;

        public SerializedPackage(String name, long id, IGenericCollection<SerializedEntry> entries,
                                 long trailer) {
            this.name = name;
            this.id = id;
            this.entries = entries;
            this.trailer = trailer;

            // Validation runs in the constructor, so no package with an unexpected trailer is ever
            // built.
            this.validateTrailer();
        }

        private long expectedTrailer() {
            return 0L;
        }

        private void validateTrailer() {
            if (this.trailer != this.expectedTrailer()) {
                throw new ArgumentException(StringDecoder.decode(new byte[]{}));
            }
        }

        public final IGenericCollection<SerializedEntry> getEntries() {
            return this.entries;
        }
    }

    public static SerializedPackage readPackage(Stream stream, String signature) {
        Guard.requireNonNull(stream, StringDecoder.decode(new byte[]{}));

        // The signature's character count serves as its byte count because it is compared as
        // ASCII, one byte per character.
        byte[] name = new byte[signature.length()];
        stream.read(name, 0, signature.length());
        if (!StringHelper.areEqual(signature, TextEncoding.getASCII().getString(name)))
			throw new ArgumentException(StringDecoder.decode(new byte[]{}));

        byte[] byteId = new byte[8];
        stream.read(byteId, 0, 8);
        long id = BitConverter.toInt64(byteId, 0);

        List<SerializedEntry> entries = new List<>();
        // Entry fields are read through this wrapper, which is disposed before the trailer is read
        // from stream directly.
        PropertyValueUtils binReader = new PropertyValueUtils(stream, 1, true);

        try {
            byte[] byteCount = new byte[4];
            binReader.read(byteCount, 0, 4);
            int count = BitConverter.toInt32(byteCount, 0);
            requireNonNegative(count);

            // Each entry is a 4-byte name length, the UTF-8 name, a 4-byte data length and the
            // data; name "ab" with 3 data bytes takes 4+2+4+3 = 13 bytes.
            for (int i = 0; i < count; i++) {
                byte[] byteEntryNameLen = new byte[4];
                binReader.read(byteEntryNameLen, 0, 4);
                int entryNameLen = BitConverter.toInt32(byteEntryNameLen, 0);
                requireNonNegative(entryNameLen);

                MemoryStream nameStream = new MemoryStream();
                copyBytes(binReader, nameStream, entryNameLen);
                byte[] entryNameBytes = nameStream.toArray();

                String entryName = TextEncoding.getUTF8().getString(entryNameBytes);

                byte[] byteDataLen = new byte[4];
                binReader.read(byteDataLen, 0, 4);
                int dataLen = BitConverter.toInt32(byteDataLen, 0);
                requireNonNegative(dataLen);

                MemoryStream ms = new MemoryStream();
                copyBytes(binReader, ms, dataLen);
                // Rewinding lets callers read the entry's data from its start.
                ms.setPosition(0);

                entries.addItem(new SerializedEntry(entryName, ms));
            }
        } finally {
			if (binReader != null) {
				binReader.dispose();
			}
		}

        byte[] byteTrailer = new byte[8];
        stream.read(byteTrailer, 0, 8);
        long trailer = BitConverter.toInt64(byteTrailer, 0);

        return new SerializedPackage(signature, id, entries, trailer);
    }

    private static void requireNonNegative(int value) {
        if (value < 0)
			throw new ArgumentException("Invalid length in stream");
    }

    /**
     * Copies exactly length bytes in 32 KiB chunks, stopping early only if the source returns no
     * bytes, and throws if any remain; 70000 bytes go as 32768, 32768 and 4464, and length 0
     * copies nothing without error.
     */
    public static void copyBytes(Stream source, Stream target, int length) {
        int remaining = length;
        int bufferSize = 32 * 1024;
        byte[] buffer = new byte[bufferSize];

        while (true) {
            int cnt = remaining > buffer.length ? buffer.length : remaining;
            if (cnt <= 0)
				break;

            cnt = source.read(buffer, 0, cnt);

            if (cnt <= 0)
				break;

            target.write(buffer, 0, cnt);

            remaining -= cnt;
        }

        if (remaining > 0)
			throw new ArgumentException(StringDecoder.decode(new byte[]{}));
    }
}
