/*
 * A table row that accepts only td, th, script and template children, refuses text, and adds
 * nothing of its own at serialization. copy creates a new row and copies all attributes with no
 * names left out.
 */
package com.belvovio.editor.htmlcss.tables;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.utils.common.Public;

public class TrElement extends ContainerElement {
    @Public
    public static final String TagName = "tr";

    @Override
    public String getElementName() {
        return TagName;
    }

    @Override
    public byte getCategory() {
        // Category 0 has no bit 2, so ThElement refuses a tr child.
        return 0;
    }

    @Override
    public byte getAllowedContentCategory() {
        return 0;
    }

    @Override
    public <T extends HtmlElement> ValidationResult checkChildContent(T childElement) {
        // A null child throws instead of returning a failed result.
        if (InputValidator.isNull(childElement)) {
            throw new NullPointerException("childElement");
        }

        // Children are matched by the name they report, not by type, so any element whose
        // getElementName returns "td" or "th" is accepted; a "div" child gets a result naming div.
        if (!"td".equals(childElement.getElementName()) &&
                !"th".equals(childElement.getElementName()) &&
                !"script".equals(childElement.getElementName()) &&
                !"template".equals(childElement.getElementName())) {
            return new ValidationResult(StringExtensions.format(
                    "Only TD and TH elements, and script-supporting SCRIPT and TEMPLATE elements, can be added as child to the TR element, but not the specified '{0}' element",
                    childElement.getElementName()));
        }

        return ValidationResult.SUCCESS;
    }

    @Override
    public boolean isStandalone2() {
        return false;
    }

    @Override
    public ContainerElement prependText2(String text) {
        throw new InvalidOperationException(
                "This operation is permitted - TR element cannot have child text nodes");
    }

    /**
     * Nothing to add before output, as a row keeps no fields outside its attribute collection.
     */
    @Override
    protected void prepareSerialization(SerializationOptions options) {
    }

    @Override
    public HtmlElement copy() {
        TrElement clone = new TrElement();

        // Null means no attribute names are skipped.
        AttributeCollection.copyAttributes(super.getAttributes(), clone.getAttributes(), null);
        return clone;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
