/*
 * InlineSpan of type 9 that never matches a delimiter and can close only when it is not paired.
 */
package com.belvovio.editor.internal.layout4;

final class FormControlRun extends InlineSpan
{
	FormControlRun(MarkdownInline parent, int maxLength)
	{
		super(parent, maxLength);
	}

	@Override
	final boolean matches(DelimiterNode visitor)
	{
		return false;
	}

	@Override
	final int getType()
	{
		return 9;
	}

	@Override
	protected final boolean canClose()
	{
		if (!isPaired())
		{
			return true;
		}

		return false;
	}
}
