/*
 * Declares an empty class with no state or behavior of its own.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging3;

public class EmptyPlaceholder {
}
