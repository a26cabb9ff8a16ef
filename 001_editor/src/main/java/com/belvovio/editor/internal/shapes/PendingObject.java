/*
 * Carries a value with a byte kind. All other fields keep Java defaults until assigned.
 */
package com.belvovio.editor.internal.shapes;

class PendingObject {
    Object value;
    byte kind;
    boolean flag;
    byte[] data;
    int offset;
    int length;
    LegendEntry entry;

    PendingObject(Object value, byte kind) {
        this.value = value;
        this.kind = kind;
    }
}
