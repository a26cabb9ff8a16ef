package com.belvovio.editor.internal.c.a.s.internal.geometry4;

/**
 Holds the nodes and edges of a mesh.
*/
public final class Mesh2
{
	/**
	 The vertices in the mesh.
	*/
	private VertexList nodes = new VertexList();
	/**
	 The edges in the mesh.
	*/
	private EdgeList edges = new EdgeList();
	/**
	 @return A list of vertices in the mesh.
	*/
	public final VertexList getNodes()
	{
		return nodes;
	}
	/**
	 @return A list of edges in the mesh.
	*/
	public final EdgeList getEdges()
	{
		return edges;
	}

	/**
	 * Package-private, so only code in this package can create a mesh. Both lists start empty.
	 */
	Mesh2()
	{
	}

}
