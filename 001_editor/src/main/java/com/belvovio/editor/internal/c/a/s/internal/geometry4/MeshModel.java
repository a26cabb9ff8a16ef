/*
 * Holds a mesh as vertex, edge, triangle and seam lists plus an optional skeleton, and builds it
 * either from a vertex list with seam edges or from a path's points and point types. Both building
 * constructors hand the partly filled model to MeshBuilder3 and then to ContourFinalizer.refine,
 * which work on its lists in place. toMeshData copies the whole structure into a RenderCommand. It
 * uses each source vertex's neighbor slot and each source edge's next link as the map from old
 * objects to their copies, so copies made later can point at copies made earlier.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;

/// <summary>
/// Represents a complete mesh object.
/// </summary>
public class MeshModel {
    VertexList vertices;

    /// <summary>
    /// Gets a list of vertices associated with the mesh.
    /// </summary>
    public final VertexList getVertices() {
        return vertices;
    }

    TriangleList faces;
    EdgeList edges;
    EdgeList seams;

    public final EdgeList getEdges() {
        return edges;
    }

    public final EdgeList getSeams() {
        return seams;
    }

    public final void setSeams(EdgeList value) {
        seams = value;
    }

    public final TriangleList getFaces() {
        return faces;
    }

    Mesh2 skeleton;

    /// <summary>
    /// Gets the mesh skeleton.
    /// </summary>
    public final Mesh2 getSkeleton() {
        return skeleton;
    }

    /// <summary>
    /// Sets the mesh skeleton.
    /// </summary>
    public final void setSkeleton(Mesh2 value) {
        skeleton = value;
    }

    /**
     * Starts with empty vertex, edge and face lists and no seams or skeleton. The path constructor
     * relies on this so its lists exist even when it returns early.
     */
    public MeshModel() {
        vertices = new VertexList();
        edges = new EdgeList();
        faces = new TriangleList();
        seams = null;
        skeleton = null;
    }

    public MeshModel(VertexList vertexList, EdgeList edgeList) {
        // With fewer than three vertices the constructor returns at once, so every field,
        // including vertices and edges, stays null.
        if (vertexList.getCount() < 3) {
            return;
        }

        this.vertices = vertexList;
        this.edges = new EdgeList();
        this.faces = new TriangleList();
        seams = edgeList;

        // The builder is created only for its effect on this model. It must run after the lists
        // are assigned, since it works through the model, and refine then runs on what it built.
        new MeshBuilder3(this);
        ContourFinalizer.refine(this);
    }

    public MeshModel(GraphicsPath2 graphicsPath) {
        this();

        PointF2[] pts = graphicsPath.getPoints();
        PointList pointList = new PointList(graphicsPath.getPoints().length);
        int count = graphicsPath.getPoints().length;
        for (int i = 0; i < count; ++i) {
            pointList.addPoint(new PointD2(pts[i].getX(), pts[i].getY()));
        }

        byte[] types = graphicsPath.getTypes();

        // A path with fewer than three points returns here and keeps the empty lists set up by
        // this().
        if (count < 3) {
            return;
        }

        new MeshBuilder3(this, pointList, types);
        ContourFinalizer.refine(this);
    }

    /**
     * Each source vertex's neighbors array is replaced by a one-element array holding its copy,
     * and each source edge's next link is set to its copy, so this call changes the source mesh.
     * The order matters: edges look up vertex copies, faces look up both vertex and edge copies,
     * and skeleton copying reads both maps.
     */
    public final RenderCommand toMeshData() {
        RenderCommand meshData = new RenderCommand();

        // copy all vertices
        meshData.vertices.setCapacity(vertices.getCapacity());
        for (int i = 0, size = getVertices().getCount(); i < size; i++) {
            this.getVertices().getItem(i).setNeighbors(new Vertex[1]);
            Vertex originalVertex = new Vertex(this.getVertices().getItem(i));
            this.getVertices().getItem(i).getNeighbors()[0] = originalVertex;
            meshData.vertices.addItem(originalVertex);
        }

        // copy all mesh segments
        meshData.edges.setCapacity(edges.getCapacity());
        for (int i = 0, size = getEdges().getEdgeCount(); i < size; i++) {
            Edge edge = new Edge(this.getEdges().getEdge(i).getVertices()[0].getNeighbors()[0],
                this.getEdges().getEdge(i).getVertices()[1].getNeighbors()[0]);
            this.getEdges().getEdge(i).setNext(edge);
            meshData.edges.addEdge(edge);
            // Selection is read through the next link just set, so the copy keeps the source
            // edge's flag.
            this.getEdges().getEdge(i).getNext().setSelected(this.getEdges().getEdge(i).isSelected());
        }

        // copy seams
        meshData.seams = new EdgeList(seams.getCapacity());
        for (int i = 0, size = seams.getEdgeCount(); i < size; i++) {
            Edge edge = new Edge(seams.getEdge(i).getVertices()[0].getNeighbors()[0],
                seams.getEdge(i).getVertices()[1].getNeighbors()[0]);

            seams.getEdge(i).setNext(edge);
            meshData.seams.addEdge(edge);
        }

        // copy faces
        meshData.faces.setCapacity(faces.getCapacity());
        for (int i = 0, size = faces.size(); i < size; i++) {
            // The triangle's edges are the copies reached through each source edge's next link, so
            // every face edge must be one of the edges copied above.
            Triangle triangle = new Triangle(faces.getItem(i).getVertices()[0].getNeighbors()[0],
                faces.getItem(i).getVertices()[1].getNeighbors()[0], faces.getItem(i).getVertices()[2].getNeighbors()[0],
                faces.getItem(i).getEdges()[0].getNext(), faces.getItem(i).getEdges()[1].getNext(), faces.getItem(i)
                .getEdges()[2].getNext());

            triangle.setState(faces.getItem(i).getState());
            meshData.faces.add(triangle);
        }

        // copy skeleton
        if (getSkeleton() != null) {
            meshData.skeleton = new Mesh2();
            meshData.skeleton.getNodes().setCapacity(skeleton.getNodes().getCapacity());
            for (int i = 0, size = getSkeleton().getNodes().getCount(); i < size; i++) {
                // Skeleton nodes are not copied afresh: each is replaced by the copy recorded in
                // its neighbor slot. Every node must therefore be a vertex of this mesh, and every
                // skeleton edge one of the edges or seams copied above.
                meshData.skeleton.getNodes().addItem(getSkeleton().getNodes().getItem(i).getNeighbors()[0]);
            }

            meshData.skeleton.getEdges().setCapacity(skeleton.getEdges().getCapacity());
            for (int i = 0, size = getSkeleton().getEdges().getEdgeCount(); i < size; i++) {
                meshData.skeleton.getEdges().addEdge(getSkeleton().getEdges().getEdge(i).getNext());
            }
        }

        return meshData;
    }
}
