/*
 * Holds seven header values copied from a HeaderRecord when constructed; afterwards it keeps no
 * link to the record, and its setters change only this object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imageformat;

import com.belvovio.editor.internal.c.a.pd.internal.records.HeaderRecord;

public final class ImageHeader {
    
    private short version;
    private short type;
    private short flags;
    
    private int offset;
    
    private short reserved;
    
    private int size;
    
    private short count;
    
    /**
     * Reads each HeaderRecord getter exactly once, so later changes to the record are not seen
     * here.
     */
    public ImageHeader(HeaderRecord dis) {
        this.version = dis.getVersion();
        this.flags = dis.getFlags();
        this.offset = dis.getOffset();
        this.type = dis.getType();
        this.size = dis.getSize();
        this.reserved = dis.getReserved();
        this.count = dis.getCount();
    }
    
    public short getVersion() {
        return version;
    }
    
    /**
     * Setters store values as given with no checks; an int passed to a short setter needs an
     * explicit cast, which keeps only the low 16 bits, so 70000 becomes 4464.
     */
    public void setVersion(short version) {
        this.version = version;
    }
    
    public short getType() {
        return type;
    }
    
    public void setType(short type) {
        this.type = type;
    }
    
    public short getFlags() {
        return flags;
    }
    
    public void setFlags(short flags) {
        this.flags = flags;
    }
    
    public int getOffset() {
        return offset;
    }
    
    public void setOffset(int offset) {
        this.offset = offset;
    }
    
    public short getReserved() {
        return reserved;
    }
    
    public void setReserved(short reserved) {
        this.reserved = reserved;
    }
    
    public int getSize() {
        return size;
    }
    
    public void setSize(int size) {
        this.size = size;
    }
    
    public short getCount() {
        return count;
    }
    
    public void setCount(short count) {
        this.count = count;
    }
}
