/*
 * Per-block record of motion, cost and flag values plus links; the two int arrays are fixed at
 * length 2. isValidBlock reads mvX and bestCost as positions and mvY as a size index.
 */
package com.belvovio.editor.internal.c.a.i.internal.tile;

public class BlockState {
    public long mvX;
    public long mvY;
    public long bestCost;
    public long cost;
    public long skipCost;
    public long bits;
    public long distortion;
    public long rate;
    public final int[] mvs = new int[2];
    public final int[] refFrames = new int[2];
    public Table2 table;
    public TreeNode neighbour;
    public Partition bounds;
    public short[] coeffs;
    public boolean skip;
    public boolean isInter;
    public boolean isIntra;
    public boolean useIntraBc;
    public boolean lossless;
    public FrameContext context;
}
