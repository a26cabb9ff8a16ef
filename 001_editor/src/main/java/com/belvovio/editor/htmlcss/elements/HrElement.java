package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.PlainElementBase;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/** 
 <para>Content module providing the horizontal rule element, representing a paragraph-level thematic break</para>
*/
public class HrElement extends PlainElementBase {
    /** 
     <para>Element tag name.</para>
    */
    @Public
    public static final String TagName = "hr";

    public HrElement() {
    }

    @Override
    public String getElementName() {
        return TagName;
    }

    @Override
    public byte getCategory() {
        // This element is void, since it extends PlainElementBase rather than ContainerElement.
        return 2;
    }

    /**
     Override for custom serialization preparation, if needed.
    */
    @Override
    public void prepareSerialization(SerializationOptions options) {
    }

    /**
     <para>Make a deep copy of this element.</para>
     <para>The resulting element will neither have any parent element, 
     nor any child elements.</para>
     
     @return Copy of this element, including its attributes.
    */
    @Override
    public HtmlElement copy() {
        final HrElement clonedElement = new HrElement();
        // Only attributes are copied, and the clone has no parent.
        AttributeCollection.copyAttributes(super.getAttributes(), clonedElement.getAttributes(), null);
        return clonedElement;
    }
    

    @Override
    public Object deepClone() {
        // This delegates to copy, so the result matches it exactly.
        return this.copy();
    }
}
