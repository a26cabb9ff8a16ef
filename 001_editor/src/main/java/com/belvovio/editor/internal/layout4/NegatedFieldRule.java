package com.belvovio.editor.internal.layout4;

/**
 * A function rule that takes exactly one argument and returns its boolean negation. It is marked
 * cancellable and reports every argument index as skipped.
 */
final class NegatedFieldRule extends FunctionRule {
    @Override
    protected final EvaluationResult combine(ArgumentList argument) {
        return new BooleanResult(!argument.get(0).toBoolean());
    }

    @Override
    protected final int minCount() {
        return 1;
    }

    @Override
    protected final int maxCount() {
        return 1;
    }

    @Override
    final boolean isCancellable() {
        return true;
    }

    @Override
    protected final boolean isSkipped(int index) {
        return true;
    }


}
