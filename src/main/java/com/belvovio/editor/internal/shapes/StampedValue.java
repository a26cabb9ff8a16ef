/*
 * Holds a creation time and a version number as two mutable package fields.
 */
package com.belvovio.editor.internal.shapes;

final class StampedValue {
    long createdAt;
    int version;

    public StampedValue() {
    }
}
