package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoder;

/**
 * What the VP8 encoder keeps per macroblock: the prediction type (1 for one 16x16 luma mode, 0 for
 * sixteen 4x4 modes), the chroma mode, the skip flag (no non-zero coefficients), the segment and
 * the alpha (the analysis score that picks the segment).
 */
public class MacroblockInfo {
    private int type;
    private int uvMode;
    private boolean skipFlag;
    private byte segment;
    private byte alpha;

    public int getType() {
        return type;
    }

    public void setType(int value) {
        type = value;
    }

    public int getUvMode() {
        return uvMode;
    }

    public void setUvMode(int value) {
        uvMode = value;
    }

    public boolean getSkipFlag() {
        return skipFlag;
    }

    public void setSkipFlag(boolean value) {
        skipFlag = value;
    }

    public byte getSegment() {
        return segment;
    }

    public void setSegment(byte value) {
        segment = value;
    }

    public byte getAlpha() {
        return alpha;
    }

    public void setAlpha(byte value) {
        alpha = value;
    }
}
