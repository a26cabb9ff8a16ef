package com.belvovio.editor.internal.c.a.s.internal.fonttables;

/**
 * Base class for all font table objects.
 */
public abstract class FontTable {
}
