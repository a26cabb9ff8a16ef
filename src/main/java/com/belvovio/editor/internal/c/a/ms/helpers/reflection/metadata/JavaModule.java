package com.belvovio.editor.internal.c.a.ms.helpers.reflection.metadata;

/**
 * A module of an assembly, as a plain holder filled by the metadata reader. It has no equals
 * override, so merged module sets drop only the same instance seen twice.
 */
public class JavaModule
{
}
