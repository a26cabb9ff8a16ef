/*
 * DecoderState subclass holding tile buffers, a BlockState grid that TreeNode.storeBlock writes
 * into, coefficient byte buffers, and row and column counts; nothing is allocated here, so all
 * arrays start null.
 */
package com.belvovio.editor.internal.c.a.i.internal.tile;

import com.belvovio.editor.internal.c.a.i.internal.decoder.TileInfo;
import com.belvovio.editor.internal.lib.media.core.internal.obu.DecoderState;

public class TileContext extends DecoderState {
    public TileBuffers[] tiles;
    public BlockState[][] blocks;
    public byte[][] coeffBuffers;
    public int tileCount;
    public int miRows;
    public int miCols;
    public boolean useIntraBc;
    public TileInfo partitionInfo;

    public TileContext(DecoderState decoderState) {
        super(decoderState);
    }
}
