package com.belvovio.editor.internal.c.a.s.internal.geometry4;

/**
 * Each edge holds up to two faces in slots 0 and 1. A null slot means that side is empty.
 */
final class MeshEdgeRemover
{
	/**
	 Removes a triangle from the mesh

	 @param mesh The mesh to remove from.
	 @param f The face to remove.
	 @param keepEmptyEdges If true will keep edges that are emptied in the process.
	*/
	public static void removeTriangle(MeshModel mesh, Triangle f, boolean keepEmptyEdges)
	{
			// Clear triangle from surrounding edges
		for (int i = 0; i < 3; i++)
		{
			// Only the slot that holds f is cleared. An edge that lists f in neither slot is left
			// unchanged.
			if (f == f.getEdges()[i].getFaces()[0])
			{
				f.getEdges()[i].getFaces()[0] = null;
				if (!keepEmptyEdges)
				{
					// The edge is dropped from the mesh only when both of its slots are now empty.
					if (f.getEdges()[i].getFaces()[1] == null)
					{
						mesh.getEdges().removeEdge(f.getEdges()[i]);
					}

				}

			}
			else
			{
				if (f == f.getEdges()[i].getFaces()[1])
				{
					f.getEdges()[i].getFaces()[1] = null;
					if (!keepEmptyEdges)
					{
						if (f.getEdges()[i].getFaces()[0] == null)
						{
							mesh.getEdges().removeEdge(f.getEdges()[i]);
						}

					}

				}

			}

		}

			// Clear vertices from this triangle
		for (int i = 0; i < 3; i++)
		{
			// Each vertex position list loses f, so no vertex still refers to the removed
			// triangle.
			f.getVertices()[i].getPosition().removeItem(f);
		}


			// Remove the triangle from the mesh
		mesh.getFaces().removeItem(f);
	}

	/**
	 Removes an edge together with the faces on both sides of it.

	 @param mesh The mesh object to remove from.
	 @param e The edge to remove.
	 @param keepEmptyFaces If true, neighbouring edges left without faces are kept.
	*/
	public static void removeEdge(MeshModel mesh, Edge e, boolean keepEmptyFaces)
	{
		// Visits both sides of e. The null checks turn an empty side into a no-op.
		for (int f = 0; f < 2; f++)
		{
			for (int i = 0; i < 3 && e.getFaces()[f] != null; i++)
			{
				// e itself is skipped here because it is removed whole at the end.
				if (e.getFaces()[f].getEdges()[i] != e)
				{
					if (e.getFaces()[f].getEdges()[i].getFaces()[0] == e.getFaces()[f])
					{
						e.getFaces()[f].getEdges()[i].getFaces()[0] = null;
						if (!keepEmptyFaces)
						{
							if (e.getFaces()[f].getEdges()[i].getFaces()[1] == null)
							{
								mesh.getEdges().removeEdge(e.getFaces()[f].getEdges()[i]);
							}

						}

					}
					else
					{
						if (e.getFaces()[f].getEdges()[i].getFaces()[1] == e.getFaces()[f])
						{
							e.getFaces()[f].getEdges()[i].getFaces()[1] = null;
							if (!keepEmptyFaces)
							{
								if (e.getFaces()[f].getEdges()[i].getFaces()[0] == null)
								{
									mesh.getEdges().removeEdge(e.getFaces()[f].getEdges()[i]);
								}

							}

						}

					}

				}

			}



				// Clear this face from vertices
			for (int i = 0; i < 3; i++)
			{
				if (e.getFaces()[f] != null)
				{
					e.getFaces()[f].getVertices()[i].getPosition().removeItem(e.getFaces()[f]);
				}

			}


				// Remove this face from mesh faces
			mesh.getFaces().removeItem(e.getFaces()[f]);
		}


			// Remove from mesh edges
		mesh.getEdges().removeEdge(e);
	}
}
