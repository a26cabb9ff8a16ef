/*
 * Collects pending vertices, edges, triangle items and edges to drop, and build applies them to
 * the source MeshModel in a fixed order: it drops the extra edges, appends the vertices, inserts
 * the edges at sorted positions, then adds one new Triangle per triangle item. Callers fill these
 * lists through the getters, which return the live lists, before calling build.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry4;

/**
 Allows to insert edges and points to mesh.
 */
final class MeshBuilder2 {
	private MeshModel source;
	private VertexList vertexList;
	private EdgeList edgeList;
	private ItemList triangleList;
	private EdgeList extraEdges;
	private TriangleList result;

	public final VertexList getVertexList() {
		return vertexList;
	}

	public final EdgeList getEdgeList() {
		return edgeList;
	}

	public final ItemList getTriangleList() {
		return triangleList;
	}

	public final EdgeList getExtraEdges() {
		return extraEdges;
	}

	public final TriangleList getResult() {
		return result;
	}

	public MeshBuilder2(MeshModel targetMesh) {
		this.source = targetMesh;
		this.vertexList = new VertexList();
		this.edgeList = new EdgeList();
		this.triangleList = new ItemList();
		this.extraEdges = new EdgeList();
		this.result = new TriangleList();
	}

	public final TriangleList build() {
		// Removing edges that should be removed
		for (int i = 0; i < this.getExtraEdges().getEdgeCount(); i++) {
			MeshEdgeRemover.removeEdge(source, this.getExtraEdges().getEdge(i), true);
		}
		for (int i = 0; i < this.getVertexList().getCount(); i++) {
			source.getVertices().addItem(this.getVertexList().getItem(i));
		}

		// Inserting new edges in sorted order.
		for (int i = 0; i < this.getEdgeList().getEdgeCount(); i++) {
			// insertSorted finds the slot by binary search, so the source edge list must already
			// be sorted in the order that search uses; an edge equal to one already present goes
			// right after it.
			source.getEdges().insertSorted(this.getEdgeList().getEdge(i));
		}

		TriangleList tris = new TriangleList();

		// Insert faceList.
		for (int i = 0; i < this.getTriangleList().getCount(); i++) {
			// The Triangle copies the item's points, edges, level, face id, selected state and
			// flag, and the same object goes into both the source faces and the returned list.
			Triangle current = new Triangle(this.getTriangleList().getItem(i).points, this.getTriangleList().getItem(i).edges,
					this.getTriangleList().getItem(i).level, this.getTriangleList().getItem(i).faceId, this.getTriangleList().getItem(i).selected, this.getTriangleList()
							.getItem(i).flag);
			source.getFaces().addItem(current);
			tris.addItem(current);
		}
		return tris;
	}

}
