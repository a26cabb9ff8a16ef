package com.belvovio.editor.internal.c.a.i.internal;

/**
 * The anchor of the embedded resources of this package: callers look their resources up beside
 * this class (ToolMethod.class.getResourceAsStream(name)), so the name resolves in this package.
 */
public final class ToolMethod {
    private ToolMethod() {
    }
}
