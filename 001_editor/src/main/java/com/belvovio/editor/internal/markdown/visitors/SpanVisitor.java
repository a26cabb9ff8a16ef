package com.belvovio.editor.internal.markdown.visitors;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownConvertContext;

/*
 *  Visitor for span-like elements and text.
 */
public class SpanVisitor extends MarkdownVisitor {
	
    /*
     *  Pushes the inline index and returns true.
     */
    @Override
    public boolean visitElement(Element node, MarkdownConvertContext context) {
        // Unlike the other shown visitors, this returns true from visitElement, exitElement and
        // visitText. Text nodes push the same index 23 as elements.
        context.pushIndex(23);
        return true;
    }

    /*
     * Always returns true.
     */   
    @Override
    public boolean exitElement(Element node, MarkdownConvertContext context) {
        return true;
    }

    /*
     *  Pushes the inline index and returns true.
     */     
    @Override
    public boolean visitText(Text out, MarkdownConvertContext context) {
        context.pushIndex(23);
        return true;
    }

    /*
     *  Executes isBlock() method which returns a boolean value.
     */     
    @Override
    public boolean isBlock() {
        return true;
    }
    
    /*
     *  Gets the flags of this visitor.
     */      
    @Override
    public int getFlags() {
    	// 65536 (0x10000) is the bit that BlockVisitor, ListVisitor, IndentedCodeVisitor and
    	// EmphasisVisitor test on the next rule in their priority methods.
    	return 65536;
    }

}
