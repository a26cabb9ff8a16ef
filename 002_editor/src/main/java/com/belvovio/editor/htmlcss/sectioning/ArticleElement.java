/*
 * Models the ARTICLE sectioning element. It keeps the FlowElement category 6 and kind 2, and
 * cloneElement, which deepClone calls, returns a new ARTICLE holding a copy of this element's
 * attributes.
 */
package com.belvovio.editor.htmlcss.sectioning;

import com.belvovio.editor.htmlcss.dom.Node;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.utils.common.Public;

public final class ArticleElement extends FlowElement {
    @Public
    public static final String TagName = "article";
    
    @Override
    public String getElementName(){
        return "article";
    }
    
    @Override
    public Node cloneElement(){
        ArticleElement copy = new ArticleElement();
        AttributeCollection.copyAttributes(super.getAttributes(), copy.getAttributes(), null);
        return copy;
    }
    
    @Override
    public Object deepClone(){
        return this.cloneElement();
    }
}
