package com.belvovio.editor.internal.imaging.util;

/**
 * One slot per byte value 0..255; -1 in values marks an unset slot.
 */
class LookupTable {
    public int[] values = new int[256];
    public boolean[] present = new boolean[256];
    public boolean[] visited = new boolean[256];

    public LookupTable() {
        for (int i = 0; i < 256; i++) {
            values[i] = -1;
            present[i] = false;
            visited[i] = false;
        }
    }
}
