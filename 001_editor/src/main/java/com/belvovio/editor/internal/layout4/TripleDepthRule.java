/*
 * Indexed node whose kind is always 3.
 */
package com.belvovio.editor.internal.layout4;

final class TripleDepthRule extends IndexedNode {
    @Override
    final int getKind() {
        return 3;
    }
}
