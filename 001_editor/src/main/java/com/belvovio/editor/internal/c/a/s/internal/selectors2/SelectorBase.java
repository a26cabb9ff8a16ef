package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.counter.AbstractFormatNode;

/** 
 Represents the base class of non-combinator selectors.
*/
public abstract class SelectorBase implements SelectorCondition
{
    /**
     * Null until setContext is called; ClassSelector reads it in matches, so it must be set before
     * matching.
     */
    private AbstractFormatNode context = null;
    
    /**
     Sets the context for this selector.
     
     @param context The context.
    */
    public void setContext(AbstractFormatNode context)
    {
        this.context = context;
    }
    
    /**
     Gets the current context.
     
     @return The current context.
    */
    protected final AbstractFormatNode getContext()
    {
        return this.context;
    }
}
