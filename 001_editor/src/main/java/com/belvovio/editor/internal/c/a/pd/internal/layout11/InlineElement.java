package com.belvovio.editor.internal.c.a.pd.internal.layout11;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.layoutmodel.LayoutResult;

public abstract class InlineElement extends LayoutNode implements InlineVisitor
{
	protected InlineElement(String target, int unit, int padding, int tokens, LayoutOptions options)
	{
		super(target, unit, padding, tokens, options);
	}

	/**
	 * <p>
	 * Traverses the cursor and tries to match the given inline elements at each position.
	 * </p>
	 *
	 * @param state
	 * 					The layout cursor.
	 * @param children
	 * 					The child elements.
	 * @param until
	 * 					The position of the child elements (-1 means don't care).
	 *
	 * @return
	 * 					the final state of the cursor.
	 */
	public static boolean walk(LayoutCursor state, InlineElement[] children, int until)
	{
		// Children are tried in order only where the cursor is at a start, and the first match
		// wins. With until >= 0, trying happens only at position start + until and stops after a
		// match. For example, start 4 and until 2 try only at 6.
		boolean positioned = false;
		int start = state.position();

		while (state.hasNext())
		{
			boolean matched = false;
			if (!positioned && state.atStart())
			{
				int count = children.length;
				for (int index = 0; !matched && index < count; index++)
				{
					if (until < 0)
					{
						matched = state.walk(children[index]);
					}
					else
					{
						if (state.position() == start + until)
						{
							matched = state.walk(children[index]);
							if (matched)
							{
								positioned = true;
							}
						}
					}
				}
			}

			// The skip is left out only when a match ends on the last position.
			if (!matched || !state.isLast())
			{
				/**
				 * Skip when nothing matched or the cursor is not at its last position.
				 */
				state.skip();
			}

			/**
			 * Move to the next position.
			 */
			state.next();
		}

		// Reports the cursor's done state, not whether any child matched.
		return state.isDone();
	}

	/**
	 * <p>
	 * Creates a cursor over the given layout result and runs the traversal with it.
	 * </p>
	 *
	 * @param line
	 * 					The layout result.
	 * @param offset
	 * 					The offset of the child element.
	 * @param children
	 * 					The child elements.
	 *
	 * @return
	 * 					the final state of the cursor.
	 */
	public static boolean walkWithContext(LayoutResult line, String source, String pseudo, String context,
										  int offset, InlineElement[] children, int[] pseudoElements, int[][] ranges,
										  Disposable disposable)
	{
		// Passing -1 lets children be tried at every start position.
		boolean updated = walk(new LayoutCursor(line, source, pseudo, context, offset, pseudoElements, ranges, disposable), children, -1);
		return updated;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType()
	{
		return LayoutTypes.INLINE_TYPE;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName()
	{
		return InlineNames.format(tag());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean accept(LayoutNode visitor)
	{
		return com.belvovio.editor.internal.c.a.pd.internal.runtime.TypeChecks.isInstance(visitor, InlineElement.class);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isBlock()
	{
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean walk(LayoutCursor state)
	{
		// Returning false means a plain inline node never matches during a walk.
		return false;
	}
}
