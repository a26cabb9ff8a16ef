/*
 * Builds a declaration block from an existing StyleDeclarations set by copying each non-null value
 * for ids 0 up to the context count, together with its important flag, and keeps a link to that
 * source. Every write through putItem, whether during this copy or later through setProperty or
 * setCssText, also clears flag two on the source for that id.
 */
package com.belvovio.editor.internal.c.a.s.internal.counter;

import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.css.internal.types.StyleDeclarations;

public class DeclarationBlockCopy extends DeclarationBlock
{
	public DeclarationBlockCopy(StyleDeclarations baseDeclairations, StyleResolver context)
	{
		super(context);
		// Assigned before the copy loop because the overridden putItem below uses source on every
		// call.
		source = baseDeclairations;

		int count = context.getCount();
		for (int i = 0; i < count; i++)
		{
			Token value = baseDeclairations.getValue(i);
			if (value != null)
			{
				putItem(i, value, baseDeclairations.isImportant(i));
			}
		}
	}

	@Override
	public void putItem( int formatId, Token value, boolean isImportant)
	{
		super.putItem(formatId, value, isImportant);
		source.setFlagTwo(formatId, false);
	}

	private StyleDeclarations source;
}
