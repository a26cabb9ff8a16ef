/*
 * Abstract base that adds two independent entity lists to DbObjectBase, both created empty for
 * each instance. Getters hand back the stored lists themselves, so items added through them change
 * this object, while setters swap the whole reference.
 */
package com.belvovio.editor.internal.cad.blocks;

import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents abstract entity lists.
 */

public abstract class AbstractEntityLists extends DbObjectBase {

    private List<DbEntity> entities = new List<DbEntity>();
    /**
     * Kept apart from entities; nothing in this class moves items between the two lists.
     */
    private List<DbEntity> secondaryEntities = new List<DbEntity>();

    protected AbstractEntityLists() {
    }

    public final List<DbEntity> getEntities() {
        return entities;
    }

    public final void setEntities(List<DbEntity> value) {
        entities = value;
    }

    public final List<DbEntity> getSecondaryEntities() {
        return secondaryEntities;
    }

    public final void setSecondaryEntities(List<DbEntity> value) {
        secondaryEntities = value;
    }
}
