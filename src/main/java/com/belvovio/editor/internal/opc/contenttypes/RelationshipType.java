/*
 * Final class holding one relationship URI string, stored as given in the constructor and returned
 * unchanged by getUri.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public final class RelationshipType {
    private final String uri;

    public RelationshipType(String str) {
        this.uri = str;
    }

    public String getUri() {
        return this.uri;
    }
}
