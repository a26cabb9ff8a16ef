package com.belvovio.editor.internal.layout4;

/**
 * Shared stateless result value whose getKind always returns 8.
 */
final class FixedKindSingleton extends ResultValue {
    static FixedKindSingleton INSTANCE = new FixedKindSingleton();

    private FixedKindSingleton() {
    }

    @Override
    final int getKind() {
        return 8;
    }
}
