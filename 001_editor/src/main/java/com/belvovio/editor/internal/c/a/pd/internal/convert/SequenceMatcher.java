/*
 * Chains two matchers: input goes to first until first stops matching and is able to end, then to
 * second. Completion needs both parts to be satisfied.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;

/**
 * 
 * <summary>
 *     Matches one matcher followed by another.
 * </summary>
 * 
 */
class SequenceMatcher extends ContentMatcher
{
	private ContentMatcher first;
	private ContentMatcher second;

	public SequenceMatcher(MatcherContext lastResult, ContentMatcher first, ContentMatcher
		second)
	{
		super(lastResult);
		this.first = first;
		this.second = second;
	}

	@Override
	public void collectFrom(ListBuilder builder)
	{
		this.first.collectFrom(builder);
		this.second.collectFrom(builder);
	}

	@Override
	public ContentMatcher advance(String ns, String name)
	{
		ContentMatcher firstResult = this.first.advance(ns, name);

		if (firstResult != ContentMatcher.noMatch())
		{
			// first is replaced by its result, and once that result is a TerminalMatcher the
			// sequence collapses to second.
			this.first = firstResult;
			return firstResult instanceof TerminalMatcher ? this.second : this;
		}
		else if (this.first.canEnd())
		{
			// Second's result is returned directly, which drops this wrapper and the finished
			// first part.
			return this.second.advance(ns, name);
		}
		else
		{
			return ContentMatcher.noMatch();
		}
	}

	@Override
	public boolean isComplete()
	{
		// Either first is complete and second may end, or first may end and second is complete.
		if (first.isComplete())
			return second.canEnd();
		else if (first.canEnd())
			return second.isComplete();
		else
			return false;
	}

	@Override
	boolean canEnd()
	{
		if (first.canEnd())
			return second.canEnd();
		else
			return false;
	}
}
