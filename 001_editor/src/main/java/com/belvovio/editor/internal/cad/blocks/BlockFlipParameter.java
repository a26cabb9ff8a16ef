/*
 * Parameterized block object with object type 37. It adds five string tags on codes 305 to 309 and
 * one int tag on code 96, all under "AcDbBlockFlipParameter", to the two short tags and entity
 * list built by BlockParameterizedBase. The base constructor runs first, so its tags already exist
 * when these are made. The accessor pairs run from the int tag down to the first string tag.
 */
package com.belvovio.editor.internal.cad.blocks;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

/**
 * Represents block flip parameter.
 */

public class BlockFlipParameter extends BlockParameterizedBase {
    private StringTag flipParameter1;
    private StringTag flipParameter2;
    private StringTag flipParameter3;
    private StringTag flipParameter4;
    private StringTag flipParameter5;
    private IntTag flipAction;

    public BlockFlipParameter() {
        setObjectType(37);
        // The string tags take consecutive codes, flipParameter1 on 305 up to flipParameter5 on
        // 309, so each field number matches its offset from 304.
        flipParameter1 = (StringTag) TagFactory.createTag(305, this, "AcDbBlockFlipParameter");
        flipParameter2 = (StringTag) TagFactory.createTag(306, this, "AcDbBlockFlipParameter");
        flipParameter3 = (StringTag) TagFactory.createTag(307, this, "AcDbBlockFlipParameter");
        flipParameter4 = (StringTag) TagFactory.createTag(308, this, "AcDbBlockFlipParameter");
        flipParameter5 = (StringTag) TagFactory.createTag(309, this, "AcDbBlockFlipParameter");
        // flipAction is the only int tag this class adds. Its code, 96, sits outside the 305 to
        // 309 run.
        flipAction = (IntTag) TagFactory.createTag(96, this, "AcDbBlockFlipParameter");
    }

    public final IntTag getFlipAction() {
        return flipAction;
    }

    public final void setFlipAction(IntTag value) {
        flipAction = value;
    }

    public final StringTag getFlipParameter5() {
        return flipParameter5;
    }

    public final void setFlipParameter5(StringTag value) {
        flipParameter5 = value;
    }

    public final StringTag getFlipParameter4() {
        return flipParameter4;
    }

    public final void setFlipParameter4(StringTag value) {
        flipParameter4 = value;
    }

    public final StringTag getFlipParameter3() {
        return flipParameter3;
    }

    public final void setFlipParameter3(StringTag value) {
        flipParameter3 = value;
    }

    public final StringTag getFlipParameter2() {
        return flipParameter2;
    }

    public final void setFlipParameter2(StringTag value) {
        flipParameter2 = value;
    }

    public final StringTag getFlipParameter1() {
        return flipParameter1;
    }

    public final void setFlipParameter1(StringTag value) {
        flipParameter1 = value;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        // The overload is chosen at compile time from the static type of this, so the visitor's
        // method for BlockFlipParameter is used.
        visitor.visit(this);
    }
}
