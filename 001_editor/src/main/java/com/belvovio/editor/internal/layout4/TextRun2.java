package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringFormatter;

final class TextRun2 extends ElementBase
{
	@Override
	final boolean accepts(String controlName, int controlType)
	{
		// Accepts no control word.
		return false;
	}

	@Override
	final boolean process(NodeVisitor visitor)
	{
		// Validates before dispatching and always reports success.
		validate();
		dispatch(visitor);
		return true;
	}

	@Override
	final byte getKind()
	{
		return 5;
	}

	@Override
	final int getPriority()
	{
		return 1;
	}

	@Override
	final String getText()
	{
		// Wraps the text in "~~" on both sides, so "abc" becomes "~~abc~~".
		return StringFormatter.format("{0}{1}{2}", "~~", super.getText(), "~~");
	}
}
