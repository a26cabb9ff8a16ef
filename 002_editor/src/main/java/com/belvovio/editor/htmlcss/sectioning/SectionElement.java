/*
 * Models the SECTION sectioning element. It keeps the FlowElement category 6 and kind 2, and
 * cloneElement, which deepClone calls, returns a new SECTION holding a copy of this element's
 * attributes.
 */
package com.belvovio.editor.htmlcss.sectioning;

import com.belvovio.editor.htmlcss.dom.Node;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.utils.common.Public;

public final class SectionElement extends FlowElement {
    @Public
    public static final String TagName = "section";
    
    @Override
    public String getElementName(){
        return "section";
    }
    
    @Override
    public Node cloneElement(){
        SectionElement copy = new SectionElement();
        AttributeCollection.copyAttributes(super.getAttributes(), copy.getAttributes(), null);
        return copy;
    }
    
    @Override
    public Object deepClone(){
        return this.cloneElement();
    }
}
