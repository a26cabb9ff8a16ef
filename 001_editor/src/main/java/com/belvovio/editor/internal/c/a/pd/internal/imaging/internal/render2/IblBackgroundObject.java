/*
 * Holds one CAD object with type code 66. Some of its holders come from DxfValueFactory under the
 * name "AcDbIBLBackground", and the rest are built directly. The accessors expose and replace
 * those holders as they are, and accept routes the object to a DxfEntityVisitor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;

public class IblBackgroundObject extends CadObject {
    private IntProperty count;
    private BoolTag flag;
    private StringTag name;
    private DoubleProperty scale;
    private BoolTag flag2;
    private BoolTag sourceReference;

    public IblBackgroundObject(){
        this.setTypeCode(66);
        // The factory receives the number, this object and the name string, and its result is cast
        // to the field's type. If the factory returns any other type, the constructor throws
        // ClassCastException and no object is produced.
        count = (IntProperty) DxfValueFactory.create(90, this, "AcDbIBLBackground");
        // flag and flag2 are built directly rather than through the factory, so this object is
        // never passed to the factory for them.
        flag = new BoolTag(290);
        name = (StringTag) DxfValueFactory.create(1, this, "AcDbIBLBackground");
        // this is handed to the factory before construction finishes, so at this point flag2 and
        // sourceReference are still null on the object the factory receives.
        scale = (DoubleProperty) DxfValueFactory.create(40, this, "AcDbIBLBackground");
        flag2 = new BoolTag(290);
        sourceReference = (BoolTag) DxfValueFactory.create(340, this, "AcDbIBLBackground");
    }

    public final IntProperty getCount() {
        return count;
    }

    public final void setCount(IntProperty value) {
        count = value;
    }

    public final BoolTag getFlag() {
        return flag;
    }

    public final void setFlag(BoolTag value) {
        flag = value;
    }

    public final StringTag getName() {
        return name;
    }

    public final void setName(StringTag value) {
        name = value;
    }

    public final DoubleProperty getScale() {
        return scale;
    }

    public final void setScale(DoubleProperty value) {
        scale = value;
    }

    public final BoolTag getFlag2() {
        return flag2;
    }

    public final void setFlag2(BoolTag value) {
        flag2 = value;
    }

    public final BoolTag getSourceReference() {
        return sourceReference;
    }

    /**
     * Replaces the holder outright. A holder passed in here never goes through the factory, so
     * nothing requires it to have been created with this object.
     */
    public final void setSourceReference(BoolTag value) {
        sourceReference = value;
    }

    @Override
    public void accept(DxfEntityVisitor z) {
        z.visit(this);
    }
}
