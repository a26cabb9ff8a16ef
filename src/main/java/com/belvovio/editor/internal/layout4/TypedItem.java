/*
 * Keeps an int type set by subclass constructors; getType is final.
 */
package com.belvovio.editor.internal.layout4;

abstract class TypedItem {
    private int type;

    protected TypedItem(int type) {
        this.type = type;
    }

    final int getType() {
        return type;
    }
}
