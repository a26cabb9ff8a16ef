package com.belvovio.editor.internal.markdown.visitors;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownConvertContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.rules3.BlockquoteRule;

/*
 *  List block visitor.
 */
public class ListVisitor extends MarkdownVisitor {
    
    /*
     *  Enters a list: the outermost list pushes a rule, then the level is increased.
     */
    @Override
    public boolean visitElement(Element node, MarkdownConvertContext context) {
        // Only the outermost list (level 0 on entry) pushes a BlockquoteRule, so nested lists
        // share it. exitElement pops it when leaving level 1, so entry and exit must stay paired
        // or the rule stack and level drift apart.
        if (context.getLevel() == 0){
        	context.getListState().push(new BlockquoteRule());
        }
        context.setLevel(context.getLevel() + 1);
        context.pushIndex(9);
        return false;
    }

    /*
     *  Leaves a list: the outermost list pops its rule, then the level is decreased.
     */
	@Override
    public boolean exitElement(Element node, MarkdownConvertContext context) {
        
    	// Nothing was written since the list started.
    	if (context.getListState().getIndex() == context.getBlockIndex()) {
    		// When the list-state index still equals the block index, one empty write is made, so
    		// an empty list still makes a write call before finishRendering.
    		context.getListState().write(context, StringUtil.EMPTY);
        }
        // The pop happens before the level is decremented, so this check against 1 mirrors the
        // level-0 test in visitElement.
        if(context.getLevel() == 1 ){
        	context.getListState().pop();
        }
        context.setLevel(context.getLevel() - 1);
        context.finishRendering();
        return false;    
    }
    
    /*
     * Executes spacingBefore() method which returns
     * an integer configured for spacing before lists.
     */
    @Override
    public int spacingBefore(MarkdownConvertContext context) {
        return 2;
    }
        
    /*
     * Executes spacingBetween() method which returns
     * an integer configured for spacing between lists.
     */     
    @Override
    public int spacingBetween(MarkdownConvertContext context, MarkdownConvertContext next) {
    	// Returns 2 only when the formatter is 1 and this rule carries flag 0x40 (64) or 0x1 (1).
    	// Every other case, including other formatters, returns 3.
    	if ((context.getRule().getFlags() & 0x40) == 64 &&
    			context.getOptions().getFormatter() == 1) {        
            return 2;
        } else if ((context.getRule().getFlags() & 1) == 1 &&
        		context.getOptions().getFormatter() == 1) {  
            return 2; 
        }
        return 3;
    }
    
    /*
     *  Gets the flags of this visitor.
     */ 
    @Override
    public int getFlags() {
    	return 8;  
    }
    
    /*
     * Executes joinPriority() method which returns an auxiliary integer,
     * needed for joining the renderings of the child elements.
     */     
    @Override
    public int joinPriority(MarkdownConvertContext context, MarkdownConvertContext next) {
        // Span-flagged (65536) children join at 2 but wrap at 3. Other children get 0 for both.
        if ((next.getRule().getFlags() & 0x10000) == 65536) {
            return 2;
        }
        return 0;
    }

    /*
     * Executes wrapPriority() method which returns an auxiliary integer,
     * needed for wrapping the renderings of the child elements.
     */     
    @Override
    public int wrapPriority(MarkdownConvertContext context, MarkdownConvertContext next) {
        if ((next.getRule().getFlags() & 0x10000) == 65536) {
            return 3;
        }
        return 0;
    }
}
