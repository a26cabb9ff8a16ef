package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/** 
 <para>The figure element represents some flow content, optionally with a caption, that is self-contained (like a complete sentence) and is typically referenced as a single unit from the main flow of the document.</para>
*/
public final class FigureElement2 extends ContainerElement {
    /** 
     <para>Module tag name; constant = "figure".</para>
    */
    @Public
    public static final String TagName = "figure";

    public FigureElement2() {
    }

    @Override
    public String getElementName() {
        return TagName;
    }

    @Override
    public byte getCategory() {
        return 2;
    }

    @Override
    public byte getAllowedContentCategory() {
        return 2;
    }

    @Override
    public <T extends HtmlElement> ValidationResult checkChildContent(T childElement) {
        // A figcaption child is accepted here without asking the base class. Every other child,
        // and a null child, is handled by the base rules.
        if (childElement != null && Operators.is(childElement, FigcaptionElement.class)) {
            return ValidationResult.SUCCESS;
        }

        // Everything except figcaption is validated against the allowed content category returned
        // above.
        return super.checkChildContent(childElement);
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {
    }

    @Override
    public HtmlElement copy() {
        final FigureElement2 clonedElement = new FigureElement2();
        // Only attributes are copied. Any figcaption or flow children stay with the original
        // element.
        AttributeCollection.copyAttributes(super.getAttributes(), clonedElement.getAttributes(), null);
        return clonedElement;
    }
    

    @Override
    public Object deepClone() {
        // Same as copy: children are not cloned.
        return this.copy();
    }
}
