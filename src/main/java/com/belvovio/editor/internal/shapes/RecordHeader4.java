/*
 * Plain holder of a flags value starting at 1792 and an offset starting at 0.
 */
package com.belvovio.editor.internal.shapes;

class RecordHeader4 {
    int flags = 1792;
    int offset;
}
