/*
 * Models a table element whose only own state is a horizontal alignment byte. fromAttributes
 * parses the align attribute into that byte, setAlignment checks it against the Alignment values,
 * and prepareSerialization turns it back into an align attribute before output. Child validation
 * admits only caption, column group, thead, body, tr and footer element types, and text can never
 * be prepended. copy and deepClone build a new table from the alignment field plus the other
 * attributes.
 */
package com.belvovio.editor.htmlcss.tables;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ContentCategory;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import org.apache.commons.lang3.ArrayUtils;
import com.belvovio.editor.utils.common.Public;

public class TableElement2 extends ContainerElement {
    @Public
    public static final String TagName = "table";

    /**
     * Holds 0 for left, 1 for center and 2 for right; 0 is the default and is never written out as
     * an attribute.
     */
    private byte alignment;

    public final void setAlignment(byte alignment) {
        // Accepts only 0, 1 or 2; a rejected byte is reported as an unsigned int, so (byte) -1
        // shows up as 255.
        if (!ArrayUtils.contains(Alignment.alignmentValues(), alignment)) {
            throw new com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException("value", alignment & 0xFF, ObjectExtensions.getType(Alignment.class));
        }
        this.alignment = alignment;
    }

    private String getAlignmentName() {
        switch (this.alignment) {
            case 0:
                return "left";
            case 1:
                return "center";
            case 2:
                return "right";
            default:
                // Reached only if the field holds a value outside 0 to 2, which setAlignment and
                // parseAlignment never store.
                throw new com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException();
        }
    }

    @Override
    public String getElementName() {
        return TagName;
    }

    @Override
    public byte getCategory() {
        // Category value 2 is the bit ThElement requires of a child, so a table passes that first
        // check.
        return 2;
    }

    @Override
    public byte getAllowedContentCategory() {
        return 0;
    }

    @Override
    public <T extends HtmlElement> ValidationResult checkChildContent(T childElement) {
        final RuntimeType childType = ObjectExtensions.getType(childElement);

        // Types are compared by identity, so a subclass of one of these element types is rejected.
        if (childType == Operators.typeOf(Caption.class) ||
                childType == Operators.typeOf(TableColumnGroup.class) ||
                childType == Operators.typeOf(TheadElement.class) ||
                childType == Operators.typeOf(TableBody.class) ||
                childType == Operators.typeOf(TrElement.class) ||
                childType == Operators.typeOf(TableFooter.class)) {
            return ValidationResult.SUCCESS;
        }

        return new ValidationResult(StringExtensions.format(
                "Specified '{0}' element with content category '{1}' cannot be a child of this TABLE element",
                childElement.getClass().getName(),
                ContentCategory.getCategoryNames().get(((ContainerElement) childElement).getCategory())));
    }

    @Override
    public boolean isStandalone2() {
        return false;
    }

    @Override
    public ContainerElement prependText2(String text) {
        throw new InvalidOperationException(
                "This operation is permitted - TABLE element cannot have child text nodes");
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {
        // Left alignment is omitted: a table with alignment 0 serializes without align, while
        // alignment 1 adds align="center".
        if (this.alignment != 0) {
            attributes.putAttribute("align", getAlignmentName());
        }
    }

    @Override
    public HtmlElement copy() {
        TableElement2 clone = new TableElement2();
        clone.alignment = this.alignment;
        // align is passed as the name to leave out, since the alignment is carried in the field
        // copied above and prepareSerialization writes it back.
        AttributeCollection.copyAttributes(getAttributes(), clone.getAttributes(), new String[]{"align"});
        return clone;
    }

    public static TableElement2 fromAttributes(AttributeCollection attributes) {
        TableElement2 newInstance = new TableElement2();

        // With no attributes the table keeps the default left alignment and nothing is copied.
        if (CollectionUtils.isEmpty(attributes)) {
            return newInstance;
        }

        // For example align="Center" gives 1, and align="justify" falls back to 0.
        newInstance.alignment = parseAlignment(attributes.getValueOf("align"));

        AttributeCollection.copyAttributes(attributes, newInstance.getAttributes(), new String[]{"align"});
        return newInstance;
    }

    /**
     * Blank, unknown and "left" values all map to 0; only "right" and "center", in any letter
     * case, give 2 and 1.
     */
    private static byte parseAlignment(String alignment) {
        if (TextUtils.isBlank(alignment)) {
            return 0;
        }

        // 5: case-insensitive ordinal comparison
        if (StringExtensions.equals(alignment, "right", (short) 5)) {
            return 2;
        }

        if (StringExtensions.equals(alignment, "center", (short) 5)) {
            return 1;
        }

        return 0;
    }

    public static final class Alignment extends com.belvovio.editor.internal.c.a.ms.System.Enum {
        private Alignment() {
        }

        public static byte[] alignmentValues() {
            return new byte[]{
                    0, 1, 2
            };
        }
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
