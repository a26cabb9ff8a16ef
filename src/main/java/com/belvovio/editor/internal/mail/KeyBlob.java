package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;

/**
 * Key blob.
 */
class KeyBlob {
    // 
    // The bytes.
    // 
    private final byte[] bytes;

    // 
    // Initializes a new instance of the <see cref="KeyBlob"/> class.
    // 
    // The index.
    // Size of the block.
    KeyBlob(short index, long blockSize) {
        byte[] sizeBytes = BitConverter.getBytesInt64(blockSize * 3L);
        Guid2 guid = new Guid2(0, (short)197, index, sizeBytes);
        this.bytes = guid.toByteArray();
    }

    // 
    // Returns a <see cref="System.String"></see> that represents this instance.
    // 
    // 
    // A <see cref="System.String"></see> that represents this instance.
    // 
    @Override
    public String toString() {
        // The text form is the Base64 of the GUID bytes.
        return java.util.Base64.getEncoder().encodeToString(this.bytes);
    }
}
