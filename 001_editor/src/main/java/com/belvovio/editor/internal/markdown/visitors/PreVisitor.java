package com.belvovio.editor.internal.markdown.visitors;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownConvertContext;

/*
 *  Visitor for pre elements.
 *  Turns inline mode off and tight mode on before forwarding the element;
 *  spacing and flags are taken from a DefaultSpacing instance.
 */
public class PreVisitor extends DelegatingVisitor{
    
    // Supplies spacing and flags.
    private DefaultSpacing delegate = new DefaultSpacing();
        
    @Override
    public boolean visitElement(Element elementNode, MarkdownConvertContext context) {
        // Both switches are set before forwarding, so the target visitor already sees non-inline,
        // tight mode when it handles the element.
        context.setInline(false);
        context.setTight(true);
        return super.visitElement(elementNode, context);
    }

    /**
     * Spacing and flags come from DefaultSpacing. Priorities, mode, isBlock and allowsWrap stay at
     * the MarkdownVisitor defaults.
     */
    @Override
    public int spacingBefore(MarkdownConvertContext context) {
        return delegate.spacingBefore(context);
    }  

    @Override
    public int spacingBetween(MarkdownConvertContext context, MarkdownConvertContext next) {
        return delegate.spacingBetween(context, next);
    }

    @Override
    public int getFlags() {
        return delegate.getFlags();
    }
    
}
