package com.belvovio.editor.internal.layout4;

/**
 * Implements the AND logical operator. Returns true if both operands are true.
 */
final class LogicalAndFunction extends CompositeTask
{
    @Override
    protected final ResultValue combine(NodeList2 j)
    {
        // minCount and maxCount both return 2, so only arguments 0 and 1 are read, and isSkipped
        // never skips one.
        return new BooleanValue(j.get(0).toBoolean() && j.get(1).toBoolean());
    }

    @Override
    protected final int minCount()
    {
        return 2;
    }

    @Override
    protected final int maxCount()
    {
        return 2;
    }

    @Override
    protected final boolean isSkipped(int argIndex)
    {
        return false;
    }
}
