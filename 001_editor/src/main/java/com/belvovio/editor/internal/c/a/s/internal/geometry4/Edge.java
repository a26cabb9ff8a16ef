/*
 * Models a mesh edge that joins two vertices and has up to two adjacent triangles. The squared 2D
 * length is computed once in the constructor and used both by the tolerant natural ordering and by
 * the exact nested comparator. Changing the selection flag registers or unregisters the edge with
 * the state objects of both endpoints. The next link lets edges form a singly linked chain, and
 * only code inside the package can set it.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import java.util.Comparator;

public final class Edge implements Comparable {
    private Vertex[] vertices;
    /**
     * Two face slots, both null until something fills them; getFaces returns this array itself, so
     * a caller that writes into it changes the edge.
     */
    private Triangle[] faces;
    private boolean selected;
    private double lengthSquared;
    private Edge next;

    public final Vertex[] getVertices() {
        return vertices;
    }

    public final Triangle[] getFaces() {
        return faces;
    }

    public final boolean isSelected() {
        return selected;
    }

    /**
     * Acts only when the value changes, so repeated calls never add the edge twice to a vertex
     * state and never remove it twice.
     */
    public final void setSelected(boolean value) {
        if (selected != value) {
            if (value) {
                getVertices()[0].getState().addEdge(this);
                getVertices()[1].getState().addEdge(this);
            } else {
                getVertices()[0].getState().removeEdge(this);
                getVertices()[1].getState().removeEdge(this);
            }
            selected = value;
        }
    }

    public final double getLengthSquared() {
        return lengthSquared;
    }

    public Edge(Vertex v1, Vertex v2) {
        vertices = new Vertex[]{v1, v2};
        faces = new Triangle[]{null, null};
        selected = false;
        // Set only here and never recomputed. Example: (0,0) to (3,4) gives 9 + 16 = 25.
        lengthSquared = computeLengthSquared(v1, v2);
    }

    /**
     * Uses X and Y only, and skips the square root because squared lengths sort in the same order
     * as lengths.
     */
    private double computeLengthSquared(Vertex v1, Vertex v2) {
        double d1 = v2.getX() - v1.getX();
        double d2 = v2.getY() - v1.getY();

        return d1 * d1 + d2 * d2;
    }

    /**
     * Compares the argument by reference against each slot and returns the other slot; a face
     * found in neither slot gives null. A null argument matches an empty slot, so on an edge with
     * one face, passing null returns that face.
     */
    public final Triangle getOtherFace(Triangle face) {
        if (getFaces()[0] == face) {
            return getFaces()[1];
        } else if (getFaces()[1] == face) {
            return getFaces()[0];
        } else if (getFaces()[0] == null && getFaces()[1] == null) {
            return null;
        } else if (face == null) {
            return null;
        }
        return null;
    }

    /**
     * Returns the face of an edge that has exactly one filled slot; if both slots are filled or
     * both are empty, it returns null.
     */
    public final Triangle getSingleFace() {
        if (getFaces()[0] == null && getFaces()[1] != null) {
            return getFaces()[1];
        } else if (getFaces()[0] != null && getFaces()[1] == null) {
            return getFaces()[0];
        } else if (getFaces()[0] == null && getFaces()[1] == null) {
            return null;
        } else {
            return null;
        }
    }

    /**
     * Squared lengths that DoubleUtil.areClose accepts at tolerance 0.0000001 compare as 0;
     * otherwise the longer edge sorts after the shorter.
     */
    public final int compareLength(Edge rhs) {
        if (DoubleUtil.areClose(getLengthSquared(), rhs.getLengthSquared(), 0.0000001)) {
            return 0;
        } else if (getLengthSquared() > rhs.getLengthSquared()) {
            return 1;
        } else {
            return -1;
        }
    }

    final Edge getNext() {
        return next;
    }

    final void setNext(Edge value) {
        next = value;
    }

    @Override
    public int compareTo(Object obj) {
        return compareLength((Edge) obj);
    }

    /**
     * Compares exact squared lengths with no tolerance, so two edges that compareTo reports as
     * equal can still be ordered here.
     */
    static final class EdgeLengthComparator implements Comparator {
        public final int compareLengths(Edge u, Edge v) {
            if (u.getLengthSquared() == v.getLengthSquared()) {
                return 0;
            } else if (u.getLengthSquared() > v.getLengthSquared()) {
                return 1;
            } else {
                return -1;
            }
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareLengths((Edge) o1, (Edge) o2);
        }
    }
}
