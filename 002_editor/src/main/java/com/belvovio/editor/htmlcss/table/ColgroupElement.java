package com.belvovio.editor.htmlcss.table;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.Node;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.errors.CssDiagnostic;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.utils.CollectionChecks;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * The COLGROUP element represents a group of one or more columns in the table that is
 *  being defined. Depending on the attributes provided it can group columns together
 *  and optionally read from HTML attributes to alter the default appearance of columns.
 */
public final class ColgroupElement extends ContainerElement {

    /**  Name of the tag for this element. */
    @Public
    public static final String TagName = "colgroup";

    /** Number of columns to affect (positive). */
    private byte span = 1;

    /** Number of columns to affect (positive). */
    public final byte getSpan() {
        // This returns the raw signed byte, so callers mask it with 0xff. For example, a span of
        // 200 comes back as -56.
        return span;
    }

    @Override
    public String getElementName() {
        return "colgroup";
    }

    @Override
    public int getCategory() {
        // Category 0, like the other table parts.
        return 0;
    }

    @Override
    public int getKind() {
        // Kind 0, the same as the row groups and TBODY.
        return  0;
    }

    @Override
    public <T extends Node> CssDiagnostic validateChild(T childElement) {
        // A null child throws rather than producing a diagnostic.
        if (InputValidator.isNull(childElement))
            throw new NullPointerException("childElement");

        // Any span other than 1 forbids all children. This is checked before the child's type, so
        // even a COL is refused.
        if ((getSpan() & 0xff) != 1)
            return new CssDiagnostic(StringExtensions.format(
"'span' attribute is persent and has a non-default value '{0}', so no children are permitted, including specified '{1}' element",
Byte.valueOf(getSpan()),
                childElement.getElementName()));

        // This is an exact-type match: only ColElement itself is allowed.
        if (ObjectExtensions.getType(childElement) != Operators.typeOf(ColElement.class))
            return new CssDiagnostic(StringExtensions.format(
"Only COL element can be a child of this COLGROUP element, but not the '{0}' element with content category '{1}'",
                childElement.getElementName(),
                Integer.valueOf(childElement.getCategory())));

        return CssDiagnostic.SUCCESS;
    }

    /**
     * Forces serialization of the "span" HTML attribute.
     *
     * @param options
     *            HTML formatting and serialization options.
     */
    @Override
    public void serializeAttributes(SerializationOptions options) {
        // The same rule as COL: write the span when it is above 1 or when a span key already
        // exists.
        if ((span & 0xff) > 1 || attributes.containsKey("span")) {
            attributes.set("span", ByteExtensions.toString(span));
        }
    }

    @Override
    public Node cloneElement() {
        ColgroupElement copy = new ColgroupElement();
        // The copy carries only the span field.
        copy.span = span;
        return copy;
    }

    /**
     * Parses COLGROUP element from input attributes.
     * @param attrs input attributes
     * @return the parsed element
     */
    public static ColgroupElement parse(AttributeCollection attrs) {
        ColgroupElement element = new ColgroupElement();

        // With no attributes, the element keeps span 1.
        if (CollectionChecks.isEmpty((Iterable) attrs))
            return element;

        String attr = attrs.getAttribute("span");
        // A failed parse leaves 0, which the check below rejects, so span stays 1.
        byte initialValue = 0;
        byte[] value = new byte[]{initialValue};
        // The value is parsed as an unsigned byte in the range 0..255.
        boolean parsed = ByteExtensions.tryParse(attr, 3, CultureInfo.getInvariantCulture(), value);
        byte max = value[0];

        // Zero is rejected. Values 128..255 are stored as negative bytes but pass through the
        // mask.
        if (parsed && (max & 0xff) > 0) {
            element.span = max;
        }

        // Only the span is taken from the input list.
        return element;
    }

    @Override
    public Object deepClone(){
        // Delegates to cloneElement, so both clone methods return the same copy.
        return this.cloneElement();
    }
}
