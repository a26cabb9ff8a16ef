package com.belvovio.editor.internal.markdown.visitors;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownConvertContext;
import com.belvovio.editor.internal.c.a.pd.internal.rules.LineBreakRule;

/*
 *  Emphasis visitor.
 */
public class EmphasisVisitor extends MarkdownVisitor {

    /*
    * Writes the opening asterisk.
    */
	@Override
    public boolean visitElement(Element node, MarkdownConvertContext context) {
        // The opening "*" is written without pushing a rule, so exitElement has nothing to pop for
        // it.
        context.pushIndex(1);
        context.getListState().write(context, FILTER_EMPHASIS);
        return false;
    }
    
    /*
     *  Writes the closing asterisk while a LineBreakRule is pushed, then ends rendering.
     * */
	@Override
    public boolean exitElement(Element node, MarkdownConvertContext context) {
        // LineBreakRule(1) is active only for the closing "*" write. It is popped right after,
        // before finishRendering.
        context.getListState().push(new LineBreakRule(1));
        context.getListState().write(context, FILTER_EMPHASIS);
        context.getListState().pop();
        context.finishRendering();
        return false;
    }
    
    /*
     * Executes spacingBefore() method which returns
     * an integer configured for spacing before emphasises.
     */     
    @Override
    public int spacingBefore(MarkdownConvertContext context) {
        // Returns 0 after a rule with flag 0x8000 (32768). After a block rule it returns 0 unless
        // the formatter is 2 and that rule lacks flag 0x1000 (4096). Otherwise it returns 1,
        // including when there is no previous sibling. Example: formatter 2 after a BlockVisitor
        // (flags 0, block) gives 1.
        if (context.getPrevious() != null && ((context.getPrevious().getRule().getFlags() & 0x8000) == 32768)) {
            return 0;
        } else if (context.getPrevious() != null && context.getPrevious().getRule().isBlock()) {
            if (context.getOptions().getFormatter() != 2 ||
                    (context.getPrevious().getRule().getFlags() & 0x1000) == 4096) {
                return 0;
            }
        }
        return 1;
    }
    
    /*
     * Executes spacingBetween() method which returns
     * an integer configured for spacing between emphasises.
     */     
    @Override
    public int spacingBetween(MarkdownConvertContext context, MarkdownConvertContext next) {        
        // With formatter 2, a span-flagged rule gives 1, even though SpanVisitor reports isBlock
        // true. Otherwise any block rule gives 0 and everything else 1.
        if ((context.getRule().getFlags() & 0x10000) == 65536 
                && context.getOptions().getFormatter() == 2) {
        	return 1;
        } else if (context.getRule().isBlock()) {
            return 0;
        }
        return 1;
    }
    
    /*
     *  Executes isBlock() method which returns a boolean value.
     */     
    @Override    
    public boolean isBlock() {
    	return true;
    }
    
    /*
     *  Gets the mode of the emphasis visitor.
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
        // Both priorities are nonzero only for span-flagged children under formatter 2, where each
        // returns 1.
        if ((next.getRule().getFlags() & 0x10000) == 65536
        		&& context.getOptions().getFormatter() == 2) {
            return 1;
        }
        return 0;
    }

    /*
     * Executes wrapPriority() method which returns an auxiliary integer,
     * needed for wrapping the renderings of the child elements.
     */     
    @Override
    public int wrapPriority(MarkdownConvertContext context, MarkdownConvertContext next) {
        if ((next.getRule().getFlags() & 0x10000) == 65536
                && context.getOptions().getFormatter() == 2) {
            return 1;
        }
        return 0;
    }
        
    // region Constants

    /*
     *  Asterisk character.
     */
    private static final String FILTER_EMPHASIS = "*";

    // endregion
}
