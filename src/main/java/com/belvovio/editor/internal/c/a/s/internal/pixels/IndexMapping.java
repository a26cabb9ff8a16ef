/*
 * Read-only view of an int table with forward and reverse lookup by index.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixels;

public interface IndexMapping {
    int getCount();
    int[] getValues();
    int getValueAt(int index);
    int reverseIndex(int index);
}
