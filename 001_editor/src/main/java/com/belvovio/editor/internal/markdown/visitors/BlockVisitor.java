package com.belvovio.editor.internal.markdown.visitors;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownConvertContext;

/*
 *  Visitor for block elements.
 */
public class BlockVisitor extends MarkdownVisitor {
    
    /*
     * Pushes the index for this element's block.
     */
    @Override
    public boolean visitElement(Element element, MarkdownConvertContext context) {
        context.pushIndex(15);
        return false;
    }
    
    /*
     *  Ends rendering of the block.
     */
    @Override
    public boolean exitElement(Element element, MarkdownConvertContext context) {
        context.finishRendering();
        return false;
    }

    /*
     * Executes spacingBetween() method which returns
     * an integer configured for spacing between blocks.
     */
    @Override
    public int spacingBetween(MarkdownConvertContext context, MarkdownConvertContext next) {
        // Returns 3 when this rule and the next child's rule both carry flag 0x10 (16). It also
        // returns 3 when this rule is a block without flag 0x1000 (4096). Otherwise it returns 2.
        // The first test requires next.getNextChild() to be non-null.
        if ((context.getRule().getFlags() & 0x10) == 16 
                && (next.getNextChild().getRule().getFlags() & 0x10) == 16){
            return 3;
        } else if (context.getRule().isBlock() && (context.getRule().getFlags() & 0x1000) != 4096) {
            return 3;
        }
        return 2;
        
    }
    
    /*
     * Executes spacingBefore() method which returns
     * an integer configured for spacing before blocks.
     */
    @Override
    public int spacingBefore(MarkdownConvertContext context) {
        // A block that follows another block rule gets 3. A first child with no previous sibling,
        // or one after a non-block rule, gets 2.
        if (context.getPrevious() != null && context.getPrevious().getRule().isBlock()) {
            return 3;
        }
        return 2;
    }
        
    /*
     *  Executes isBlock() method which returns a boolean value.
     */
    @Override
    public boolean isBlock() {
        return true;
    }
    
    /*
     *  Gets the mode of the block visitor.
     */
    @Override
    public int getMode() {
        return 1;
    }
    
    /*
     * Executes joinPriority() method which returns an auxiliary integer,
     * needed for joining the renderings of the child elements.
     */
    @Override
    public int joinPriority(MarkdownConvertContext context, MarkdownConvertContext next) {
    	// Children whose rule carries flag 0x10000 (65536, the value SpanVisitor.getFlags returns)
    	// get 3; all others get 0. wrapPriority applies the same test and values.
    	if ((next.getRule().getFlags() & 0x10000) == 65536){
            return 3;
        }
    	return 0;
    }

    /*
     * Executes wrapPriority() method which returns an auxiliary integer,
     * needed for wrapping the renderings of the child elements.
     */
    @Override
    public int wrapPriority(MarkdownConvertContext context, MarkdownConvertContext next) {
    	if ((next.getRule().getFlags() & 0x10000) == 65536){
            return 3;
        }
    	return 0;
    }
}
