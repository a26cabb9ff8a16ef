package com.belvovio.editor.htmlcss.table;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.dom.AttributedElement;
import com.belvovio.editor.htmlcss.dom.Node;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.utils.CollectionChecks;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.utils.common.Public;

import java.util.Arrays;

/** The element to describe table columns and alter their default appearance. */
public final class ColElement extends AttributedElement {
    /**  Name of the tag for this element */
    @Public
    public  static final String TagName = "col";

    /**  Width of the columns (non-negative). */
    private Length width = new Length();

    /** Number of columns to affect (positive). */
    private byte span = 1;

    /**  Name of the element (lowercased tag name). */
    @Override
    public String getElementName() {
        return "col";
    }

    @Override
    public int getCategory() {
        // Category 0, like the other table parts.
        return 0;
    }

    /**
     * Writes attributes to generated HTML text.
     *
     * @param options HTML formatting and serialization options.
     */
    @Override
    public void serializeAttributes(SerializationOptions options) {
        // The span is also rewritten when the list already has a span key, so that key always
        // reflects the field. Masking reads the byte as unsigned, for example 200 instead of -56.
        if ((span & 0xff) > 1 || attributes.containsKey("span")) {
            attributes.set("span", ByteExtensions.toString(span));
        }

        // The width is written when it is non-zero or when a width key already exists.
        if (!width.isUnitlessZero() || attributes.containsKey("width")) {
            attributes.set("width", width.serializeDefault());
        }
    }

    /** Clones the element (subtree). */
    @Override
    public Node cloneElement() {
        ColElement copy = new ColElement();
        // The width is copied into the new element's own Length object, so the original and the
        // copy do not share it.
        width.CloneTo(copy.width);
        copy.span = span;
        // span and width are excluded here because they travel in the fields and are regenerated
        // on serialization.
        AttributeCollection.copyAttributes(this.getAttributes(), copy.getAttributes(), new String[] { "span", "width" });
        return copy;
    }

    /** Parses the COL element from attributes. */
    public static ColElement parse(AttributeCollection attributes) {
        ColElement element = new ColElement();

        // If this returns early, the element keeps span 1 and a default Length width.
        if (CollectionChecks.isEmpty(Arrays.asList(new AttributeCollection[] { attributes })))
            return element;

        String attr = attributes.getAttribute("span");
        byte[] val = new byte[1];
        // The span is parsed as an unsigned byte (0..255), so "300" or "-1" fail and keep span 1.
        boolean parsed = ByteExtensions.tryParse(attr, 3, CultureInfo.getInvariantCulture(), val);
        byte max = val[0];

        // A span of 0 is rejected. A stored byte such as -56 is read as 200 and accepted.
        if (parsed && (max & 0xff) > 0) {
            element.span = max;
        }

        attr = attributes.getAttribute("width");
        Length width = new Length();
        Length[] widthVal = { width };
        parsed = Length.tryParse(attr, widthVal);
        // tryParse may replace the array slot, so the result is copied back into the local Length.
        widthVal[0].CloneTo(width);

        // A width that fails to parse leaves the default width untouched.
        if (parsed)
            width.CloneTo(element.width);

        // These attributes are excluded from the copy because the fields hold them.
        AttributeCollection.copyAttributes(attributes, element.getAttributes(), new String[] { "span", "width" });
        return element;
    }

    @Override
    public Object deepClone(){
        // Delegates to cloneElement, so both clone methods return the same copy.
        return this.cloneElement();
    }
}
