/*
 * An SdtListBase kind whose getType always returns the constant 4.
 */
package com.belvovio.editor.internal.layout4;

final class PlaceholderNodeType extends SdtListBase
{
	@Override
	final int getType()
	{
		return 4;
	}
}
