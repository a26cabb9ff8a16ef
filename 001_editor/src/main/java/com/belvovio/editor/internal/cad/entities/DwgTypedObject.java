/*
 * Adds an integer layer value and a list of ParseOptions items to the tag-holding base object. The
 * layer is mirrored into the position tag as the AcdsRecordType name. The attach overloads swap
 * the coordinate object held in a one-element array slot. Each calls a read method on the old
 * object and a write method on the new one, using the same group id and this object as owner.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.cadenums.AcdsRecordType;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public abstract class DwgTypedObject extends DwgOwnedObject {
    private int layer;
    private List<ParseOptions> items = new List<ParseOptions>();

    public final int getLayer() {
        return layer;
    }

    public final void setLayer(int value) {
        // The enum name of the value goes into the code-0 position tag, so the tag text and the
        // int field change together.
        this.position.setValue(EnumExtensions.toString(AcdsRecordType.class, value));
        layer = value;
    }

    public final List<ParseOptions> getItems() {
        return items;
    }

    public final void setItems(List<ParseOptions> value) {
        items = value;
    }

    @Override
    public void copyFrom(DwgFieldVisitor obj) {
        super.copyFrom(obj);
        DwgTypedObject o2 = TypeHelper.as(obj, DwgTypedObject.class);
        if (o2 != null) {
            // The int is copied directly. The position tag already comes over as a shared
            // reference from super.copyFrom.
            this.layer = o2.layer;
        }
    }

    /**
     * entity is a one-element in-out slot, and entity[0] must be non-null because its handles
     * supply the tag codes.
     */
    public final void attach(DimensionPoint[] entity, DimensionPoint value, String id) {
        entity[0].readHandles(id, this);
        // A point without its own tags gets new DoubleTags using the old point's codes. Its plain
        // x and y are captured first and then stored into those tags, so the new point occupies
        // the same codes as the one it replaces.
        if (value.getXHandle() == null) {
            double x = value.getX();
            double y = value.getY();
            value.setXHandle(new DoubleTag(entity[0].getXHandle().getCode()));
            value.setYHandle(new DoubleTag(entity[0].getYHandle().getCode()));
            value.getXHandle().setValue(x);
            value.getYHandle().setValue(y);
        }
        entity[0] = value;
        value.writeHandles(id, this);
    }

    /**
     * This overload follows the same steps as the DimensionPoint version, with a third tag for Z
     * taken from the old value's Z source code.
     */
    public final void attach(Vector3[] entity, Vector3 value, String id) {
        entity[0].readHandles(id, this);
        if (value.getXHandle() == null) {
            double x = value.getX();
            double y = value.getY();
            double z = value.getZ();
            value.setXHandle(new DoubleTag(entity[0].getXHandle().getCode()));
            value.setYHandle(new DoubleTag(entity[0].getYHandle().getCode()));
            value.setZSource(new DoubleTag(entity[0].getZSource().getCode()));
            value.getXHandle().setValue(x);
            value.getYHandle().setValue(y);
            value.getZSource().setValue(z);
        }
        entity[0] = value;
        value.writeHandles(id, this);
    }

    /**
     * Point2D2 has no tag-creation step. readFields runs on the old value and writeFields on the
     * new one, with the same id.
     */
    public final void attach(Point2D2[] entity, Point2D2 value, String id) {
        entity[0].readFields(id, this);
        entity[0] = value;
        value.writeFields(id, this);
    }
}
