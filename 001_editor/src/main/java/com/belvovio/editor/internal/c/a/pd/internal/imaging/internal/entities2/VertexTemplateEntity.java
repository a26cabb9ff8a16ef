package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2;

/**
 * Vertex template entity.
 */
public class VertexTemplateEntity extends PixelSource {
    /**
     * Must match the factory key "vertex_template".
     */
    @Override
    public String getKind() {
        return "vertex_template";
    }
}
