/*
 * Decodes a single tile substream into an ImageBase, given the image options, the interim total
 * width and the tile width.
 */
package com.belvovio.editor.internal.c.a.pd.internal.codec3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;

public interface TileDecoder {
    ImageBase decodeTile(SubStream tile, ImageOptionsBase2 imageOptions, int interimTotalWidth, int tileWidth);
}
