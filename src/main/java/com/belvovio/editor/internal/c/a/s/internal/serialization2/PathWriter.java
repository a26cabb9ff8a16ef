/*
 * Writes a path as its size, a 32-bit int, followed by its font Chunk through TableWriter.
 */
package com.belvovio.editor.internal.c.a.s.internal.serialization2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.layout3.FontMetrics2;

public class PathWriter {

    public static void writePath(FontMetrics2 path, BinaryWriter bw) {
        bw.writeInt(path.getSize());
        TableWriter.writeTable(path.getFont(), bw);
    }
}
