package com.belvovio.editor.internal.layout4;

/**
 * Character info that carries a number style index.
 */
abstract class NumberedStyle extends CharacterInfo {
    /**
     * The style index is fixed at construction and has no setter.
     */
    private int styleIndex;

    NumberedStyle(int styleIndex) {
        this.styleIndex = styleIndex;
    }

    @Override
    int getCode() {
        return styleIndex;
    }
}
