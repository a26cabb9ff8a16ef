/*
 * Builds an EncodedBlock step by step. Each append copies bytes into a memory stream and records
 * the running length as the next offset; finish then packages the data, offsets, count and mode.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.binary.ArrayUtil;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class BlockWriter {
    private ArrayList offsets;
    private MemoryStream stream;
    private int length;
    private byte mode;

    public BlockWriter(byte mode) {
        offsets = new ArrayList();
        length = 0;
        this.mode = 0;

        stream = new MemoryStream();

        this.mode = mode;
    }

    public void append(byte[] data) {
        // The first append seeds offset 0, so appends of 3 and then 2 bytes give offsets [0, 3, 5]
        // and a count of 2.
        if (offsets.size() == 0) {
            offsets.add(0);
        }

        stream.write(data, 0, data.length);
        length += data.length;
        offsets.add(length);
    }

    public EncodedBlock finish() {
        EncodedBlock ret = new EncodedBlock();

        stream.close();
        ret.setData(stream.toArray());
        // The count is one less than the number of offsets, so calling finish with no appends
        // gives a count of -1.
        ret.setCount(offsets.size() - 1);
        ret.setOffsets(ArrayUtil.toIntArray(offsets));
        ret.setMode(mode);

        return ret;
    }
}
