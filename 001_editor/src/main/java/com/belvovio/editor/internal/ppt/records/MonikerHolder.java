/*
 * Pairs a moniker record with the 16-byte class identifier that comes before it in the stream. The
 * reader constructor reads the identifier and lets MonikerFactory build the matching record. write
 * emits the same two parts in the same order.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.core.presentation.slides.ms.System.Guid;

public final class MonikerHolder {

    private BinaryRecord2 moniker;

    public MonikerHolder(BinaryRecord2 value) {
        if (value == null)
            throw new ArgumentNullException("moniker");
        moniker = value;
    }

    public MonikerHolder(BinaryReader2 reader) {
        read(reader);
    }

    public final Guid getClassId() {
        return moniker.getType();
    }

    public final BinaryRecord2 getMoniker() {
        return moniker;
    }

    public final long getSize() {
        // Adds 20 to the moniker's length and keeps the sum in unsigned 32-bit range; for example,
        // length 12 gives 32.
        return (20 + ((long) moniker.getLength() & 0xffffffffL)) & 0xffffffffL;
    }

    public final void read(BinaryReader2 reader) {
        Guid classId = new Guid(reader.readBytes(16));
        moniker = MonikerFactory.readMoniker(classId.getGuid(), reader);
    }

    public final void write(BinaryWriter writer) {
        writer.writeBytes(getClassId().getBytes());
        moniker.writeTo(writer);
    }
}
