package com.belvovio.editor.internal.layout4;

final class TripleDepthRule extends IndexedNode {
    @Override
    final int depth() {
        return 3;
    }
}
