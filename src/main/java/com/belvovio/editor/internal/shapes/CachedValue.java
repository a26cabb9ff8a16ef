/*
 * Plain holder of a label, count, byte data and timestamp.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;

class CachedValue {
    String label;

    int count;

    byte[] data;

    DateTime timestamp;
}
