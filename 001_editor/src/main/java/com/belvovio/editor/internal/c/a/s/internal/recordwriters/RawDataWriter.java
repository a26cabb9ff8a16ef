/*
 * Writes a compressed image's bytes verbatim with no length prefix. BitmapObjectWriter selects
 * this writer for bitmap type 1 and then checks the byte count.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.CompressedImage;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class RawDataWriter extends RecordWriter {
    public void write(SizedObject sizedObject, BinaryWriter output) {
        output.writeBytes(((CompressedImage) sizedObject).getData());
    }
}
