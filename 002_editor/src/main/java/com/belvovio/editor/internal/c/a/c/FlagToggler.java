/*
 * Marks the held state as modified on each change, and flips the stored value only when the
 * incoming value is true.
 */
package com.belvovio.editor.internal.c.a.c;

class FlagToggler extends StateHolder {
    @Override
    protected void onStateChanged(boolean newVal) {
        this.modified = true;
        if (this.value) {
            if (newVal) {
                this.value = false;
            }
        } else if (newVal) {
            this.value = true;
        }
    }
}
