/*
 * Criterion that accepts a set exactly when the wrapped criterion rejects it, and prints as "!"
 * before that criterion's expression.
 */
package com.belvovio.editor.internal.layout4;

final class NotCondition extends Criterion {
    private Criterion inner;

    NotCondition(Criterion inner) {
        this.inner = inner;
    }

    @Override
    final boolean accepts(NamedItemSet collection) {
        return !this.inner.accepts(collection);
    }

    @Override
    public final String toString() {
        return "!" + this.inner.toExpressionString();
    }
}
