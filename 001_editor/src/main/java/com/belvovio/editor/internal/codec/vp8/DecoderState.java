/*
 * Owns the preallocated work arrays for one decoder. These are a 6×4×16 short array, a 16-entry
 * short table, six 4-byte rows, a 9-byte array and a 672-byte buffer. There is also an
 * EntropyContext array and a count, which stay null and 0 until callers set them. The getters
 * return the live arrays rather than copies, so callers fill them in place. dispose drops every
 * reference, after which each getter returns null.
 */
package com.belvovio.editor.internal.codec.vp8;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Arrays;

public class DecoderState implements IDisposable {
    private short[][][] probs3d;
    private short[] shortTable;
    private byte[][] tokenProbs;
    /**
     * Allocated at declaration rather than in the constructor, and it is the only array with a
     * public getter.
     */
    private byte[] segmentProbs = new byte[9];
    private byte[] coeffBuffer;
    private EntropyContext[] entries;
    private int count;

    DecoderState() {
        this.probs3d = new short[6][][];
        for (int probIdx = 0; probIdx < this.getProbs3d().length; probIdx++) {
            this.getProbs3d()[probIdx] = new short[4][];
            for (int bandIdx = 0; bandIdx < this.getProbs3d()[probIdx].length; bandIdx++) {
                this.getProbs3d()[probIdx][bandIdx] = new short[16];
            }
        }

        this.shortTable = new short[16];
        this.tokenProbs = new byte[6][];
        for (int tokenIdx = 0; tokenIdx < this.tokenProbs.length; tokenIdx++) {
            this.tokenProbs[tokenIdx] = new byte[4];
        }

        this.coeffBuffer = new byte[0x2a0];
    }

    short[][][] getProbs3d() {
        return probs3d;
    }

    short[] getShortTable() {
        return shortTable;
    }

    byte[][] getTokenProbs() {
        return tokenProbs;
    }

    public byte[] getSegmentProbs() {
        return segmentProbs;
    }

    byte[] getCoeffBuffer() {
        return coeffBuffer;
    }

    EntropyContext[] getEntries() {
        return entries;
    }

    void setEntries(EntropyContext[] entries) {
        this.entries = entries;
    }

    int getCount() {
        return count;
    }

    void setCount(int count) {
        this.count = count;
    }

    @Override
    public void dispose() {
        // The null checks let dispose run more than once. A second call finds probs3d and
        // tokenProbs already null and only reassigns the other fields.
        if (this.probs3d != null) {
            for (int i = 0; i < this.probs3d.length; i++) {
                if (this.probs3d[i] != null) Arrays.fill(this.probs3d[i], null);
            }
            Arrays.fill(this.probs3d, null);
            this.probs3d = null;
        }

        this.shortTable = null;
        this.coeffBuffer = null;
        this.segmentProbs = null;

        if (this.tokenProbs != null) {
            Arrays.fill(this.tokenProbs, null);
            this.tokenProbs = null;
        }
        this.entries = null;
    }
}
