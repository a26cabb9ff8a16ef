/*
 * Describes the font element as a container node that reports its tag name and category bytes,
 * needs no serialization preparation, and copies itself as a new element that carries only its
 * attributes.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/** 
 <para>Module allows to markup coloured text to fonts.</para>
*/
public final class FontElement extends ContainerElement {
    /** 
     <para>Module tag name. Constant = "font".</para>
    */
    @Public
    public static final String TagName = "font";

    public FontElement() {
    }

    @Override
    public String getElementName() {
        return TagName;
    }

    @Override
    public byte getCategory() {
        // Category 18 has bit 1 clear, so HeadElement.appendElement and prependElement reject a
        // font element as non-metadata content.
        return 18;
    }

    @Override
    public byte getAllowedContentCategory() {
        return 16;
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {
    }

    @Override
    public HtmlElement copy() {
        final FontElement clonedElement = new FontElement();
        AttributeCollection.copyAttributes(getAttributes(), clonedElement.getAttributes(), null);
        return clonedElement;
    }
    

    @Override
    public Object deepClone() {
        // deepClone goes through copy, so the clone keeps the attributes but gets no children or
        // parent.
        return this.copy();
    }
}
