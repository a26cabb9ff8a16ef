package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/** 
 <para>The figcaption element represents a caption or legend for the rest of the contents of the figcaption element's parent figure element, if any.</para>
*/
public final class FigcaptionElement extends ContainerElement {
    /** 
     <para>Module tag name; constant = "figcaption".</para>
    */
    @Public
    public static final String TagName = "figcaption";

    /**
     * The element has no state beyond what ContainerElement holds, so the default constructor
     * needs no setup.
     */
    public FigcaptionElement() {
    }

    @Override
    public String getElementName() {
        return TagName;
    }

    @Override
    public byte getCategory() {
        return 0;
    }

    @Override
    public byte getAllowedContentCategory() {
        return 2;
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {
    }

    @Override
    public HtmlElement copy() {
        final FigcaptionElement clonedElement = new FigcaptionElement();
        // Only attributes are copied; the clone has no parent and no children, which matches the
        // copy contract stated on the other elements.
        AttributeCollection.copyAttributes(super.getAttributes(), clonedElement.getAttributes(), null);
        return clonedElement;
    }
    

    @Override
    public Object deepClone() {
        // This delegates to copy, so a deep clone also drops all child content.
        return this.copy();
    }
}
