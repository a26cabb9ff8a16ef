/*
 * A CompositeTask that accepts no nodes (minimum and maximum counts are both zero), skips none,
 * and always combines to a false BooleanValue.
 */
package com.belvovio.editor.internal.layout4;

final class DefaultStoreFactory extends CompositeTask {

    @Override
    protected final ResultValue combine(NodeList2 nodes) {
        return new BooleanValue(false);
    }

    @Override
    protected final int minCount() {
        return 0;
    }

    @Override
    protected final int maxCount() {
        return 0;
    }

    @Override
    protected final boolean isSkipped(int index) {
        return false;
    }
}
