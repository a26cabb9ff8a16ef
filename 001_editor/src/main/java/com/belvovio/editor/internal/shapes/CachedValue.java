package com.belvovio.editor.internal.shapes;

/**
 * Plain field holder with no behaviour or checks of its own.
 */
class CachedValue {
    String label;

    int count;

    byte[] data;

    DateTime timestamp;
}
