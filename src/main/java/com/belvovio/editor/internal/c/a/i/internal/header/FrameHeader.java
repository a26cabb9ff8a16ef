/*
 * Plain mutable record of a frame's size, counts, byte codes and flags; bit depth alone sits
 * behind a getter and setter, which store any int unchecked.
 */
package com.belvovio.editor.internal.c.a.i.internal.header;

public class FrameHeader {
    private int bitDepth;
    public int width;
    public int height;
    public int depth;
    public int count;
    public byte mode;
    public byte profile;
    public byte level;
    public boolean enabled;
    public boolean hasSize;
    public boolean visible;
    public boolean interlaced;
    public boolean done;
    public boolean loop;

    public final int getBitDepth() {
        return bitDepth;
    }

    public final void setBitDepth(int value) {
        bitDepth = value;
    }
}
