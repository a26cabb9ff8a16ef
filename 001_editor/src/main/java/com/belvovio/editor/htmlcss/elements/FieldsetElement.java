/*
 * Models a fieldset container whose child check makes an exception for legends. checkChildContent
 * rejects null, accepts a LegendElement at once and sends every other child to the inherited rule.
 * The element keeps no state of its own, so prepareSerialization does nothing and copy clones only
 * the attributes.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/** Represents the &lt;fieldset&gt; HTML element.*/
public final class FieldsetElement extends ContainerElement {

    /** Tag name of this element. */
    @Public
    public static final String TagName = "fieldset";

    /** {@inheritDoc}*/
    @Override
    public String getElementName() {
        return "fieldset";
    }

    /** {@inheritDoc}*/
    @Override
    public byte getCategory() {
        return 2;
    }

    /** {@inheritDoc}*/
    @Override
    public byte getAllowedContentCategory() {
        return 2;
    }

    /** {@inheritDoc}*/
    @Override
    public <T extends HtmlElement> ValidationResult checkChildContent(T childElement) {
        // A null child is an error rather than a failed ValidationResult.
        if (childElement == null)
            throw new NullPointerException("childElement");
        
        // a legend is always accepted inside a fieldset
        if (ObjectExtensions.getType(childElement) == Operators.typeOf(LegendElement.class))
            return ValidationResult.SUCCESS;
        // Any other child goes to the base check. The test above compares exact runtime types, so
        // a subclass of LegendElement also lands here.
        return super.checkChildContent(childElement);
    }

    /** {@inheritDoc}*/
    @Override
    protected void prepareSerialization(SerializationOptions options) {
    }

    /** {@inheritDoc}*/
    @Override
    public HtmlElement copy() {
        FieldsetElement elem = new FieldsetElement();
        // A null exclusion list copies all attributes.
        AttributeCollection.copyAttributes(this.getAttributes(), elem.getAttributes(), null);
        return elem;
    }

    /**
     * Delegates to copy, so children are not cloned.
     */
    @Override
    public Object deepClone() {
        return copy();
    }
}
