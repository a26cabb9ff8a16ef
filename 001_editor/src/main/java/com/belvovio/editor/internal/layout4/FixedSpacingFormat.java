/*
 * Composite task that takes no arguments, since minCount and maxCount are both 0, skips no index
 * and always combines to BooleanValue true.
 */
package com.belvovio.editor.internal.layout4;

final class FixedSpacingFormat extends CompositeTask
{
	@Override
	protected final ResultValue combine(NodeList2 values)
	{
		return new BooleanValue(true);
	}
	@Override
	protected final int minCount()
	{
		return 0;
	}
	@Override
	protected final int maxCount()
	{
		return 0;
	}
	@Override
	protected final boolean isSkipped(int index)
	{
		return false;
	}
}
