/*
 * Stretch block action with object type 17 that creates nine tags under "AcDbBlockStretchAction"
 * and an empty list of BlockEntityReader entries when it is constructed. Each reader gathers one
 * run of tags through readEntities, so the list groups stretch data entry by entry. The first four
 * tags use codes 92, 301, 93 and 302, as BasePointBlockAction does. This class extends
 * BlockActionBase directly, however, and builds its own copies under its own marker.
 */
package com.belvovio.editor.internal.cad.blocks;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents stretch block action.
 */

public class BlockStretchAction extends BlockActionBase {


    public BlockStretchAction() {
        setObjectType(17);
        // The list starts empty; this class never adds readers to it, so entries come only through
        // getStretchPoints or setStretchPoints.
        stretchPoints = new List<BlockEntityReader>();
        action1 = (IntTag) TagFactory.createTag(92, this, "AcDbBlockStretchAction");
        parameter1 = (StringTag) TagFactory.createTag(301, this, "AcDbBlockStretchAction");
        action2 = (IntTag) TagFactory.createTag(93, this, "AcDbBlockStretchAction");
        parameter2 = (StringTag) TagFactory.createTag(302, this, "AcDbBlockStretchAction");
        // The short tags are spread over codes 72, 73 and 280, so field numbers do not follow code
        // order.
        parameter3 = (ShortTag) TagFactory.createTag(72, this, "AcDbBlockStretchAction");
        parameter4 = (ShortTag) TagFactory.createTag(73, this, "AcDbBlockStretchAction");
        // grip1 takes code 141 and grip2 takes code 140, the reverse of their numbering. Anything
        // keyed on codes must therefore map 141 to grip1.
        grip1 = (DoubleTag) TagFactory.createTag(141, this, "AcDbBlockStretchAction");
        grip2 = (DoubleTag) TagFactory.createTag(140, this, "AcDbBlockStretchAction");
        parameter5 = (ShortTag) TagFactory.createTag(280, this, "AcDbBlockStretchAction");
    }

    private List<BlockEntityReader> stretchPoints;

    /**
     * Returns the stored list itself, so adding a BlockEntityReader through it records a new
     * stretch entry on this action.
     */
    public final List<BlockEntityReader> getStretchPoints() {
        return stretchPoints;
    }

    public final void setStretchPoints(List<BlockEntityReader> value) {
        stretchPoints = value;
    }

    private IntTag action1;
    private StringTag parameter1;
    private IntTag action2;
    private StringTag parameter2;
    private ShortTag parameter3;
    private ShortTag parameter4;
    private DoubleTag grip1;
    private DoubleTag grip2;
    private ShortTag parameter5;

    public final IntTag getAction1() {
        return action1;
    }

    public final void setAction1(IntTag value) {
        action1 = value;
    }

    public final StringTag getParameter1() {
        return parameter1;
    }

    public final void setParameter1(StringTag value) {
        parameter1 = value;
    }

    public final IntTag getAction2() {
        return action2;
    }

    public final void setAction2(IntTag value) {
        action2 = value;
    }

    public final StringTag getParameter2() {
        return parameter2;
    }

    public final void setParameter2(StringTag value) {
        parameter2 = value;
    }

    public final ShortTag getParameter3() {
        return parameter3;
    }

    public final void setParameter3(ShortTag value) {
        parameter3 = value;
    }

    public final ShortTag getParameter4() {
        return parameter4;
    }

    public final void setParameter4(ShortTag value) {
        parameter4 = value;
    }

    public final DoubleTag getGrip1() {
        return grip1;
    }

    public final void setGrip1(DoubleTag value) {
        grip1 = value;
    }

    public final DoubleTag getGrip2() {
        return grip2;
    }

    public final void setGrip2(DoubleTag value) {
        grip2 = value;
    }

    public final ShortTag getParameter5() {
        return parameter5;
    }

    public final void setParameter5(ShortTag value) {
        parameter5 = value;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        // The overload is selected at compile time from the static type of this, which picks the
        // visit method most specific to BlockStretchAction.
        visitor.visit(this);
    }
}
