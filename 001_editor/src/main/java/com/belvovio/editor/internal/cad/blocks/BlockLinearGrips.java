/*
 * Block item with object type 14 that creates three double tags under "AcDbBlockLinearGrip", grip1
 * to grip3 on codes 140, 141 and 142 in that order. Each tag is exposed through a getter and
 * setter pair, and accept sends visitors to the overload for this class.
 */
package com.belvovio.editor.internal.cad.blocks;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

/**
 * Represents linear grips.
 */

public class BlockLinearGrips extends BlockItemBase {

    private DoubleTag grip1;
    private DoubleTag grip2;
    private DoubleTag grip3;

    public BlockLinearGrips() {
        setObjectType(14);
        grip1 = (DoubleTag) TagFactory.createTag(140, this, "AcDbBlockLinearGrip");
        grip2 = (DoubleTag) TagFactory.createTag(141, this, "AcDbBlockLinearGrip");
        grip3 = (DoubleTag) TagFactory.createTag(142, this, "AcDbBlockLinearGrip");
    }

    public final DoubleTag getGrip1() {
        return grip1;
    }

    /**
     * Replaces only the reference, so the tag built in the constructor is no longer held by this
     * field afterward.
     */
    public final void setGrip1(DoubleTag value) {
        grip1 = value;
    }

    public final DoubleTag getGrip2() {
        return grip2;
    }

    public final void setGrip2(DoubleTag value) {
        grip2 = value;
    }

    public final DoubleTag getGrip3() {
        return grip3;
    }

    public final void setGrip3(DoubleTag value) {
        grip3 = value;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
