package com.belvovio.editor.internal.c.a.pd.internal.layout11;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.layoutmodel.LayoutResult;

public abstract class BlockElement extends LayoutNode implements BlockVisitor
{
	public BlockElement(String target, int unit, int padding, int tokens, LayoutOptions options)
	{
		super(target, unit, padding, tokens, options);
	}

	/**
	 * <p>
	 * Traverses the layout state and tries to match the given block elements at each position.
	 * </p>
	 *
	 * @param state
	 * 					The layout state.
	 * @param children
	 * 					The child elements.
	 * @param until
	 * 					The position of the child elements (-1 means don't care).
	 *
	 * @return
	 * 					The collected layout result.
	 */
	public static LayoutResult walk(LayoutState state, BlockElement[] children, int until)
	{
		// This uses the same matching rules as the inline walk, with accept in place of the
		// cursor's walk.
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
						matched = state.accept(children[index]);
					}
					else
					{
						if (state.position() == start + until)
						{
							matched = state.accept(children[index]);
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
				 * Skip when nothing matched or the state is not at its last position.
				 */
				state.skip();
			}

			/**
			 * Move to the next position.
			 */
			state.next();
		}

		// Returns the base result unchanged when nothing was collected.
		return state.toResult();
	}

	/**
	 * <p>
	 * Creates a layout state over the given layout result and runs the traversal with it.
	 * </p>
	 *
	 * @param line
	 * 					The layout result.
	 * @param children
	 * 					The child elements.
	 *
	 * @return
	 * 					The collected layout result.
	 */
	public static LayoutResult walkWithContext(LayoutResult line, String source, String pseudo, String context,
											  BlockElement[] children, Disposable disposable)
	{
		// Passing -1 lets children be tried at every start position.
		LayoutResult subordinate = walk(new LayoutState(line, source, pseudo, context, disposable), children, -1);
		return subordinate;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType()
	{
		return LayoutTypes.BLOCK_TYPE;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName()
	{
		return BlockNames.format(tag());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean accept(LayoutNode visitor)
	{
		// Only BlockElement visitors are accepted.
		return com.belvovio.editor.internal.c.a.pd.internal.runtime.TypeChecks.isInstance(visitor, BlockElement.class);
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
	public boolean accept(LayoutState state)
	{
		// Returning false means a plain block node never matches during a walk.
		return false;
	}
}
