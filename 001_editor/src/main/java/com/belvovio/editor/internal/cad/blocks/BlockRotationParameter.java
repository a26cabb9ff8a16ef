/*
 * Parameterized block object with object type 34 that creates two string tags on codes 305 and 306
 * under "AcDbBlockRotationParameter" and a separate entity list. These are private fields of this
 * class that share names with the base class fields. They sit alongside the base short tags on 280
 * and 281 and the base list rather than replacing them.
 */
package com.belvovio.editor.internal.cad.blocks;

import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents block rotation parameter.
 */

public class BlockRotationParameter extends BlockParameterizedBase {

    public BlockRotationParameter() {
        setObjectType(34);
        entities = new List<DbEntity>();
        parameter1 = (StringTag) TagFactory.createTag(305, this, "AcDbBlockRotationParameter");
        parameter2 = (StringTag) TagFactory.createTag(306, this, "AcDbBlockRotationParameter");
    }

    private List<DbEntity> entities;

    public final List<DbEntity> getEntities4() {
        return entities;
    }

    public final void setEntities4(List<DbEntity> value) {
        entities = value;
    }

    private StringTag parameter1;
    private StringTag parameter2;


    /**
     * Returns the string tag on code 305, while the inherited getParameter1 still returns the base
     * short tag on 280.
     */
    public final StringTag getParameter12() {
        return parameter1;
    }

    public final void setParameter12(StringTag value) {
        parameter1 = value;
    }

    public final StringTag getParameter22() {
        return parameter2;
    }

    public final void setParameter22(StringTag value) {
        parameter2 = value;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
