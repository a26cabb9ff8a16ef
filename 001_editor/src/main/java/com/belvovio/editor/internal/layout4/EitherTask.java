/*
 * Task that takes exactly two arguments, skips none, and yields true when either argument converts
 * to true.
 */
package com.belvovio.editor.internal.layout4;

final class EitherTask extends CompositeTask {
    @Override
    protected final ResultValue combine(NodeList2 args) {
        // The second argument is not converted when the first is already true.
        return new BooleanValue(args.get(0).toBoolean() || args.get(1).toBoolean());
    }

    @Override
    protected final int minCount() {
        return 2;
    }

    @Override
    protected final int maxCount() {
        return 2;
    }

    @Override
    protected final boolean isSkipped(int i) {
        return false;
    }
}
