/*
 * Holds one relationship entry: an id, a type and a target path, each settable, plus a list of
 * child strings.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class PartRelations
{
    private String relationshipId;

    public final String getRelationshipId() {
        return relationshipId;
    }

    public final void setRelationshipId(String value) {
		relationshipId = value;
    }

    private String relationshipType;

    public final String getRelationshipType() {
        return relationshipType;
    }

    public final void setRelationshipType(String value) {
		relationshipType = value;
    }

    private String targetPath;

    public final String getTargetPath() {
        return targetPath;
    }

    public final void setTargetPath(String value) {
		targetPath = value;
    }

    /**
     * Each instance gets its own list, with no setter; callers change the children through the
     * list that getChildren returns.
     */
    private List<String> children = new List<>();

    public final List<String> getChildren() {
        return children;
    }
}
