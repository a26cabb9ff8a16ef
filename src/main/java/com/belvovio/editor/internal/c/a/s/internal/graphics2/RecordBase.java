/*
 * Sized record base whose process hook does nothing unless overridden.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

public abstract class RecordBase extends SizedObject
{
    public void process(Object graphicsState)
    {
    }
}
