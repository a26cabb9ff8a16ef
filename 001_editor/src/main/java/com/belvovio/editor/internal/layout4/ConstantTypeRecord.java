/*
 * An IndexedNode whose getKind always reports the fixed kind 1.
 */
package com.belvovio.editor.internal.layout4;

final class ConstantTypeRecord extends IndexedNode
{
    @Override
    final int getKind() {
        return 1;
    }
}
