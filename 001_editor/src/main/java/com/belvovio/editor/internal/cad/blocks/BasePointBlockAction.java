/*
 * Block action that builds five typed tags through TagFactory when it is constructed, all under
 * the marker "AcDbBlockActionWithBasePt", and exposes each one through a getter and setter pair.
 * BlockCollectionAction and BlockMirrorAction extend it and add their own entity list and object
 * type. This class sets no object type itself.
 */
package com.belvovio.editor.internal.cad.blocks;

import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

/**
 * Represents base point block action.
 */

public class BasePointBlockAction extends BlockActionBase {
    private IntTag action1;
    private StringTag parameter1;
    private IntTag action2;
    private StringTag parameter2;
    private ShortTag parameter3;

    public BasePointBlockAction() {
        // Each call passes the tag code, this object and the marker string. Each cast must match
        // the type TagFactory returns for that code, or construction fails with a
        // ClassCastException.
        action1 = (IntTag) TagFactory.createTag(92, this, "AcDbBlockActionWithBasePt");
        parameter1 = (StringTag) TagFactory.createTag(301, this, "AcDbBlockActionWithBasePt");
        action2 = (IntTag) TagFactory.createTag(93, this, "AcDbBlockActionWithBasePt");
        parameter2 = (StringTag) TagFactory.createTag(302, this, "AcDbBlockActionWithBasePt");
        parameter3 = (ShortTag) TagFactory.createTag(280, this, "AcDbBlockActionWithBasePt");
    }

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
}
