/*
 * Element2 pairing a bounds ReferenceItem with an array of Vertices, plus typed shortcuts to its
 * first two slots.
 */
package com.belvovio.editor.internal.layout.model;

public final class ElementGroup extends Element2 {

    public ElementGroup() {
    }

    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem bounds;
    private Vertices[] elements;

    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem getBounds() {
        return bounds;
    }

    public final void setBounds(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem value) {
        bounds = value;
    }

    public final Vertices[] getElements() {
        return elements;
    }

    public final void setElements(Vertices[] value) {
        elements = value;
    }

    /**
     * Casts slot 0 to IntVertices and returns null only when the array is null. An empty array
     * throws ArrayIndexOutOfBoundsException, and an element of another type throws
     * ClassCastException.
     */
    public final IntVertices getHeaderElement() {
        if (elements != null) {
            return (IntVertices)getElements()[0];
        }

        return null;
    }

    /**
     * Reads slot 1 as Coords, so the array needs at least two elements.
     */
    public final Coords getSecondElement() {
        if (elements != null) {
            return (Coords)getElements()[1];
        }

        return null;
    }

    /**
     * Reads the same slot 0 as getHeaderElement but casts it to Coords, so which of the two a
     * caller may use depends on the element stored there.
     */
    public final Coords getFirstElement() {
        if (elements != null) {
            return (Coords)getElements()[0];
        }

        return null;
    }
}
