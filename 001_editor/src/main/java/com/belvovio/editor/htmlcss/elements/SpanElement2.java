/*
 * Models a span, a generic phrasing container that can be given text at construction.
 * checkChildContent accepts children whose category has the phrasing bit, with an exception by
 * name for table. copy carries over only the attributes.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ContentCategory;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.utils.common.Public;

/**
 * A &lt;span&gt; HTML element, which is a generic Phrasing element
 */
public class SpanElement2 extends ContainerElement {

    @Public
    public static final String TagName = "span";

    public SpanElement2() {
        super();
    }

    public SpanElement2(String text) {
        super();
        // Null or empty text adds no text; any other text, even whitespace, is prepended.
        if (!StringExtensions.isNullOrEmpty(text))
            super.prependText2(text);
    }

    @Override
    public String getElementName() {
        return "span";
    }

    @Override
    public byte getCategory() {
        // phrasing and flow content
        return 18;
    }

    @Override
    public byte getAllowedContentCategory() {
        // phrasing content
        return 16;
    }

    @Override
    public <T extends HtmlElement> ValidationResult checkChildContent(T childElement) {
        if (InputValidator.isNull(childElement))
            throw new NullPointerException("childElement");

        // A child passes when every bit of the allowed category 16 is set: e.g. StrongElement
        // gives 18 & 16 = 16 and passes, while RubyTextElement gives 0 & 16 = 0 and is refused
        // unless its name is table.
        if ((childElement.getCategory() & getAllowedContentCategory()) != getAllowedContentCategory()) {
            // special case: a table-element is allowed inside a span element
            if (StringExtensions.equals(childElement.getElementName(), "table", (short) 5))
                return ValidationResult.SUCCESS;

            // The message shows the child's upper-cased name and looks up its category name by the
            // full category byte.
            return new ValidationResult(StringExtensions.format("Only '{0}' content is permitted for the " +
                            "'{1}' element, while specified element '{2}' has content category '{3}'", "phrasing",
                    "SPAN", StringExtensions.toUpperInvariant(childElement.getElementName()),
                    ContentCategory.getCategoryNames().get(Byte.valueOf(childElement.getCategory()))));
        }

        return ValidationResult.SUCCESS;
    }

    @Override
    protected void prepareSerialization(SerializationOptions options) {
    }

    @Override
    public HtmlElement copy() {
        SpanElement2 copy = new SpanElement2();
        AttributeCollection.copyAttributes(super.getAttributes(), copy.getAttributes(), null);
        return copy;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
