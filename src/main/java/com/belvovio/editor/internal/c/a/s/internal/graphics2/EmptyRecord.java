package com.belvovio.editor.internal.c.a.s.internal.graphics2;

/**
 * Empty recordable object
 */
public abstract class EmptyRecord extends SizedObject
{
}
