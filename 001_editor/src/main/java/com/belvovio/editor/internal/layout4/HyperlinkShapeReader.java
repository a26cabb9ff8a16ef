/*
 * Collects an anchor from type-96 tokens and a target from type-97 tokens, then builds the shape's
 * link from them on a type-95 node. Any token not yet seen is still null at that point.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.UriHelper;

final class HyperlinkShapeReader extends ElementHandler
{
	private ShapeBase shape;
	private String target;
	private String anchor;
	
	HyperlinkShapeReader(RtfImportContext context, ShapeBase shape)
	{
		super(context);
		this.shape = shape;
	}
	
	@Override
	final void onEnterNode()
	{
		if (getOptions().getType() == 95)
		{
			shape.setHRef(UriHelper.buildUri(target, anchor));
		}
	}
	
	@Override
	final void onElementOpen(TextToken token)
	{
		switch (getOptions().getType())
		{
			case 96:
			{
				anchor = token.getText();
				break;
			}
			case 97:
			{
				target = token.getText();
				break;
			}
			default:
			{
				break;
			}
		}
	}
	
	@Override
	final ElementHandler getChildHandler(TypedName name)
	{
		// Types 96 to 98 keep this handler, and every other child gets none.
		switch (name.getType())
		{
			case 96:
			case 97:
			case 98:
			{
				return this;
			}
			default:
			{
				return null;
			}
		}
	}
}
