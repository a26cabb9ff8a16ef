/*
 * Reports a leading and a trailing size as integers.
 */
package com.belvovio.editor.internal.c.a.s.internal.borders;

public interface DimensionProvider {
    int getLeadingSize();

    int getTrailingSize();
}
