package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2;

/**
 * Coedge entity: links an edge into a loop. LoopEntity follows the chain of coedges through its indices; CoedgeCoedge adds only its own kind name.
 */
public class CoedgeBase extends PixelSource {
    /**
     * Must match the factory key "coedge".
     */
    @Override
    public String getKind() {
        return "coedge";
    }
}
