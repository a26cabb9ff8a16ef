/*
 * Holds a polyline's vertices as a list of integer properties and lets a visitor reach the
 * collection through accept.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vertices;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;

/**
 Represents a Polyline vertex collection.
 */
public class VertexCollection extends CadObject {

    private ObjectList<IntProperty> vertices;

    /**
     * Sets object type 26 and starts with an empty list, so getVertices returns a non-null list
     * until setVertices replaces it.
     */
    public VertexCollection() {
        this.setObjectType(26);
        this.vertices = new ObjectList<IntProperty>();

    }

    /**
     * Returns the stored list itself, so callers can add or remove entries in place.
     */
    public final ObjectList<IntProperty> getVertices() {
        return this.vertices;
    }

    public final void setVertices(ObjectList<IntProperty> value) {
        this.vertices = value;
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
}
