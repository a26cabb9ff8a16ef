/*
 * Computes the sign of exactly one argument with Math.signum: -5 gives -1, 0 gives 0, 2.5 gives 1.
 * A negative result is never shown red.
 */
package com.belvovio.editor.internal.layout4;

final class SignFunction extends CompositeTask
{
	@Override
    protected final ResultValue combine(NodeList2 values)
	{
		NumericFieldValue result = NumericFieldValue.create(values.get(0), Math.signum(values.get(0).doubleValue()));
		result.setRedNegative(false);
		return result;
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
