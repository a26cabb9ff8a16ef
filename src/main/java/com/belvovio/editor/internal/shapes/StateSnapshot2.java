/*
 * Pairs an object value with a flag; copyFrom copies both and shares the value reference.
 */
package com.belvovio.editor.internal.shapes;

class StateSnapshot2 {

    StateSnapshot2() {
    }

    void copyFrom(StateSnapshot2 other) {
        value = other.value;
        flag = other.flag;
    }

    Object value = null;
    boolean flag = false;
}
