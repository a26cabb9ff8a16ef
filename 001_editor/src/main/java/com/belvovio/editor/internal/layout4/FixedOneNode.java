/*
 * CopyableElement variant whose getKind always reports the kind 1.
 */
package com.belvovio.editor.internal.layout4;

final class FixedOneNode extends CopyableElement
{
    @Override
    final int getKind()
    {
        return 1;
    }
}
