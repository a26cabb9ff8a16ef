/*
 * A PlcfList built by passing 0 to its base constructor.
 */
package com.belvovio.editor.internal.layout4;

final class NumberingLevelZero extends PlcfList {
    NumberingLevelZero() {
        super(0);
    }
}
