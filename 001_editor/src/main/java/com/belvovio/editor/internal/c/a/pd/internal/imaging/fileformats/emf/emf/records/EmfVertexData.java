package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.objects.EmfGradientRectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.objects.EmfTriVertex;

/**
 * Vertex data of an EMF gradient fill.
 */
public final class EmfVertexData {
    /**
     * All three arrays are null until set. No length relation between them is checked here.
     */
    private EmfTriVertex[] vertexObjects;
    /**
     * Holds EmfGradientRectangle objects, not integer indexes.
     */
    private EmfGradientRectangle[] vertexIndexes;
    private byte[] vertexPadding;

    /**
     * Gets the vertex objects.
     * 
     * @return The vertex objects.
     */
    public EmfTriVertex[] getVertexObjects() {
        // Returns the stored array itself, so element changes made by the caller show in this
        // object.
        return this.vertexObjects;
    }

    /**
     * Sets the vertex objects.
     * 
     * @param value
     *            The vertex objects.
     */
    public void setVertexObjects(EmfTriVertex[] value) {
        this.vertexObjects = value;
    }

    /**
     * Gets the vertex indexes.
     * 
     * @return The vertex indexes.
     */
    public EmfGradientRectangle[] getVertexIndexes() {
        return this.vertexIndexes;
    }

    /**
     * Sets the vertex indexes.
     * 
     * @param value
     *            The vertex indexes.
     */
    public void setVertexIndexes(EmfGradientRectangle[] value) {
        this.vertexIndexes = value;
    }

    /**
     * Gets the vertex padding.
     * 
     * @return The vertex padding.
     */
    public byte[] getVertexPadding() {
        return this.vertexPadding;
    }

    /**
     * Sets the vertex padding.
     * 
     * @param value
     *            The vertex padding.
     */
    public void setVertexPadding(byte[] value) {
        // Stored as given, without a copy or a length check.
        this.vertexPadding = value;
    }
}
