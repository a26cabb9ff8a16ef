package com.belvovio.editor.internal.layout4;

/**
 * <summary>Represents a special node.</summary>
 */
final class SpecialNode extends TypedValue	{
    /**
     * <summary>
     * Gets a type of the node.
     * </summary>
     */
    @Override
    final int getType() {
        // Every special node reports type 13, whatever the instance.
        return 13;
    }
}
