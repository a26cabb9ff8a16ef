/*
 * Holds a timestamp, a kind, a size, a depth and a flag word as one mutable record. Each accessor
 * reads or writes one field without checks, and all values start at zero until set.
 */
package com.belvovio.editor.internal.c.a.i.internal.cK;

public class G {
    private long timestamp;
    private int kind;
    private long size;
    private int depth;
    private int flags;

    public long getTimestamp() {
        return timestamp;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    public int getKind() {
        return kind;
    }
    public void setKind(int kind) {
        this.kind = kind;
    }
    public long getSize() {
        return size;
    }
    public void setSize(long size) {
        this.size = size;
    }
    public int getDepth() {
        return depth;
    }
    public void setDepth(int depth) {
        this.depth = depth;
    }
    public int getFlags() {
        return flags;
    }
    public void setFlags(int flags) {
        this.flags = flags;
    }
}
