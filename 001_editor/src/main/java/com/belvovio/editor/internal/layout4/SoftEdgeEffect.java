/*
 * Negates the boolean value of its only argument; minCount and maxCount both return 1, and no
 * index is ever skipped.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Evaluates to the negation of its single argument.
 */
final class SoftEdgeEffect extends CompositeTask
{
	@Override
	protected final ResultValue combine(NodeList2 results)
	{
		return new BooleanValue(!results.get(0).toBoolean());
	}

	@Override
	protected final int minCount()
	{
		return 1;
	}

	@Override
	protected final int maxCount()
	{
		return 1;
	}

	@Override
	protected final boolean isSkipped(int index)
	{
		return false;
	}
}
