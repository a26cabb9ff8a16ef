package com.belvovio.editor.internal.c.a.s.internal.nodes2;

/**
 * Marker type; it declares nothing beyond ValueNode2.
 */
public interface ProcessingInstructionNode extends ValueNode2
{
}
