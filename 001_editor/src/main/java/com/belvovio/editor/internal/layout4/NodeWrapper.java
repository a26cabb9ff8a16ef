/*
 * Shape node whose copy is a fresh NodeWrapper carrying no state over.
 */
package com.belvovio.editor.internal.layout4;

final class NodeWrapper extends ShapeNodeBase
{
	@Override
	final LayoutNode3 copy()
	{
		return new NodeWrapper();
	}
}
