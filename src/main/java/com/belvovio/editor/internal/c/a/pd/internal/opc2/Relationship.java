/*
 * Holds one relationship: its id, its type, its target URI, and whether it was marked external.
 * None of the fields can change after construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opc2;

import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;

/**
 * Relationship between two parts.
 */
public class Relationship {

    private final String id;
    private final String type;
    private final String target;
    private final boolean external;

    public Relationship(String id, String type, String target, boolean external) {
        // A null id, type or target is rejected before any field is set.
        HexUtil.checkNotNull(id, "id");
        HexUtil.checkNotNull(type, "type");
        HexUtil.checkNotNull(target, "target");

        this.id = id;
        this.target = target;
        this.type = type;
        this.external = external;
    }

    /**
     * Identifier.
     */
    public String getId() {
        return id;
    }

    /**
     * Relationship type.
     */
    public String getType() {
        return type;
    }

    /**
     * Target URI part.
     */
    public String getTarget() {
        return target;
    }

    /**
     * Is external target
     */
    public boolean isExternal() {
        return external;
    }
}
