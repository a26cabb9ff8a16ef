package com.belvovio.editor.internal.markdown.visitors;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownConvertContext;

/*
 *  Visitor for fenced code blocks.
 */
public class CodeBlockVisitor extends MarkdownVisitor {
    
    /*
     *  Opens a code fence, followed by the language from the "lang" attribute if present.
     */
    @Override
    public boolean visitElement(Element node, MarkdownConvertContext context) {
        context.pushIndex(14);
        // Output is the fence, then the lang attribute value as written, then CRLF, e.g.
        // "```java\r\n" for lang="java".
        context.getListState().write(context, FILTER_CODEFENCE);        
        if (node.hasAttribute("lang")) {
        	context.getListState().write(context, node.getAttribute("lang"));
        }                     
        context.getListState().write(context, "\r\n");
        return false;
    }

    /*
     *  Closes the code fence.
     */
	@Override
    public boolean exitElement(Element node, MarkdownConvertContext context) {    
        // In a non-loose context, a CRLF is written first so the closing fence starts on its own
        // line. In a loose context the fence follows directly.
        if (!context.isLoose()) {
        	context.getListState().write(context, "\r\n");
        }
        context.getListState().write(context, FILTER_CODEFENCE);
        context.finishRendering();
        return false;
    }

    /*
     * Executes spacingBefore() method which returns
     * an integer configured for spacing before code blocks.
     */    
    @Override
    public int spacingBefore(MarkdownConvertContext context) {
        // Fixed at 2 regardless of the previous sibling, unlike BlockVisitor, which returns 3
        // after a block.
        return 2;
    }
    
    /*
     * Executes spacingBetween() method which returns
     * an integer configured for spacing between code blocks.
     */     
    @Override
    public int spacingBetween(MarkdownConvertContext context, MarkdownConvertContext next) {        
    	return 2;
    }
    
    // region Constants

    /*
     *  Code fence marker.
     */
    private static final String FILTER_CODEFENCE = "```";

    // endregion
}
