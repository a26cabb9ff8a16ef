package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.saverloaders;

import java.nio.ByteBuffer;

/**
 * Copies a float[] page buffer directly to and from memory, four bytes per item.
 */
class FloatSaverLoader extends SaverLoader {
    @Override
    public void write(Object buffer, ByteBuffer memory) {
        memory.asFloatBuffer().put((float[]) buffer);
    }

    @Override
    public void read(Object buffer, ByteBuffer memory) {
        memory.asFloatBuffer().get((float[]) buffer);
    }
}
