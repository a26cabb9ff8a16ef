/*
 * Looks up a style entry and an offset by one index.
 */
package com.belvovio.editor.internal.shapes;

interface IndexedValues {
    StyleSettings2 getEntry(int index);

    int getOffset(int index);
}
