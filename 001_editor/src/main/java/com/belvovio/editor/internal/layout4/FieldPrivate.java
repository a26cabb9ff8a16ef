/*
 * Declares a field type that adds nothing to inherited Field behavior.
 */
package com.belvovio.editor.internal.layout4;

public class FieldPrivate extends Field
{
}

/**
 * Field PRIVATE.
 */
