package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.BitConverter;

class IndexEntry2
{
    private final long offset;
    private final int length;
    private final byte flags;
    private final byte kind;
    
    /**
     * init the entry.
     *
     * @param offset The offset.
     * @param length The length.
     * @param flags The flags.
     * @param kind The kind.
     */
    public IndexEntry2(final long offset, final int length, final byte flags, final byte kind) {
        this.offset = offset;
        this.length = length;
        this.flags = flags;
        this.kind = kind;
    }
    
    /**
     * Initializes the entry from a packed 64-bit value.
     * 
     * @param unsignedNum The packed value.
     */
    public IndexEntry2(final long unsignedNum) {
        final byte[] bytesUInt64 = BitConverter.getBytesUInt64(unsignedNum);
        this.offset = BitConverter.toUInt32(bytesUInt64, 0);
        this.length = BitConverter.toUInt16(bytesUInt64, 4);
        this.flags = bytesUInt64[6];
        this.kind = bytesUInt64[7];
    }
    
    /**
     * Gets the kind.
     *
     * @return The kind.
     */
    public final byte getKind() {
        return this.kind;
    }
    
    /**
     * Gets the flags.
     *
     * @return The flags.
     */
    public final byte getFlags() {
        return this.flags;
    }
    
    /**
     * Gets the length.
     *
     * @return The length.
     */
    public final int getLength() {
        return this.length;
    }
    
    /**
     * Gets the offset.
     *
     * @return The offset.
     */
    public final long getOffset() {
        return this.offset;
    }
    
    /**
     * Gets the low 16 bits of the offset.
     *
     */
    public final int getLowWord() {
        return (int)(0xFFFF & (int)(this.offset & 0xFFFFFFFFL));
    }
}
