/*
 * Collects one slice's decoder states: a layout state becomes the header, a tile is appended to
 * tiles, a block is set as the header's node, and any other state is ignored. pixels holds decoded
 * output written by the parser.
 */
package com.belvovio.editor.internal.c.a.i.internal.decoder;

import com.belvovio.editor.internal.c.a.i.internal.tile.TileContext;
import com.belvovio.editor.internal.c.a.i.internal.layout.LayoutSection;
import com.belvovio.editor.internal.c.a.i.internal.model.Node2;
import com.belvovio.editor.internal.lib.media.core.internal.obu.DecoderState;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class Slice {

    public final List<TileContext> tiles = new List<TileContext>();
    public int[] pixels;
    /**
     * Starts non-null, so getHeader and getBlock can be called before any layout state arrives.
     */
    private LayoutSection header = new LayoutSection(null);

    public final Node2 getBlock() {
        return header.getNode();
    }

    public final LayoutSection getHeader() {
        return header;
    }

    public final void setHeader(LayoutSection value) {
        header = value;
    }

    public final void add(DecoderState state) {
        if (state instanceof LayoutSection) {
            setHeader((LayoutSection) state);
        } else if (state instanceof TileContext) {
            TileContext tile = (TileContext) state;
            tiles.add(tile);
        } else if (state instanceof Node2) {
            Node2 block = (Node2) state;
            // A block attaches to whichever header is current; once a new layout state replaces
            // the header, later blocks go to the new one.
            getHeader().setNode(block);
        }
    }
}
