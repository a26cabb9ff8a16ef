package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.saverloaders;

import java.nio.ByteBuffer;

/**
 * Copies a double[] page buffer directly to and from memory, eight bytes per item.
 */
class DoubleSaverLoader extends SaverLoader {
    @Override
    public void write(Object buffer, ByteBuffer memory) {
        memory.asDoubleBuffer().put((double[]) buffer);
    }

    @Override
    public void read(Object buffer, ByteBuffer memory) {
        memory.asDoubleBuffer().get((double[]) buffer);
    }
}
