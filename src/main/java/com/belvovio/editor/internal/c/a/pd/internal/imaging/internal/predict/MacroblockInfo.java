package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predict;

/**
 * What the VP8 decoder reads for one macroblock: the luma prediction mode, the chroma mode, the
 * reference frame (0 for intra), the motion vector, the split mode with its sixteen sub-block
 * vectors, the segment, the skip flag, the sixteen 4x4 luma modes, and the four modes of the
 * bottom sub-block row that the macroblock below takes as context.
 */
public class MacroblockInfo {
    private int mode;
    private byte uvMode;
    private byte refFrame;
    private final Node2 mv = new Node2();
    private final Node2[] splitMvs = new Node2[16];
    private int splitMode;
    private boolean skipped;
    private byte segmentId;
    private final byte[] lumaModes = new byte[16];
    private final byte[] subModes = new byte[4];

    public MacroblockInfo() {
        for (int i = 0; i < this.splitMvs.length; i++) {
            this.splitMvs[i] = new Node2();
        }
    }

    public int getMode() {
        return this.mode;
    }

    public void setPredictionMode(int value) {
        this.mode = value;
    }

    public byte getUvMode() {
        return this.uvMode;
    }

    public void setUvMode(byte value) {
        this.uvMode = value;
    }

    public byte getRefFrame() {
        return this.refFrame;
    }

    public void setRefFrame(byte value) {
        this.refFrame = value;
    }

    /**
     * The macroblock's own vector object: writing into it changes the macroblock.
     */
    public Node2 getMv() {
        return this.mv;
    }

    /**
     * Takes the value of the given vector.
     */
    public void setMv(Node2 value) {
        value.copyTo(this.mv);
    }

    /**
     * The sixteen sub-block vectors, the objects themselves.
     */
    public Node2[] getSplitMvs() {
        return this.splitMvs;
    }

    /**
     * Gives sub-block index the value of the given vector.
     */
    public void setSubMv(int index, Node2 value) {
        value.copyTo(this.splitMvs[index]);
    }

    public int getSplitMode() {
        return this.splitMode;
    }

    public void setSplitMode(int value) {
        this.splitMode = value;
    }

    public boolean isSkipped() {
        return this.skipped;
    }

    public void setSkipped(boolean value) {
        this.skipped = value;
    }

    public byte getSegmentId() {
        return this.segmentId;
    }

    public void setSegmentId(byte value) {
        this.segmentId = value;
    }

    /**
     * The sixteen 4x4 luma modes, the array itself.
     */
    public byte[] getLumaModes() {
        return this.lumaModes;
    }

    public void setSubMode(int index, byte value) {
        this.lumaModes[index] = value;
    }

    /**
     * The four bottom-row modes kept as context for the macroblock below, the array itself.
     */
    public byte[] getSubModes() {
        return this.subModes;
    }

    /**
     * Sets the four context modes from the bytes of value, the highest byte first (callers pass one
     * mode repeated in all four bytes).
     */
    public void setPackedModes(int value) {
        this.subModes[0] = (byte) (value >> 24);
        this.subModes[1] = (byte) (value >> 16);
        this.subModes[2] = (byte) (value >> 8);
        this.subModes[3] = (byte) value;
    }

    /**
     * Takes the four context modes of other (the macroblock above), so that this macroblock's 4x4
     * modes are read against them; the modes read so far for this macroblock stay.
     */
    public void copyFrom(MacroblockInfo other) {
        System.arraycopy(other.subModes, 0, this.subModes, 0, this.subModes.length);
    }
}
