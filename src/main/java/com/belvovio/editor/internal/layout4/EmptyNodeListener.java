/*
 * A ThrowingRunnable whose invoke does nothing; the private constructor leaves INSTANCE as its
 * only object.
 */
package com.belvovio.editor.internal.layout4;

final class EmptyNodeListener implements ThrowingRunnable {
    private EmptyNodeListener(){}

    @Override
    public final void invoke() {
    }

    static EmptyNodeListener INSTANCE = new EmptyNodeListener();
}
