/*
 * A MeshModel subtype that only forwards its two constructors and adds no members.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry4;

public final class RenderCommand extends MeshModel {
    public RenderCommand() {
    }

    public RenderCommand(VertexList vertices, EdgeList edges) {
        super(vertices, edges);
    }
}
