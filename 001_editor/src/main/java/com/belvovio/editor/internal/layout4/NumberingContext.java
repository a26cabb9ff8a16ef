/*
 * Holds list numbering state on top of a ChartBase built from a StyleCache: the current list
 * level, which starts at 1, an optional list level definition, and a NumberingCache made on first
 * request.
 */
package com.belvovio.editor.internal.layout4;

final class NumberingContext extends ChartBase
{
    private int level;
    private NumberingCache numberingCache;
    private AbstractListLevel numberingDefinition;

    public NumberingContext(StyleCache styleCache)
    {
        super(styleCache);
        this.level = 1;
    }

    /** Current list level. */
    final int getLevel() 
    {
        return level;
    }

    final void setLevel(int value) 
    {
        level = value;
    }

    final AbstractListLevel getNumberingDefinition() 
    {
        return numberingDefinition;
    }

    final void setNumberingDefinition(AbstractListLevel value) 
    {
        numberingDefinition = value;
    }

    /** Creates the numbering cache on first use. */
    public final NumberingCache getNumberingCache() 
    {
        if (numberingCache == null)
        {
            // The cache is built from the document of getContext() at the first call, so the
            // context must be in place by then.
            numberingCache = new NumberingCache(getContext().getDocument());
        }
        return numberingCache;
    }
}
