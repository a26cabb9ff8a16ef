package com.belvovio.editor.internal.layout4;

/**
 * Returns the body of the container for part types 8 and 32.
 */
final class ChartPartReader extends DocumentStory2
{
	@Override
	final ContainerNode3 findHandler(ActionContext ctx) throws Exception
	{
		switch (ctx.getTypeId())
		{
			case 8:
			case 32:
				// The context is advanced before the body is returned. Any other part type throws.
				ctx.advance();
				FieldStoryVisibility body;
				return body = ((StoryContainer)this.getContainer()).getBody();
			default:
				throw new IllegalStateException("Unexpected part type.");
		}
	}
}
