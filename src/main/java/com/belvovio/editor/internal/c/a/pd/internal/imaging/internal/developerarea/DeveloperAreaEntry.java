package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.developerarea;

/**
 * One tag of the TGA developer area: the 16-bit tag, the 32-bit file offset of its data and the
 * data itself (the tag's size is the data length).
 */
public class DeveloperAreaEntry {
    private final int tag;
    private long offset;
    private final byte[] data;

    public DeveloperAreaEntry(int tag, long offset, byte[] data) {
        this.tag = tag & 0xFFFF;
        this.offset = offset;
        this.data = data;
    }

    /** The tag (0..65535). */
    public int getTag() {
        return this.tag;
    }

    /** Sets the offset of the data from the start of the file. */
    public void setOffset(long value) {
        this.offset = value;
    }

    /** Size of the data in bytes; 0 when there is none. */
    public int getLength() {
        return this.data == null ? 0 : this.data.length;
    }

    public DeveloperAreaEntry deepClone() {
        return new DeveloperAreaEntry(this.tag, this.offset, this.data == null ? null : this.data.clone());
    }
}
