/*
 * Cloneable node whose only own behavior is reporting type 9.
 */
package com.belvovio.editor.internal.layout4;

final class ShapeMarkerNode extends CloneableNode2
{
    @Override
    final int getType()
    {
        return 9;
    }
}
