/*
 * Holds a caller-set partition map and a SegmentInfo that exists from construction until setInfo
 * replaces it.
 */
package com.belvovio.editor.internal.c.a.i.internal.tile;

public class Partition {
    public int[][] partitionMap;
    private SegmentInfo info = new SegmentInfo();

    public final SegmentInfo getInfo() {
        return info;
    }

    public final void setInfo(SegmentInfo value) {
        info = value;
    }
}
