/*
 * Writes a metafile payload as its type and data size, both unsigned 32-bit values, followed by
 * its raw data bytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;

public class LabelInfo extends RecordWriter {

    /**
     * Kept from the constructor along with both sizes, but write uses only the object it is given.
     */
    private final Metafile metafile;
    private final int primarySize;
    private final int secondarySize;

    public LabelInfo(Metafile data, int primarySize, int secondarySize) {
        this.metafile = data;
        this.primarySize = primarySize;
        this.secondarySize = secondarySize;
    }

    @Override
    public void write(SizedObject obj, BinaryWriter writer) {
        Metafile typedObject = (Metafile) obj;
        // Masking with 0xFFFFFFFFL widens the int to its unsigned value, so -1 is written as
        // 0xFFFFFFFF rather than being sign-extended.
        writer.writeUInt32(typedObject.getType() & 0xFFFFFFFFL);
        writer.writeUInt32(typedObject.getMetafileDataSize() & 0xFFFFFFFFL);
        writer.writeBytes(typedObject.getData());
    }
}
