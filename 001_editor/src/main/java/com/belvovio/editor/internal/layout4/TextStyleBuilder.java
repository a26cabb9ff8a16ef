/*
 * Copyable element of kind 4 that carries a single boolean flag.
 */
package com.belvovio.editor.internal.layout4;

class TextStyleBuilder extends CopyableElement {
    private boolean flag;

    @Override
    final int getKind() {
        return 4;
    }

    final boolean isFlag() {
        return this.flag;
    }

    final void setFlag(boolean value) {
        this.flag = value;
    }
}
