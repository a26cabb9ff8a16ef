package com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * The memory stream under the name this engine's files use; all the work is MemoryStream's.
 */
public class MemoryStream2 extends MemoryStream {

    public MemoryStream2() {
        super();
    }

    public MemoryStream2(int capacity) {
        super(capacity);
    }

    public MemoryStream2(byte[] buffer) {
        super(buffer);
    }

    public MemoryStream2(byte[] buffer, boolean writable) {
        super(buffer, writable);
    }

    public MemoryStream2(byte[] buffer, int index, int count) {
        super(buffer, index, count);
    }

    public MemoryStream2(byte[] buffer, int index, int count, boolean writable) {
        super(buffer, index, count, writable);
    }

    public MemoryStream2(byte[] buffer, int index, int count, boolean writable, boolean publiclyVisible) {
        super(buffer, index, count, writable, publiclyVisible);
    }
}
