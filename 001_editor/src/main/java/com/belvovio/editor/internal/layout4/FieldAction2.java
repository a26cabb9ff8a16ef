/*
 * Wraps one field so that its update runs later through the ThrowingRunnable invoke call; any
 * exception thrown by update reaches the caller.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Callback that updates the given field.
 */
final class FieldAction2 implements ThrowingRunnable {
    private Field field;

    FieldAction2(Field field) {
        this.field = field;
    }

    @Override
    public final void invoke() throws Exception {
        this.field.update();
    }
}
