/*
 * Models the MAIN sectioning element. It overrides the FlowElement category 6 with 2, and
 * cloneElement, which deepClone calls, returns a new MAIN holding a copy of this element's
 * attributes.
 */
package com.belvovio.editor.htmlcss.sectioning;

import com.belvovio.editor.htmlcss.dom.Node;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.utils.common.Public;

public final class MainElement extends FlowElement {
    @Public
    public static final String TagName = "main";
    
    @Override
    public String getElementName(){
        return "main";
    }
    
    @Override
    public int getCategory(){
        return 2;
    }
    
    @Override
    public Node cloneElement(){
        MainElement copy = new MainElement();
        AttributeCollection.copyAttributes(super.getAttributes(), copy.getAttributes(), null);
        return copy;
    }
    
    @Override
    public Object deepClone(){
        return this.cloneElement();
    }
}
