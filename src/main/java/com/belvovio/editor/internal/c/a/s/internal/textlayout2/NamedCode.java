/*
 * Holds an immutable name and integer code, set once by subclass constructors, so that fixed
 * constant sets share a read-only pair.
 */
package com.belvovio.editor.internal.c.a.s.internal.textlayout2;

public abstract class NamedCode {
    private final String name;
    private final int code;

    protected NamedCode(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public final String getName() {
        return name;
    }

    public final int getCode() {
        return code;
    }
}
