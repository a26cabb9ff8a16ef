/*
 * Block that holds as a long the unsigned 64-bit value BitConverter.toUInt64 reads from index 0 of
 * message.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.BitConverter;

class ValueBlock extends ByteBlockBase {
    long value;
    
    public ValueBlock(byte[] message, long offset) {
        super(message, offset);
        this.value = BitConverter.toUInt64(message, 0);
        
    }

}
