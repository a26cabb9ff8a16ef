/*
 * IndexedNode variant whose getKind always reports kind 2.
 */
package com.belvovio.editor.internal.layout4;

final class FixedIndexTwo extends IndexedNode
{
	@Override
	final int getKind()
	{
		return 2;
	}
}
