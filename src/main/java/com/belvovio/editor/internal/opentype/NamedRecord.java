/*
 * OpenType table with a name that is set once at construction and cannot change afterwards.
 */
package com.belvovio.editor.internal.opentype;

public abstract class NamedRecord extends OpenTypeTable {

    protected final String name;

    public NamedRecord(long offset, String name) {
        super(offset);
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }
}
