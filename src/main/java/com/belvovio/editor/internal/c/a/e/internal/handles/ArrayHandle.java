/*
 * Shared parent of the primitive-array handles; it inherits ObjectHandle's null and negative-value
 * checks.
 */
package com.belvovio.editor.internal.c.a.e.internal.handles;

public abstract class ArrayHandle extends ObjectHandle<Object> {
    protected ArrayHandle(Object target, int key, int offset) {
        super(target, key, offset);
    }
}
