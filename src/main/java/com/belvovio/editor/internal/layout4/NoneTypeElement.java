/*
 * A CloneableNode2 whose getType always reports 0.
 */
package com.belvovio.editor.internal.layout4;

final class NoneTypeElement extends CloneableNode2
{
	@Override
	final int getType()
	{
		return 0;
	}
}
