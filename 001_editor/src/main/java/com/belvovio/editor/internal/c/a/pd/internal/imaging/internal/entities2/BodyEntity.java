package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2;

/**
 * Body entity: the top of a model's topology, linked to its lumps through its indices.
 */
public class BodyEntity extends PixelSource {
    /**
     * Must match the factory key "body".
     */
    @Override
    public String getKind() {
        return "body";
    }
}
