/*
 * Parameterized block object with object type 36 that keeps an extra entity list of its own beside
 * the one from BlockParameterizedBase.
 */
package com.belvovio.editor.internal.cad.blocks;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents block group parameter.
 */

public class BlockGroupParameter extends BlockParameterizedBase {


    /**
     * Distinct from the base list: getEntities returns the inherited list, and getEntities2
     * returns this one.
     */
    private List<DbEntity> entities;

    public BlockGroupParameter() {
        setObjectType(36);
        entities = new List<DbEntity>();
    }


    public final List<DbEntity> getEntities2() {
        return entities;
    }


    public final void setEntities2(List<DbEntity> value) {
        entities = value;
    }

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }


}
