package com.belvovio.editor.internal.c.a.s.internal.geometry4;

/********************************************************************************
 * Wraps a single vertex
 *******************************************************************************/
class PointWrapper extends ElementHolder {
    /****************************************************************************
     * Initializes a new instance of the {@link PointWrapper} class
     * 
     * @param shape
     *            The vertex.
     ***************************************************************************/
    public PointWrapper(Vertex shape) {
        // Keeps the given reference in the inherited shape field; the vertex is not copied.
        this.shape = shape;
    }
}
