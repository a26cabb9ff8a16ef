package com.belvovio.editor.internal.c.a.e.internal.fontregistry;

/**
 * Base class for parsed font tables.
 */
public abstract class FontTable {
}
