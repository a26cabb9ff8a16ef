/*
 * Holds one definition entry of a data table and fills it from a stream of DXF group values. Each
 * property is created with its own group code: 92, 2, 71, 93, 40, 3, a 10/20 point and an 11/21/31
 * vector. read consumes them in exactly that order, loading each field only when the current code
 * matches and then advancing the reader. The caller passes in the value it has already read and
 * gets back the first value this entry did not consume.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.datatable;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Point2D2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.Vector3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

/// <summary>
/// Definition entry of a data table, read from DXF group codes.
/// </summary>
public class DataTableDefinition {
    private StringTag name;
    private IntProperty valueCount;
    private IntProperty count;
    private DoubleProperty scale;

    private StringTag description;
    private Point2D2 position;
    private Vector3D location;
    private ShortProperty flag;


    public DataTableDefinition() {
        count = new IntProperty(92);
        name = new StringTag(2);
        flag = new ShortProperty(71);
        valueCount = new IntProperty(93);
        scale = new DoubleProperty(40);
        description = new StringTag(3);
        position = Point2D2.create(10, 20);
        location = Vector3D.of(11, 21, 31);
    }

    public final IntProperty getCount() {
        return count;
    }

    public final void setCount(IntProperty value) {
        count = value;
    }

    public final StringTag getName() {
        return name;
    }

    public final void setName(StringTag value) {
        name = value;
    }

    public final ShortProperty getFlag() {
        return flag;
    }

    public final void setFlag(ShortProperty value) {
        flag = value;
    }

    public final IntProperty getValueCount() {
        return valueCount;
    }

    public final void setValueCount(IntProperty value) {
        valueCount = value;
    }

    public final DoubleProperty getScale() {
        return scale;
    }

    public final void setScale(DoubleProperty value) {
        scale = value;
    }

    public final StringTag getDescription() {
        return description;
    }

    public final void setDescription(StringTag value) {
        description = value;
    }

    public final Point2D2 getPosition() {
        return position;
    }

    public final void setPosition(Point2D2 value) {
        position = value;
    }

    public final Vector3D getLocation() {
        return location;
    }

    public final void setLocation(Vector3D value) {
        location = value;
    }

    /**
     * Each check looks only at the current value, so a field that is absent or out of order is
     * skipped rather than searched for. For the input 92, 2, 40, 0 it loads count, name and scale,
     * leaves flag, valueCount, description, position and location untouched, and returns the value
     * with code 0. Any code after the last matched field ends the read.
     */
    public final TypedValue read(TypedValue tv, DxfReader reader) {
        if (tv.getNumber() == 92) {
            count.load(tv);
            tv = reader.readNext();
        }

        if (tv.getNumber() == 2) {
            name.load(tv);
            tv = reader.readNext();
        }

        if (tv.getNumber() == 71) {
            flag.load(tv);
            tv = reader.readNext();
        }

        if (tv.getNumber() == 93) {
            valueCount.load(tv);
            tv = reader.readNext();
        }

        if (tv.getNumber() == 40) {
            scale.load(tv);
            tv = reader.readNext();
        }

        if (tv.getNumber() == 3) {
            description.load(tv);
            tv = reader.readNext();
        }

        if (tv.getNumber() == 10) {
            // A fresh point replaces position instead of being loaded into the existing one, so a
            // Point2D2 obtained earlier through getPosition keeps its old coordinates. The value
            // after code 10 is loaded as Y without checking that its code is 20.
            Point2D2 point = Point2D2.create(10, 20);
            point.getXHandle().load(tv);
            TypedValue tv2 = reader.readNext();
            point.getYHandle().load(tv2);
            tv = reader.readNext();
            position = point;
        }

        if (tv.getNumber() == 11) {
            // Reads three consecutive values as X, Y and the third component through getStorage,
            // without checking their codes, then assigns the new vector to location.
            Vector3D vector = Vector3D.of(11, 21, 31);
            vector.getXHandle().load(tv);
            TypedValue tv2 = reader.readNext();
            vector.getYHandle().load(tv2);
            tv2 = reader.readNext();
            vector.getStorage().load(tv2);
            tv = reader.readNext();
            location = vector;
        }

        return tv;

    }
}
