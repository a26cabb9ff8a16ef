/*
 * Renders a checkbox input as a Markdown task marker through the context's list state: "[X] " when
 * the input is checked, "[ ] " when it is not. It returns false from visitElement, reports itself
 * as a block and carries flag value 16384.
 */
package com.belvovio.editor.internal.markdown.visitors;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLInputElement;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownConvertContext;

public class CheckboxVisitor extends MarkdownVisitor {
    
    @Override
    public boolean visitElement(Element element, MarkdownConvertContext context) {
        context.getListState().write(context, "[");

        // The element must be an HTMLInputElement, because any other element fails this cast with
        // a ClassCastException.
        if (((HTMLInputElement) element).getChecked()) {
            context.getListState().write(context, "X");
        } else {
        	context.getListState().write(context, " ");
        }
        context.getListState().write(context, FILTER_CHECKBOX_BRACKETS_REPLACEMENT);
        return false;
    }
  
    @Override
    public boolean isBlock() {
    	return true;
    }
            
    /*
     *  Gets the flags of this visitor.
     */
    @Override
    public int getFlags() {
        // 16384 is the single bit 0x4000.
        return 16384;
    }
    
    // region Constants and Fields
    
    private static final String FILTER_CHECKBOX_BRACKETS_REPLACEMENT = "] ";
    
    // endregion
}
