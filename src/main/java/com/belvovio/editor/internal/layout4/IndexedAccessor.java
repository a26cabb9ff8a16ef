/*
 * Gets and replaces IndentSettings values by integer index.
 */
package com.belvovio.editor.internal.layout4;

interface IndexedAccessor {
    IndentSettings getItem(int index);
    void setItem(int index, IndentSettings value);
}
