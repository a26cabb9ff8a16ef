/*
 * Stores a copied byte range from a record buffer; getRecordType reports the size passed to the
 * constructor, and each read replaces the held array with a fresh copy.
 */
package com.belvovio.editor.internal.c.a.s.internal.buffer;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;

import java.io.IOException;

public class ByteBlock extends BaseRecord {
    private int size;
    private byte[] data;

    @Override
    public int getRecordType() {
        return size;
    }

    @Override
    public void read(byte[] data, int ofs, int length) throws RenderException, IOException {
        // ofs plus length must lie within the source array or the copy throws
        // ArrayIndexOutOfBoundsException; a length of zero yields an empty array.
        this.data = new byte[length];
        for (int i = 0; i < length; i++) {
            this.data[i] = data[ofs + i];
        }
    }

    /**
     Initializes a new instance of the <see cref="ByteBlock" /> class.
     @param size The buffer size.
     */
    public ByteBlock(int size) {
        this.size = size;
        this.data = null;
    }
}
