/*
 * Stores a list of Long values and converts it to and from a stream of unsigned 32-bit integers,
 * four bytes per value.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class LongList extends List<Long> {
    LongList() {
    }

    LongList(Stream stream) {
        stream.setPosition(0);
        // Rewinds first so the whole stream is read; a length of 10 gives 2 values, and the 2
        // leftover bytes are ignored.
        readFromStream(stream, (int) stream.getLength() / 4);
    }

    final void readFromStream(Stream stream, int count) {
        BinaryReader2 reader = new BinaryReader2(stream, TextEncoding.getDefault());
        for (int i = 0; i < count; i++) {
            addItem(reader.readUInt32());
        }
    }

    final MemoryStream toStream() {
        MemoryStream stream = new MemoryStream();
        BinaryWriter writer = new BinaryWriter(stream, TextEncoding.getDefault());
        for (long i = 0; (i & 0xffffffffL) < size(); i++) {
            // Only the low 32 bits of each value are written, so 4294967297 is stored as 1.
            writer.writeUInt32(getAt(i) & 0xffffffffL);
        }

        return stream;
    }

    final long getAt(long pn) {
        return super.get_Item((int) (pn & 0xffffffffL)).longValue();
    }
}
