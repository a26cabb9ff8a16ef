/*
 * An element node that never matches a control word and accepts every visitor as a child after
 * completing itself. It reports kind 5 and node kind 1, and it wraps its text in double tildes.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

final class TextRun2 extends ElementBase
{
	@Override
	final boolean matchesAt(String controlName, int controlType)
	{
		return false;
	}

	@Override
	final boolean canContain(NodeVisitor visitor)
	{
		complete();
		addChild(visitor);
		return true;
	}

	@Override
	final byte getKind()
	{
		return 5;
	}

	@Override
	final int getNodeKind()
	{
		return 1;
	}

	@Override
	final String getText()
	{
		// Inner text "abc" becomes "~~abc~~".
		return StringFormatter.format("{0}{1}{2}", "~~", super.getText(), "~~");
	}
}
