/*
 * A th table cell that uses the same span-aware copy and fromAttributes as td and adds its own
 * child validation. checkChildContent tests the child's category bits in order: bit 2 is required,
 * and bits 4 and 8 are refused. It then rejects the Header and Footer types and returns the first
 * failure it hits.
 */
package com.belvovio.editor.htmlcss.tables;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.ContentCategory;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.sectioning.Footer;
import com.belvovio.editor.htmlcss.sectioning.Header;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

public final class ThElement extends TableCellElement {
    @Public
    public static final String TagName = "th";

    @Override
    public String getElementName() {
        return TagName;
    }

        @Override
        public <T extends HtmlElement> ValidationResult checkChildContent(T childElement) {
            // A null child is an error rather than a failed validation result.
            if (InputValidator.isNull(childElement)) {
                throw new NullPointerException("childElement");
            }

            // Only bit 2 matters here; for example category 3 passes this check, while category 4
            // fails it.
            if ((childElement.getCategory() & 2) != 2) {
                return new ValidationResult(
                    StringExtensions.format(
                        "Only flow content is permitted to be added as a child to the TH element, but not the specified '{0}' element with content category '{1}'",
                        childElement.getElementName(),
                        ContentCategory.getCategoryNames().get(childElement.getCategory())));
            }

            // A child with bit 2 set can still be refused here; for example category 6 holds both
            // bit 2 and bit 4.
            if ((childElement.getCategory() & 4) == 4) {
                return new ValidationResult(
                    StringExtensions.format(
                        "Sectioning content is prohibited to be descendants of the TH element, so specified '{0}' element with content category '{1}' can not be added as a child",
                        childElement.getElementName(),
                        ContentCategory.getCategoryNames().get(childElement.getCategory())));
            }

            if ((childElement.getCategory() & 8) == 8) {
                return new ValidationResult(
                        StringExtensions.format(
                                "Sectioning content is prohibited to be descendants of the TH element, so specified '{0}' element with content category '{1}' can not be added as a child",
                                childElement.getElementName(),
                                ContentCategory.getCategoryNames().get(childElement.getCategory())));
            }

            // Header and footer are refused by exact type after the category checks, so they must
            // already have passed those checks to reach this point.
            if (ObjectExtensions.getType(childElement) == Operators.typeOf(Header.class)) {
                return new ValidationResult("HEADER element is prohibited to be descendant of the TH element");
            }

            if (ObjectExtensions.getType(childElement) == Operators.typeOf(Footer.class)) {
                return new ValidationResult("FOOTER element is prohibited to be descendant of the TH element");
            }

            // Reached only when the child has bit 2, lacks bits 4 and 8, and is neither Header nor
            // Footer.
            return ValidationResult.SUCCESS;
    }

    @Override
    public HtmlElement copy() {
        ThElement clone = new ThElement();

        // Spans go through the fields, so the span attribute names are left out of the attribute
        // copy.
        clone.rowSpanValue = this.rowSpanValue;
        clone.colSpanValue = this.colSpanValue;

        AttributeCollection.copyAttributes(getAttributes(), clone.getAttributes(), TableCellElement.spanAttributeNames);
        return clone;
    }

    public static ThElement fromAttributes(AttributeCollection attributes) {
        ThElement newInstance = new ThElement();

        TableCellElement.readAttributes(newInstance, attributes);

        return newInstance;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
