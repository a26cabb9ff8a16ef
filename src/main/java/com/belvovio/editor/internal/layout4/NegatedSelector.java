/*
 * Negates a wrapped selector: it matches exactly the elements the inner selector rejects, keeps
 * the inner selector's specificity, and prints as :not(...).
 */
package com.belvovio.editor.internal.layout4;

final class NegatedSelector extends VersionedBase
{
    private AbstractHtmlSaver inner;

    NegatedSelector(AbstractHtmlSaver inner)
    {
        this.inner = inner;
    }

    @Override
    final boolean matches(XmlNode2 element, int sourceIndex)
    {
        return !inner.matches(element, sourceIndex);
    }

    @Override
    final Specificity getSpecificity()
    {
        return inner.getSpecificity();
    }

    @Override
    final String toCssString()
    {
        return new StringBuilder(":not(").append(inner.toCssString()).append(")").toString();
    }

    /** 
     Returns the negation in function form, without the leading colon.
    */
    @Override
    protected final String getKey()
    {
        // Example: an inner selector printing p gives the key not(p), while toCssString gives
        // :not(p).
        return new StringBuilder("not(").append(inner.toCssString()).append(")").toString();
    }

}
