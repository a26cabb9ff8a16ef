/*
 * Abstract base that holds an integer type fixed at construction; subclasses supply the describe
 * text.
 */
package com.belvovio.editor.internal.layout4;

abstract class FieldKind {
    private int type;

    protected FieldKind(int type) {
        this.type = type;
    }

    final int getType() {
        return this.type;
    }

    abstract String describe();
}
