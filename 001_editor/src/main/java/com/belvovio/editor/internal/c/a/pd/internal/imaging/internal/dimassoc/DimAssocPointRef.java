/*
 * Holds one object-snap point reference of a dimension association and parses it from sequential
 * DXF group values. read begins only at a value with code 1, then walks a fixed order of optional
 * fields: snap type 72, any number of 331 point handles, 73, 91, 301, 40, a three-value point
 * starting at 10, any number of 332 intersection handles, then 74, 92, 302 and 75. Each scalar is
 * a property object created with its group code in the constructor, and the two handle lists grow
 * by appending new StringTag objects. read returns the first value the reference did not consume.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dimassoc;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Vector3D;

public class DimAssocPointRef {

    private ShortProperty snapType;

    private ObjectList<StringTag> pointHandles;

    private ShortProperty snapIndex;

    private IntProperty sequence;

    private StringTag subentityHandle;

    private DoubleProperty distance;

    private Vector3D point;

    private ObjectList<StringTag> intersectionHandles;

    private ShortProperty intersectionType;

    private IntProperty intersectionCount;

    private StringTag intersectionSubentHandle;

    private ShortProperty intersectionFlag;

    /**
     * Defaults to "AcDbOsnapPointRef"; read neither checks nor changes it.
     */
    private String subclassMarker = "AcDbOsnapPointRef";


    /**
     * Each property carries the same group code that read tests for it, for example 72 for
     * snapType and 301 for subentityHandle; the point uses 10, 20 and 30.
     */
    public DimAssocPointRef() {
        snapType = new ShortProperty(72);
        pointHandles = new ObjectList<StringTag>();
        snapIndex = new ShortProperty(73);
        sequence = new IntProperty(91);
        subentityHandle = new StringTag(301);
        distance = new DoubleProperty(40);
        point = Vector3D.of(10, 20, 30);
        intersectionHandles = new ObjectList<StringTag>();
        intersectionType = new ShortProperty(74);
        intersectionCount = new IntProperty(92);
        intersectionSubentHandle = new StringTag(302);
        intersectionFlag = new ShortProperty(75);
    }

    public final String getSubclassMarker() {
        return subclassMarker;
    }

    public final void setSubclassMarker(String value) {
        subclassMarker = value;
    }

    public final ShortProperty getSnapType() {
        return snapType;
    }

    public final void setSnapType(ShortProperty value) {
        snapType = value;
    }

    /// <summary>
    /// Point references
    /// </summary>

    public final ObjectList<StringTag> getPointHandles() {
        return pointHandles;
    }

    public final void setPointHandles(ObjectList<StringTag> value) {
        pointHandles = value;
    }

    public final ShortProperty getSnapIndex() {
        return snapIndex;
    }

    public final void setSnapIndex(ShortProperty value) {
        snapIndex = value;
    }

    public final IntProperty getSequence() {
        return sequence;
    }

    public final void setSequence(IntProperty value) {
        sequence = value;
    }

    public final StringTag getSubentityHandle() {
        return subentityHandle;
    }

    public final void setSubentityHandle(StringTag value) {
        subentityHandle = value;
    }

    public final DoubleProperty getDistance() {
        return distance;
    }

    public final void setDistance(DoubleProperty value) {
        distance = value;
    }

    public final Vector3D getPoint() {
        return point;
    }

    public final void setPoint(Vector3D value) {
        point = value;
    }

    /// <summary>
    /// Intersection handle
    /// </summary>

    public final ObjectList<StringTag> getIntersectionHandles() {
        return intersectionHandles;
    }

    public final void setIntersectionHandles(ObjectList<StringTag> value) {
        intersectionHandles = value;
    }

    public final ShortProperty getIntersectionType() {
        return intersectionType;
    }

    public final void setIntersectionType(ShortProperty value) {
        intersectionType = value;
    }

    public final IntProperty getIntersectionCount() {
        return intersectionCount;
    }

    public final void setIntersectionCount(IntProperty value) {
        intersectionCount = value;
    }

    public final StringTag getIntersectionSubentHandle() {
        return intersectionSubentHandle;
    }

    public final void setIntersectionSubentHandle(StringTag value) {
        intersectionSubentHandle = value;
    }

    public final ShortProperty getIntersectionFlag() {
        return intersectionFlag;
    }

    public final void setIntersectionFlag(ShortProperty value) {
        intersectionFlag = value;
    }

    /**
     * A value whose code is not 1 is returned untouched and nothing is consumed. When the code is
     * 1, its value is skipped, not stored.
     */
    public final TypedValue read(TypedValue tv, DxfReader reader) {
        if (tv.getNumber() != 1) {
            return tv;
        }

        tv = reader.readNext();

        if (tv.getNumber() == 72) {
            snapType.load(tv);
            tv = reader.readNext();
        }

        // Each repeated 331 value becomes a new StringTag appended to pointHandles. The list is
        // never cleared, so reading into the same object twice accumulates handles from both
        // passes.
        while (tv.getNumber() == 331) {
            StringTag handle = new StringTag(331);
            handle.load(tv);
            pointHandles.addItem(handle);
            tv = reader.readNext();
        }

        if (tv.getNumber() == 73) {
            snapIndex.load(tv);
            tv = reader.readNext();
        }

        if (tv.getNumber() == 91) {
            sequence.load(tv);
            tv = reader.readNext();
        }

        if (tv.getNumber() == 301) {
            subentityHandle.load(tv);
            tv = reader.readNext();
        }

        if (tv.getNumber() == 40) {
            distance.load(tv);
            tv = reader.readNext();
        }

        // The point is updated in place rather than replaced. The two values after code 10 are
        // taken as Y and Z by asDouble whatever their codes, so a point must always arrive as
        // three consecutive values.
        if (tv.getNumber() == 10) {
            point.setX(tv.asDouble());
            TypedValue tv2 = reader.readNext();
            point.setY(tv2.asDouble());
            tv2 = reader.readNext();
            point.setZCoord(tv2.asDouble());
            tv = reader.readNext();
        }

        // Handles accumulate here just as the 331 handles do, and intersectionCount, loaded below,
        // is not compared with the number of handles collected.
        while (tv.getNumber() == 332) {
            StringTag handle = new StringTag(332);
            handle.load(tv);
            intersectionHandles.addItem(handle);
            tv = reader.readNext();
        }

        if (tv.getNumber() == 74) {
            intersectionType.load(tv);
            tv = reader.readNext();
        }

        if (tv.getNumber() == 92) {
            intersectionCount.load(tv);
            tv = reader.readNext();
        }

        if (tv.getNumber() == 302) {
            intersectionSubentHandle.load(tv);
            tv = reader.readNext();
        }

        if (tv.getNumber() == 75) {
            intersectionFlag.load(tv);
            tv = reader.readNext();
        }
        // Worked example: for 1, 72, 331, 331, 73, 40, 10, 20, 30, 0 the method loads snapType,
        // two point handles, snapIndex and distance, skips 91 and 301, and fills the point. It
        // then finds no 332 or later codes and returns the value with code 0.
        return tv;
    }
}
