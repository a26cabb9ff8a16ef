/*
 * Stores one CAD object whose constructor sets type code 67 and gives every field a new typed
 * holder, so no getter returns null unless a setter has passed null in. Callers read or swap whole
 * holders through paired accessors. A getter returns the stored holder itself, so changes made
 * through it land on this object. accept passes the object to a DxfEntityVisitor, which supplies
 * the handling for this class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;

public class EntityDataBlock extends CadObject {
    /**
     * Each holder is built with a number fixed in the constructor, and several fields share one
     * number; for example, all five BoolTag fields use 290. The number alone therefore does not
     * tell these fields apart, and only the field that holds a holder identifies it.
     */
    private IntProperty count;
    private StringTag name;
    private BoolTag flag;
    private BoolTag flag2;
    private BoolTag flag3;
    private BoolTag flag4;
    private StringTag name2;
    private StringTag name3;
    private IntProperty count2;
    private BoolTag flag5;
    private IntProperty count3;
    private ShortProperty value;
    private IntProperty count4;
    private IntProperty count5;
    private ShortProperty value2;
    private ShortProperty value3;
    private ShortProperty value4;
    private ShortProperty value5;

    public EntityDataBlock(){
        // 67 separates this class from LayerTableEntry, ViewportSettings and IblBackgroundObject,
        // which set 63, 64 and 66.
        this.setTypeCode(67);
        count = new IntProperty(90);
        name = new StringTag(1);
        flag = new BoolTag(290);
        flag2 = new BoolTag(290);
        flag3 = new BoolTag(290);
        flag4 = new BoolTag(290);
        name2 = new StringTag(1);
        name3 = new StringTag(1);
        count2 = new IntProperty(90);
        flag5 = new BoolTag(290);
        count3 = new IntProperty(90);
        // The ShortProperty holders are not uniform: value, value2 and value3 take 70, while
        // value4 and value5 take 40. Moving a holder from one of these fields to another changes
        // which number goes with that field.
        value = new ShortProperty(70);
        count4 = new IntProperty(90);
        count5 = new IntProperty(90);
        value2 = new ShortProperty(70);
        value3 = new ShortProperty(70);
        value4 = new ShortProperty(40);
        value5 = new ShortProperty(40);
    }

    public final IntProperty getCount() {
        return count;
    }

    /**
     * Stores the given reference as it is, with no null check and no copy. After setCount(null),
     * getCount returns null, and a holder that is also used elsewhere stays shared.
     */
    public final void setCount(IntProperty value) {
        count = value;
    }

    public final StringTag getName() {
        return name;
    }

    public final void setName(StringTag value) {
        name = value;
    }

    public final BoolTag getFlag() {
        return flag;
    }

    public final void setFlag(BoolTag value) {
        flag = value;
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

    public final BoolTag getFlag4() {
        return flag4;
    }

    public final void setFlag4(BoolTag value) {
        flag4 = value;
    }

    public final StringTag getName2() {
        return name2;
    }

    public final void setName2(StringTag value) {
        name2 = value;
    }

    public final StringTag getName3() {
        return name3;
    }

    public final void setName3(StringTag value) {
        name3 = value;
    }

    public final IntProperty getCount2() {
        return count2;
    }

    public final void setCount2(IntProperty value) {
        count2 = value;
    }

    public final BoolTag getFlag5() {
        return flag5;
    }

    public final void setFlag5(BoolTag value) {
        flag5 = value;
    }

    public final IntProperty getCount3() {
        return count3;
    }

    public final void setCount3(IntProperty value) {
        count3 = value;
    }

    public final ShortProperty getValue() {
        return value;
    }

    /**
     * this. is needed because the parameter is also named value. A bare value = value would assign
     * the parameter to itself and leave the field unchanged.
     */
    public final void setValue(ShortProperty value) {
        this.value = value;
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

    public final ShortProperty getValue2() {
        return value2;
    }

    public final void setValue2(ShortProperty value) {
        value2 = value;
    }

    public final ShortProperty getValue3() {
        return value3;
    }

    public final void setValue3(ShortProperty value) {
        value3 = value;
    }

    public final ShortProperty getValue4() {
        return value4;
    }

    public final void setValue4(ShortProperty value) {
        value4 = value;
    }

    public final ShortProperty getValue5() {
        return value5;
    }

    public final void setValue5(ShortProperty value) {
        value5 = value;
    }

    /**
     * Passing this with its static type lets Java overload resolution pick the visit overload for
     * EntityDataBlock at compile time. The call compiles only if the visitor declares a visit
     * overload that accepts this class or one of its supertypes.
     */
    @Override
    public void accept(DxfEntityVisitor z) {
        z.visit(this);
    }
}
