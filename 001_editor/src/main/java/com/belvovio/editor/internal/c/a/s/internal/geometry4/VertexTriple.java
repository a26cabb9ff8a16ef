/*
 * Bundles three vertices and three edges into one holder with public mutable fields, which the
 * constructor assigns in argument order without checking or linking them.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry4;

final class VertexTriple {

    public Vertex firstVertex;
    public Vertex secondVertex;
    public Vertex thirdVertex;
    public Edge edge1;
    public Edge edge2;
    public Edge edge3;

    public VertexTriple(Vertex v1, Vertex v2, Vertex v3, Edge edge1, Edge edge2, Edge
            edge3) {
        firstVertex = v1;
        secondVertex = v2;
        thirdVertex = v3;
        this.edge1 = edge1;
        this.edge2 = edge2;
        this.edge3 = edge3;
    }
}
