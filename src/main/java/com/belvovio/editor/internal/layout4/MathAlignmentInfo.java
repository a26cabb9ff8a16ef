package com.belvovio.editor.internal.layout4;

/**
 * The alignment a math group takes: the number read from its alignment token.
 */
final class MathAlignmentInfo
{
    private int alignment;

    final void setAlignment(int value)
    {
        this.alignment = value;
    }
}
