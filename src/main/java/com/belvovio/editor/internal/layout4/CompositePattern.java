package com.belvovio.editor.internal.layout4;

/**
 * A composite AND pattern that combines two selector patterns.
 *
 * <p>A composite pattern matches only when <strong>both</strong> the first and second patterns match
 * the same element.</p>
 */
class CompositePattern extends AbstractNodeMatcher
{
    private AbstractHtmlSaver first;

    private AbstractNodeMatcher second;

    /**
     * Creates a new composite pattern.
     *
     * @param first the first pattern to apply
     * @param second the second pattern to apply
     */
    CompositePattern(AbstractHtmlSaver first, AbstractNodeMatcher second)
    {
        this.first = first;
        this.second = second;
    }

    /**
     * Tests whether the element matches both patterns.
     *
     * @param element the XML node to test
     * @param prefixIndex the index passed to both patterns
     * @return true if both patterns match
     */
    @Override
    final boolean matches(XmlNode2 element, int prefixIndex)
    {
        // Short-circuits: the second pattern is not tested when the first fails.
        return first.matches(element, prefixIndex) && second.matches(element, prefixIndex);
    }

    /**
     * Gets the combination of both patterns' specificities.
     */
    @Override
    final Specificity getSpecificity()
    {
        return first.getSpecificity().combine(second.getSpecificity());
    }

    /**
     * Gets the concatenated pattern text of both patterns.
     */
    @Override
    final String toCssString()
    {
        // The two texts are joined with no separator.
        return first.toCssString() + second.toCssString();
    }

    /**
     * Delegates to the second pattern.
     */
    @Override
    final boolean isRoot()
    {
        // Only the second pattern decides whether this composite is a root pattern.
        return second.isRoot();
    }

    /**
     * Gets the minimum length required by the second pattern.
     * The first pattern's minimum length is not considered.
     */
    @Override
    final int getPseudoType()
    {
        return second.getPseudoType();
    }

    /**
     * Gets the first pattern in this composite.
     *
     * @return the first pattern
     */
    final AbstractHtmlSaver getFirst()
    {
        return first;
    }

    /**
     * Gets the second pattern in this composite.
     *
     * @return the second pattern
     */
    final AbstractNodeMatcher getSecond()
    {
        return second;
    }

    /**
     * Gets the combined name of both patterns, separated by underscore.
     */
    @Override
    protected final String getKey()
    {
        // Uses getName, not getPatternText, so this name can differ from the pattern text.
        return first.getName() + "_" + second.getName();
    }
}
