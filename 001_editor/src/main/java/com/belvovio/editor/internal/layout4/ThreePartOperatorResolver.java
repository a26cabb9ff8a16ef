/*
 * Resolves a three-part conditional: exactly three parts are required; a BooleanValue first part
 * selects the second part when true and the third when false, and any other first part yields the
 * second.
 */
package com.belvovio.editor.internal.layout4;

final class ThreePartOperatorResolver extends CompositeTask
{
    @Override
    protected final ResultValue combine(NodeList2 parts)
    {
        if (parts.get(0) instanceof BooleanValue)
        {
            if (parts.get(0).toBoolean()) return parts.get(1);
            else return parts.get(2);
        }

        return parts.get(1);
    }

    @Override
    protected final int minCount()
    {
        return 3;
    }

    @Override
    protected final int maxCount()
    {
        return 3;
    }

    @Override
    protected final boolean isSkipped(int index)
    {
        return true;
    }
}
