package com.belvovio.editor.internal.c.a.ms.helpers.reflection.metadata;

/**
 * A custom attribute on an assembly, type or method, as a plain holder filled by the metadata
 * reader.
 */
public class JavaCustomAttribute
{
}
