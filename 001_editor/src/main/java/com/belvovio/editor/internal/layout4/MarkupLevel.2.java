package com.belvovio.editor.internal.layout4;

/**
 * Exposes the nesting level of a markup node.
 */
interface MarkupLevel
{
    int getLevel_IMarkupNode();
}
