package com.belvovio.editor.internal.c.a.s.internal.entropy;

import java.util.HashMap;
import java.util.Map;

/**
 * Computes entropy terms once each: the value of a term is kept under the term itself (by its
 * equals/hashCode) and returned for every equal term asked later.
 */
public abstract class EntropyCalculator
{
    private final Map<EntropySource, Double> values = new HashMap<EntropySource, Double>();

    protected final double calculate(EntropySource source)
    {
        Double value = values.get(source);
        if (value == null)
        {
            value = source.getEntropy();
            values.put(source, value);
        }
        return value;
    }
}
