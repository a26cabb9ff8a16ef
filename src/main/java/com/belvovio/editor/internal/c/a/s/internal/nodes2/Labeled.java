/*
 * Contract for any object that can report a text label.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes2;

public interface Labeled
{
    String getLabel();
}
