/*
 * Stores one CAD object, set to type code 63, whose state is a group of integer, boolean, short,
 * double and string holders, each created new in the constructor. Getters return the live holders,
 * and setters replace them without copying or checking. accept dispatches the object to a
 * DxfEntityVisitor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;

public class LayerTableEntry extends CadObject {
    private IntProperty count;
    private BoolTag flag;
    private BoolTag flag2;
    private ShortProperty value;
    private ShortProperty value2;
    private ShortProperty value3;
    private DoubleProperty scale;
    private DoubleProperty scale2;
    private DoubleProperty scale3;
    private DoubleProperty scale4;
    private BoolTag flag3;
    private StringTag name;

    public LayerTableEntry(){
        // 63 is the value that separates this class from the other three CAD object classes shown,
        // which use 64, 66 and 67.
        this.setTypeCode(63);
        count = new IntProperty(90);
        flag = new BoolTag(290);
        flag2 = new BoolTag(290);
        // These three ShortProperty holders take 280, while EntityDataBlock gives its
        // ShortProperty fields 70 and 40. The number is chosen per field, not per holder type.
        value = new ShortProperty(280);
        value2 = new ShortProperty(280);
        value3 = new ShortProperty(280);
        // All four DoubleProperty holders share 40, so scale through scale4 are told apart only by
        // the field that holds each one.
        scale = new DoubleProperty(40);
        scale2 = new DoubleProperty(40);
        scale3 = new DoubleProperty(40);
        scale4 = new DoubleProperty(40);
        flag3 = new BoolTag(290);
        name = new StringTag(1);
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

    public final BoolTag getFlag2() {
        return flag2;
    }

    public final void setFlag2(BoolTag value) {
        flag2 = value;
    }

    public final ShortProperty getValue() {
        return value;
    }

    /**
     * The field is written through this because the parameter value would otherwise hide it, and
     * the assignment would go back to the parameter.
     */
    public final void setValue(ShortProperty value) {
        this.value = value;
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

    public final DoubleProperty getScale() {
        return scale;
    }

    public final void setScale(DoubleProperty value) {
        scale = value;
    }

    public final DoubleProperty getScale2() {
        return scale2;
    }

    public final void setScale2(DoubleProperty value) {
        scale2 = value;
    }

    public final DoubleProperty getScale3() {
        return scale3;
    }

    public final void setScale3(DoubleProperty value) {
        scale3 = value;
    }

    public final DoubleProperty getScale4() {
        return scale4;
    }

    /**
     * Accepts any DoubleProperty, including one built with a number other than 40. Nothing here
     * checks that the replacement matches the number the constructor used.
     */
    public final void setScale4(DoubleProperty value) {
        scale4 = value;
    }

    public final BoolTag getFlag3() {
        return flag3;
    }

    public final void setFlag3(BoolTag value) {
        flag3 = value;
    }

    public final StringTag getName() {
        return name;
    }

    public final void setName(StringTag value) {
        name = value;
    }

    /**
     * The overload of visit is chosen at compile time from the static type LayerTableEntry, so the
     * visitor must declare one that accepts it.
     */
    @Override
    public void accept(DxfEntityVisitor z) {
        z.visit(this);
    }
}
