/*
 * Declares one accessor for an object's name.
 */
package com.belvovio.editor.internal.c.a.s.internal.naming;

public interface Named {
    public String getName();
}
