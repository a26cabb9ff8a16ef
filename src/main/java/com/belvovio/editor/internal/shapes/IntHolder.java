/*
 * Mutable holder for a single int that starts at 0.
 */
package com.belvovio.editor.internal.shapes;

class IntHolder {

    IntHolder() {
        value = 0;
    }

    int value = 0;

}
