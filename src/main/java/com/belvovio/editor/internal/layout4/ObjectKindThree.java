/*
 * A CloneableNode2 whose getType always returns the constant 3.
 */
package com.belvovio.editor.internal.layout4;

final class ObjectKindThree extends CloneableNode2 {
    @Override
    final int getType() {
        return 3;
    }
}
