package com.belvovio.editor.internal.c.a.s.internal.geometry4;

final class TriangleQueries {

    /**
     Finds the opposite edge.

     @param edge The edge whose opposite is required.
     @param edgeList The edges to search, ordered by length.
     @return The opposite edge, or null if there is none.
     */
    public static Edge findOppositeEdge(Edge edge, EdgeList edgeList) {
        // The list is ordered by length, so an opposite edge can only sit in the run of equal
        // squared lengths (within 1e-07) around this index.
        int first = edgeList.indexOfEdge(edge);
        if (first < 0) {
            return null;
        }
        int index = first;
        boolean found = true;
        // Move forwards until we find the opposite edge or no more duplicates.
        while ((edgeList.getEdge(index).getVertices()[0].getX() != edge.getVertices()[0].getX()
                || edgeList.getEdge(index).getVertices()[0].getY() != edge.getVertices()[0].getY()
                || edgeList.getEdge(index).getVertices()[1].getX() != edge.getVertices()[1].getX()
                || edgeList.getEdge(index).getVertices()[1].getY() != edge.getVertices()[1].getY())
                && (edgeList.getEdge(index).getVertices()[0].getX() != edge.getVertices()[1].getX()
                || edgeList.getEdge(index).getVertices()[0].getY() != edge.getVertices()[1].getY()
                || edgeList.getEdge(index).getVertices()[1].getX() != edge.getVertices()[0].getX()
                || edgeList.getEdge(index).getVertices()[1].getY() != edge.getVertices()[0].getY())
                || edgeList.getEdge(index) == edge) {
            index++;
            // The forward scan stops at the list end or at the first edge whose length differs.
            if (edgeList.getEdgeCount() <= index) {
                found = false;
                break;
            }
            if (!DoubleUtil.almostEquals(edgeList.getEdge(index).getLengthSquared(), edge.getLengthSquared(), 1e-07)) {
                found = false;
                break;
            }
        }
        if (found) {
            return edgeList.getEdge(index);
        }
        // Move backwards until we find the opposite edge or no more duplicates.
        index = first - 1;
        if (index < 0) {
            return null;
        }
        do {
            if ((edgeList.getEdge(index).getVertices()[0].getX() == edge.getVertices()[0].getX()
                    && edgeList.getEdge(index).getVertices()[0].getY() == edge.getVertices()[0].getY()
                    && edgeList.getEdge(index).getVertices()[1].getX() == edge.getVertices()[1].getX()
                    && edgeList.getEdge(index).getVertices()[1].getY() == edge.getVertices()[1].getY()
                    || edgeList.getEdge(index).getVertices()[0].getX() == edge.getVertices()[1].getX()
                    && edgeList.getEdge(index).getVertices()[0].getY() == edge.getVertices()[1].getY()
                    && edgeList.getEdge(index).getVertices()[1].getX() == edge.getVertices()[0].getX()
                    && edgeList.getEdge(index).getVertices()[1].getY() == edge.getVertices()[0].getY())
                    && edgeList.getEdge(index) != edge) {
                return edgeList.getEdge(index);
            }
            index--;
            if (index < 0) {
                // Search to the bottom of the list.
                return null;
            }
        } while (DoubleUtil.almostEquals(edgeList.getEdge(index).getLengthSquared(), edge.getLengthSquared(), 1e-07));
        return null;
    }

    /**
     Finds the surrounding triangle.

     @param vertex The vertex whose enclosing triangle is required.
     @param startTriangle The triangle at which the search starts.
     @param numVertices The number of vertices that tessellate the convex hull.
     @return The surrounding triangle.
     */
    public static Triangle findContainingTriangle(Vertex vertex, Triangle startTriangle, int numVertices, int[] iresult) {
        // iresult is passed through to containsPoint on every step.
        Triangle result = startTriangle;
        int currentNumVertices = 0;
        // Caps the walk at six steps per hull vertex. Example: 10 vertices allow 60 steps before
        // throwing.
        int maxDepth = 6 * numVertices;
        while (!DoubleUtil.containsPoint(vertex, result, iresult)) {
            for (int i = 0; i < 3; i++) {
                // Crosses into the neighbour behind the first edge the vertex lies on the wrong
                // side of (orientation -1). If no edge qualifies, result stays the same and only
                // the step cap ends the loop.
                if (DoubleUtil.orientation(result.getEdges()[i].getVertices()[0].getPoint().getX(), result.getEdges()[i].getVertices()[1].getPoint().getX(), result.getEdge(i).getPoint().getX(), vertex.getPoint().getX()) == -1) {
                    result = result.getEdges()[i].getOtherFace(result);
                    break;
                }

            }

            currentNumVertices++;
            if (currentNumVertices > maxDepth) {
                throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Infinite loop");
            }

        }

        return result;
    }
}
