/*
 * An IndexedNode subclass whose only behavior is reporting kind 4.
 */
package com.belvovio.editor.internal.layout4;

final class KindFourNode extends IndexedNode
{
	@Override
	final int getKind()
	{
		return 4;
	}
}
