/*
 * Holds the five typed DXF values of a block action that has a base point, each built at
 * construction by DxfValueFactory from a group code, this object and the subclass marker
 * "AcDbBlockActionWithBasePt". The getters return the stored objects themselves, and the setters
 * swap them out, so a reader or writer works on these value objects directly. Child entries come
 * from ContainerEntity.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

public class BlockAction extends ContainerEntity {
    /**
     * Each field is cast to the type the factory is expected to return for its code (92 and 93 as
     * IntProperty, 301 and 302 as StringTag, 280 as ShortProperty). A different return type would
     * throw ClassCastException while the object is being built.
     */
    private IntProperty primaryPoint = (IntProperty)DxfValueFactory.create(92, this, "AcDbBlockActionWithBasePt");
    private StringTag primaryValue = (StringTag)DxfValueFactory.create(301, this, "AcDbBlockActionWithBasePt");
    private IntProperty secondaryPoint = (IntProperty)DxfValueFactory.create(93, this, "AcDbBlockActionWithBasePt");
    private StringTag secondaryValue = (StringTag)DxfValueFactory.create(302, this, "AcDbBlockActionWithBasePt");
    private ShortProperty flag = (ShortProperty)DxfValueFactory.create(280, this, "AcDbBlockActionWithBasePt");

    public final IntProperty getPrimaryPoint() {
        return primaryPoint;
    }

    /**
     * A setter only stores the reference. It does not call the factory, so a replacement value is
     * not created with this object and the marker string the way the initial one was.
     */
    public final void setPrimaryPoint(IntProperty value) {
        primaryPoint = value;
    }

    public final StringTag getPrimaryValue() {
        return primaryValue;
    }

    public final void setPrimaryValue(StringTag value) {
        primaryValue = value;
    }

    public final IntProperty getSecondaryPoint() {
        return secondaryPoint;
    }

    public final void setSecondaryPoint(IntProperty value) {
        secondaryPoint = value;
    }

    public final StringTag getSecondaryValue() {
        return secondaryValue;
    }

    public final void setSecondaryValue(StringTag value) {
        secondaryValue = value;
    }

    public final ShortProperty getFlag() {
        return flag;
    }

    public final void setFlag(ShortProperty value) {
        flag = value;
    }
}
