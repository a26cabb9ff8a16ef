/*
 * An IndexedNode whose getKind always reports kind 5.
 */
package com.belvovio.editor.internal.layout4;

final class ShapeNode extends IndexedNode
{
	@Override
	final int getKind()
	{
		return 5;
	}
}
