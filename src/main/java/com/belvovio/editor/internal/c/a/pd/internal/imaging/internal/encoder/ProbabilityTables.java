/*
 * Bundles the encoder's probability state: probability tables cloned from
 * CodecTables.coefDefaultProbs, token counters, two cost tables, three pending sign bytes and a
 * few flags. The constructor allocates every table up front and marks the object initialized,
 * while ready starts false. Callers change the arrays in place through the getters, which hand out
 * the stored references.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoder;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec.CodecTables;

import java.util.Arrays;

public class ProbabilityTables {
    /**
     * Three sign bytes, all set to -1 by the constructor.
     */
    private final byte[] pendingSigns;
    private byte lastSign;
    /**
     * Shaped [4][8][3][n]; each innermost array is a clone, so changing it leaves
     * CodecTables.coefDefaultProbs untouched.
     */
    private byte[][][][] probs;
    /**
     * Counters shaped [4][8][3][11], starting at 0.
     */
    private long[][][][] counts;
    /**
     * Shaped [4][8][3][68], all zero until filled elsewhere.
     */
    private int[][][][] tokenCosts;
    /**
     * Same as tokenCosts but with 16 entries in the second dimension.
     */
    private int[][][][] modeCosts;
    private boolean initialized;
    private int updateCount;
    private boolean ready = false;

    /**
     * initialized is set last, after every table exists.
     */
    ProbabilityTables() {
        this.pendingSigns = new byte[3];
        Arrays.fill(this.getPendingSigns(), (byte)-1);
        this.allocCounts();
        this.allocTokenCosts();
        this.allocModeCosts();
        this.copyDefaultProbs();
        this.initialized = true;
    }

    byte[] getPendingSigns() {
        return this.pendingSigns;
    }

    byte getLastSign() {
        return this.lastSign;
    }

    void setLastSign(byte lastSign) {
        this.lastSign = lastSign;
    }

    byte[][][][] getProbs() {
        return this.probs;
    }

    long[][][][] getCounts() {
        return this.counts;
    }

    int[][][][] getTokenCosts() {
        return this.tokenCosts;
    }

    int[][][][] getModeCosts() {
        return this.modeCosts;
    }

    boolean isInitialized() {
        return this.initialized;
    }

    void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    int getUpdateCount() {
        return this.updateCount;
    }

    void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    boolean isReady() {
        return this.ready;
    }

    void setReady(boolean ready) {
        this.ready = ready;
    }

    private void allocTokenCosts() {
        this.tokenCosts = new int[4][][][];
        for (int i = 0; i < this.getTokenCosts().length; ++i) {
            this.getTokenCosts()[i] = new int[8][][];
            for (int j = 0; j < this.getTokenCosts()[i].length; ++j) {
                this.getTokenCosts()[i][j] = new int[3][];
                for (int k = 0; k < this.getTokenCosts()[i][j].length; ++k) {
                    this.getTokenCosts()[i][j][k] = new int[68];
                }
            }
        }
    }

    private void allocModeCosts() {
        this.modeCosts = new int[4][][][];
        for (int i = 0; i < this.getModeCosts().length; ++i) {
            this.getModeCosts()[i] = new int[16][][];
            for (int j = 0; j < this.getModeCosts()[i].length; ++j) {
                this.getModeCosts()[i][j] = new int[3][];
                for (int k = 0; k < this.getModeCosts()[i][j].length; ++k) {
                    this.getModeCosts()[i][j][k] = new int[68];
                }
            }
        }
    }

    private void allocCounts() {
        this.counts = new long[4][][][];
        for (int i = 0; i < 4; ++i) {
            this.getCounts()[i] = new long[8][][];
            for (int j = 0; j < 8; ++j) {
                this.getCounts()[i][j] = new long[3][];
                for (int k = 0; k < 3; ++k) {
                    this.getCounts()[i][j][k] = new long[11];
                }
            }
        }
    }

    /**
     * Takes the 4 by 8 by 3 shape from the arrays it creates and clones each innermost array from
     * coefDefaultProbs, so the default table must have at least that shape.
     */
    private void copyDefaultProbs() {
        this.probs = new byte[4][][][];
        for (int i = 0; i < this.probs.length; ++i) {
            this.probs[i] = new byte[8][][];
            for (int j = 0; j < this.probs[i].length; ++j) {
                this.probs[i][j] = new byte[3][];
                for (int k = 0; k < this.probs[i][j].length; ++k) {
                    this.probs[i][j][k] = (byte[])CodecTables.coefDefaultProbs[i][j][k].clone();
                }
            }
        }
    }
}
