/*
 * Base for owned objects that carry a mode, stored both as an int and as its VertexEntityMode name
 * in the inherited position tag, plus a list of vertices. The setVertex methods replace the first
 * element of a point array. Each reads the current point's values back from this object under a
 * name, gives the new point tags with the old point's group codes if it has none, and writes it
 * back under the same name.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.cad.api.model.internal.cadenums.VertexEntityMode;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public abstract class DwgVertexEntity extends DwgOwnedObject {

    private int mode;

    /**
     * Starts empty; copyFrom does not transfer it.
     */
    private List<CadBaseObject> vertices = new List<CadBaseObject>();

    public final int getMode() {
        return this.mode;
    }

    /**
     * Sets the mode and writes its enum name to the type name tag.
     */
    public final void setMode(int value) {
        // Writes the enum name into the inherited position tag, then stores the raw mode.
        this.position.setValue(EnumExtensions.<VertexEntityMode>toString(VertexEntityMode.class, value));
        this.mode = value;
    }

    public final List<CadBaseObject> getVertices() {
        return vertices;
    }

    public final void setVertices(List<CadBaseObject> value) {
        vertices = value;
    }

    @Override
    public void copyFrom(DwgFieldVisitor other) {
        super.copyFrom(other);

        DwgVertexEntity data = TypeHelper.tryCast(other, DwgVertexEntity.class);
        if (data != null) {
            // Only the mode int is copied here; the vertices list and the position tag are not
            // touched.
            this.mode = data.mode;
        }
    }

    /**
     * Only index 0 is used, so items must have at least one element and items[0] must not be null.
     * For example, if the old point has codes 10/20 and the new value is (3, 4) with no tags, it
     * gets a code-10 tag holding 3 and a code-20 tag holding 4 before being written under name.
     */
    public final void setVertex2d(DimensionPoint[] items, DimensionPoint value, String name) {
        items[0].readHandles(name, this);
        if (value.getXHandle() == null) {
            double x = value.getX();
            double y = value.getY();
            value.setXHandle(new DoubleTag(items[0].getXHandle().getCode()));
            value.setYHandle(new DoubleTag(items[0].getYHandle().getCode()));
            value.getXHandle().setValue(x);
            value.getYHandle().setValue(y);
        }
        items[0] = value;
        value.writeHandles(name, this);
    }

    public final void setVertex3d(Vector3[] items, Vector3 value, String name) {
        // Same steps as setVertex2d, with a third tag for Z taken from the old point's getZSource
        // code.
        items[0].readHandles(name, this);
        if (value.getXHandle() == null) {
            double x = value.getX();
            double y = value.getY();
            double z = value.getZ();
            value.setXHandle(new DoubleTag(items[0].getXHandle().getCode()));
            value.setYHandle(new DoubleTag(items[0].getYHandle().getCode()));
            value.setZSource(new DoubleTag(items[0].getZSource().getCode()));
            value.getXHandle().setValue(x);
            value.getYHandle().setValue(y);
            value.getZSource().setValue(z);
        }
        items[0] = value;
        value.writeHandles(name, this);
    }

    public final void setVertexRef(Point2D2[] items, Point2D2 value, String name) {
        // Unlike the two methods above, no tags are created here; the new value must already carry
        // whatever writeFields needs.
        items[0].readFields(name, this);
        items[0] = value;
        value.writeFields(name, this);
    }
}
