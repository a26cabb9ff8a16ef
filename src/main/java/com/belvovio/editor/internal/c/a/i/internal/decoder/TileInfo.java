/*
 * Holds a tile's index, count and three plane block contexts; buildParams reads luma, cb and cr.
 */
package com.belvovio.editor.internal.c.a.i.internal.decoder;

import com.belvovio.editor.internal.imaging.avif.codec.internal.planes.BlockContext;

public class TileInfo {

    public int index;
    public int count;

    // Blocks structure
    public BlockContext luma;
    public BlockContext cb, cr;
}
