/*
 * Header record that also keeps the byte just after offset in message, so offset+1 must be a valid
 * index.
 */
package com.belvovio.editor.internal.mail;

class SecondByteHolder extends HeaderByteRecord {
    private final byte secondByte;
    
    public SecondByteHolder(byte[] message, int offset) {
        super(message, offset);
        this.secondByte = message[1 + offset];
        
    }

}
