package com.belvovio.editor.internal.markdown.visitors;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownConvertContext;
import com.belvovio.editor.internal.c.a.pd.internal.rules3.CodeIndent;

/*
 *  Indented Code Visitor.
 */
public class IndentedCodeVisitor extends MarkdownVisitor {
    
    /*
     * Writes four spaces and pushes the code indent rule.
     */
    @Override
    public boolean visitElement(Element node, MarkdownConvertContext context) {
    	// The four spaces are written before CodeIndent is pushed, so this write happens outside
    	// that rule. exitElement pops the rule again.
    	context.pushIndex(12);
    	context.getListState().write(context, "    ");
    	context.getListState().push(new CodeIndent());
    	return false;
    }

	@Override
    public boolean exitElement(Element node, MarkdownConvertContext context) {
    	// Pops the CodeIndent pushed in visitElement. The two calls must stay paired.
    	context.getListState().pop();
    	context.finishRendering();
    	return false;
    }
  
    /*
     *  Executes spacingBefore() method which returns
     * an integer configured for spacing before indented code blocks.
     */
    @Override
    public int spacingBefore(MarkdownConvertContext context) {
        if (context.getPrevious() != null && context.getPrevious().getRule().isBlock()) {
            return 3;
        }
        return 2;
    }
    
    /*
     * Executes spacingBetween() method which returns
     * an integer configured for spacing between indented code blocks.
     */     
    @Override
    public int spacingBetween(MarkdownConvertContext context, MarkdownConvertContext next) {
    // Returns 3 only when the formatter is 1 and this rule carries flag 0x10 (16); otherwise 2.
    if ((context.getRule().getFlags() & 0x10) == 16 &&
    		context.getOptions().getFormatter() == 1) {
            return 3;
        }
        return 2;
    }
    
    /*
     * Executes joinPriority() method which returns an auxiliary integer,
     * needed for joining the renderings of the child elements.
     */    
    @Override
    public int joinPriority(MarkdownConvertContext context, MarkdownConvertContext next) {
    	// For span-flagged children the values are the reverse of ListVisitor's: join 3, wrap 2.
    	if ((next.getRule().getFlags() & 0x10000) == 65536) {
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
        if ((next.getRule().getFlags() & 0x10000) == 65536) {
            return 2;
        }
        return 0;
    }

    /*
     *  Executes allowsWrap() method which returns a boolean value showing whether wrapping is allowed.
     */      
    @Override
    public boolean allowsWrap() {
        // Disables wrapping. This is the only shown override of the default true.
        return false;
    }
    
}
