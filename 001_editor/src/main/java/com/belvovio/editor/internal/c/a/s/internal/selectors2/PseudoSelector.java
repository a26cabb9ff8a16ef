package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/** 
 The base class of css classes that are pseudo elements.
*/
public abstract class PseudoSelector extends SelectorBase implements PseudoCondition
{
    private String name = null;

    /**
     * Stored as given; NotSelector passes "not(" with the parenthesis.
     */
    protected PseudoSelector(String name)
    {
        this.name = name;
    }

    /**
     Gets the specificity value for the given Selector2.
     
     @return The specificity value.
    */
    @Override 
    public int getSpecificity()
    {
        // Every pseudo-class adds 10 to specificity unless a subclass overrides this.
        return 10;
    }

    /**
     Converts this instance into its CSS representation.
     
     @return The CSS text representation.
    */
    @Override 
    public String toCss()
    {
        // Char 58 is ':', so the name "root" prints as ":root".
        return StringHelper.concat(new Object[] { ((char)58), this.name });
    }

    /**
     Gets the name of the pseudo elements.
     
     @return The name of the pseudo elements.
    */
    public final String getName()
    {
        return this.name;
    }
}
