/*
 * Abstract base for block parameter objects. Its constructor creates two short tags on codes 280
 * and 281 under "AcDbBlockParameter" and an empty entity list, so every subclass has all three
 * before its own constructor body runs. Each subclass shown sets its own object type and adds its
 * own tags.
 */
package com.belvovio.editor.internal.cad.blocks;

import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents block parameterized base.
 */

public abstract class BlockParameterizedBase extends DbObjectBase {

    private ShortTag parameter1;
    private ShortTag parameter2;
    private List<DbEntity> entities;

    public BlockParameterizedBase() {
        parameter1 = (ShortTag) TagFactory.createTag(280, this, "AcDbBlockParameter");
        parameter2 = (ShortTag) TagFactory.createTag(281, this, "AcDbBlockParameter");
        entities = new List<DbEntity>();
    }

    public final ShortTag getParameter1() {
        return parameter1;
    }

    public final void setParameter1(ShortTag value) {
        parameter1 = value;
    }

    public final ShortTag getParameter2() {
        return parameter2;
    }

    public final void setParameter2(ShortTag value) {
        parameter2 = value;
    }

    /**
     * Returns the stored list itself, so additions made through it are kept by this object.
     */
    public final List<DbEntity> getEntities() {
        return entities;
    }

    public final void setEntities(List<DbEntity> value) {
        entities = value;
    }
}
