package com.belvovio.editor.internal.layout4;

/**
 * A plain text span (a word, the spaces between words, a list label or a tab leader's repeated
 * character); its text is the character info's own unless another text is given.
 */
final class SpaceRun extends TextSpan
{
	SpaceRun(ActionContext context) throws Exception
	{
		super(context);
	}

	SpaceRun(ActionContext context, String text) throws Exception
	{
		super(context, text);
	}

	@Override
	final void apply(NodeVisitor3 visitor) throws Exception
	{
		visitor.visitSpaceRun(this);
	}
}
