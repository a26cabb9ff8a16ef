package com.belvovio.editor.internal.c.a.s.internal.entropy;

/**
 * A term whose entropy can be computed. Subclasses define equals/hashCode so that equal terms share one
 * cached value in an {@link EntropyCalculator}.
 */
public abstract class EntropySource
{
    public abstract Double getEntropy();
}
