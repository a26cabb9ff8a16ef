package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2;

/**
 * Vertex entity: its indices lead to the point entity that holds the position. VertexVertex adds only its own kind name.
 */
public class VertexBase extends PixelSource {
    /**
     * Must match the factory key "vertex".
     */
    @Override
    public String getKind() {
        return "vertex";
    }
}
