/*
 * Holds a long value and asks its owner to update whenever the value changes.
 */
package com.belvovio.editor.internal.presentation;

class NotifyingLongValue extends ContentBase {
    private long value = 4294967295L;

    private final PVIObject owner;

    public NotifyingLongValue(PVIObject owner) {
        this.owner = owner;
    }

    public final long getValue() {
        return this.value;
    }

    public final void setValue(long value) {
        // Only the low 32 bits are compared: from 5, setting 0x100000005 stores nothing and sends
        // no notification.
        if ((this.value & 0xFFFFFFFFl) != (value & 0xFFFFFFFFl)) {
            this.value = value;
            this.notifyOwner();
        }
    }

    private void notifyOwner() {
        if (this.owner != null) {
            this.owner.updateRealObject();
        }
    }
}
