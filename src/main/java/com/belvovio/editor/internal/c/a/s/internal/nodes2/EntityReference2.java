/*
 * Marker for entity reference nodes; it adds nothing to the value-node contract.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes2;

public interface EntityReference2 extends ValueNode
{
}
