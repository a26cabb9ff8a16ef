/*
 * Represents one CAD object, set to type code 64, whose state is integer, boolean and string
 * holders. The constructor creates these holders, and they are exposed through matching get and
 * set pairs. accept hands the object to a DxfEntityVisitor, which chooses the handling for this
 * class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;

public class ViewportSettings extends CadObject {
    /**
     * The five IntProperty fields all use 90 and the three BoolTag fields all use 290. Code that
     * reads them must therefore go by field, not by number.
     */
    private IntProperty count;
    private IntProperty count2;
    private IntProperty count3;
    private BoolTag flag;
    private StringTag name;
    private IntProperty count4;
    private IntProperty count5;
    private BoolTag flag2;
    private BoolTag flag3;

    public ViewportSettings(){
        // 64 separates this class from LayerTableEntry, IblBackgroundObject and EntityDataBlock,
        // which use 63, 66 and 67.
        this.setTypeCode(64);
        count = new IntProperty(90);
        count2 = new IntProperty(90);
        count3 = new IntProperty(90);
        flag = new BoolTag(290);
        name = new StringTag(1);
        count4 = new IntProperty(90);
        count5 = new IntProperty(90);
        flag2 = new BoolTag(290);
        flag3 = new BoolTag(290);
    }

    public final IntProperty getCount() {
        return count;
    }

    /**
     * Stores the reference with no null check. Passing null makes getCount return null from then
     * on.
     */
    public final void setCount(IntProperty value) {
        count = value;
    }

    public final IntProperty getCount2() {
        return count2;
    }

    public final void setCount2(IntProperty value) {
        count2 = value;
    }

    public final IntProperty getCount3() {
        return count3;
    }

    public final void setCount3(IntProperty value) {
        count3 = value;
    }

    public final BoolTag getFlag() {
        return flag;
    }

    public final void setFlag(BoolTag value) {
        flag = value;
    }

    /**
     * Returns the stored holder itself, so a change made on the result changes this object. A
     * caller that needs an independent copy must make one.
     */
    public final StringTag getName() {
        return name;
    }

    public final void setName(StringTag value) {
        name = value;
    }

    public final IntProperty getCount4() {
        return count4;
    }

    public final void setCount4(IntProperty value) {
        count4 = value;
    }

    public final IntProperty getCount5() {
        return count5;
    }

    public final void setCount5(IntProperty value) {
        count5 = value;
    }

    public final BoolTag getFlag2() {
        return flag2;
    }

    public final void setFlag2(BoolTag value) {
        flag2 = value;
    }

    public final BoolTag getFlag3() {
        return flag3;
    }

    public final void setFlag3(BoolTag value) {
        flag3 = value;
    }

    /**
     * Dispatches on the static type ViewportSettings, so the visitor's overload that accepts this
     * class is the one that runs.
     */
    @Override
    public void accept(DxfEntityVisitor z) {
        z.visit(this);
    }
}
