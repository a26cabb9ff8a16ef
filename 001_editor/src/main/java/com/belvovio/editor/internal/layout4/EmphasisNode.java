/*
 * Emphasis element whose text is the inherited text wrapped in asterisks. It never matches at a
 * text position, and it accepts any visitor as a child after completing itself.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

final class EmphasisNode extends ElementBase
{
	@Override
	final byte getKind()
	{
		return 3;
	}
	
	@Override
	final boolean canContain(NodeVisitor visitor)
	{
		this.complete();
		this.addChild(visitor);
		return true;
	}
	
	@Override
	final int getNodeKind()
	{
		return 1;
	}
	
	@Override
	final String getText()
	{
		// For inherited text "word" this returns "*word*".
		return StringExtensions.format("{0}{1}{2}", "*", super.getText(), "*");
	}
	
	@Override
	final boolean matchesAt(String text, int position)
	{
		return false;
	}
}
