package com.belvovio.editor.internal.layout4;

/**
 * getType is fixed at 1 for every instance. This class declares no fields.
 */
final class ConstantTypeNode extends CloneableNode2
{
    /**
     * The type of this node.
     */
    @Override
    final int getType()
    {
        return 1;
    }
}
