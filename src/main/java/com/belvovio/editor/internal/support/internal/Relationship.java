package com.belvovio.editor.internal.support.internal;

/**
 * A relationship of an OPC package or part: its id, its type (a URI), its target and whether the
 * target lies outside the package.
 */
public class Relationship {

    private final String id;
    private final String type;
    private final String target;
    private final boolean external;

    public Relationship(String id, String type, String target, boolean external) {
        this.id = id;
        this.type = type;
        this.target = target;
        this.external = external;
    }

    public String getId() {
        return this.id;
    }

    public String getType() {
        return this.type;
    }

    public String getRelationshipType() {
        return this.type;
    }

    public String getTarget() {
        return this.target;
    }

    public boolean isExternal() {
        return this.external;
    }
}
