package com.belvovio.editor.internal.imaging.internal.packaging;

import com.belvovio.editor.internal.c.a.pd.internal.utils2.Guard;

/**
 * Represents OPC package relationship
 */
public class Relationship {

    private final String id;
    private final String type;
    private final String target;
    private final boolean external;

    /**
     * Relationship constructor -
     * @param id string which represents the id
     * @param type relationship type
     * @param target target
     * @param external true if external target, false otherwise
     */
    public Relationship(String id, String type, String target, boolean external) {
        Guard.checkNotNull(id, "id");
        Guard.checkNotNull(type, "type");
        Guard.checkNotNull(target, "target");

        this.id = id;
        this.target = target;
        this.type = type;
        this.external = external;
    }

    //Gets the relationship id
    public String getId() {
        return this.id;
    }

    //Gets the relationship type
    public String getType() {
        return this.type;
    }

    //Gets the URI of relationship target
    public String getTarget() {
        return this.target;
    }

    //Returns true if the target is external to the package; otherwise, returns false.
    public boolean isExternal() {
        return this.external;
    }
}
