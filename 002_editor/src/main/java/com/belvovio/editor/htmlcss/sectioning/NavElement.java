/*
 * Models the NAV sectioning element. It keeps the FlowElement category 6 and kind 2, and
 * cloneElement, which deepClone calls, returns a new NAV with a copy of the attributes.
 */
package com.belvovio.editor.htmlcss.sectioning;

import com.belvovio.editor.htmlcss.dom.Node;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.utils.common.Public;

public final class NavElement extends FlowElement {
    @Public
    public static final String TagName = "nav";

    @Override
    public String getElementName(){
        return "nav";
    }
    
    @Override
    public Node cloneElement(){
        NavElement copy = new NavElement();
        AttributeCollection.copyAttributes(super.getAttributes(), copy.getAttributes(), null);
        return copy;
    }
    
    @Override
    public Object deepClone(){
        return this.cloneElement();
    }
}
