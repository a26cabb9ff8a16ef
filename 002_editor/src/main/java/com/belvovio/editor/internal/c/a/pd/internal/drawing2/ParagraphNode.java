/*
 * Models a paragraph formatting element whose alignment, spacing, margins, tabs and indentation
 * live in its attribute map. The constructor registers a default for each attribute, and the typed
 * getters read them back. Numeric values go through TypeHelper.convert, so a stored value of
 * another type is converted rather than cast, while enum and string values are cast directly. The
 * hyphenation element is its only allowed child.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class ParagraphNode extends GroupElement {

    public ParagraphNode() {
        // All numeric defaults are zero, so a paragraph that has not been loaded has no margins,
        // spacing, indent or line height; string attributes start empty, and the alignments take
        // their enum DEFAULT members.
        Attributes.put(this, "hAlign", TypeHelper.<PdfEnumParser.TextAlign>toValue(PdfEnumParser.TextAlign.DEFAULT));
        Attributes.put(this, "vAlign", TypeHelper.<PdfEnumParser.VerticalAlign>toValue(PdfEnumParser.VerticalAlign.DEFAULT));
        Attributes.put(this, "lineHeight", 0.0f);
        Attributes.put(this, "marginLeft", 0.0f);
        Attributes.put(this, "marginRight", 0.0f);
        Attributes.put(this, "orphans", 0);
        Attributes.put(this, "radixOffset", 0.0f);
        Attributes.put(this, "preserve", 0);
        Attributes.put(this, "spaceAbove", 0.0f);
        Attributes.put(this, "spaceBelow", 0.0f);
        Attributes.put(this, "tabDefault", Strings.EMPTY);
        Attributes.put(this, "tabStops", Strings.EMPTY);
        Attributes.put(this, "use", Strings.EMPTY);
        Attributes.put(this, "usehref", Strings.EMPTY);
        Attributes.put(this, "textIndent", 0.0f);
    }

    @Override
    public SvgElement createCopy() {
        return new ParagraphNode();
    }

    /**
     * This is static, so the tag name is available without an instance; getTagName returns it,
     * which keeps the two in step.
     */
    public static String getElementName() {
        return "para";
    }

    // Horizontal paragraph alignment.
    PdfEnumParser.TextAlign getHAlign() {
        return (PdfEnumParser.TextAlign) getAttribute("hAlign").getValue();
    }

    // Vertical alignment.
    PdfEnumParser.VerticalAlign getVAlign() {
        return (PdfEnumParser.VerticalAlign) getAttribute("vAlign").getValue();
    }

    // Line height.
    float getLineHeight() {
        // convert returns a boxed value that floatValue unwraps; with the default 0.0f stored, the
        // result is 0.0.
        return TypeHelper.convert(getAttribute("lineHeight").getValue(), float.class).floatValue();
    }

    float getMarginLeft() {
        return TypeHelper.convert(getAttribute("marginLeft").getValue(), float.class).floatValue();
    }

    float getMarginRight() {
        return TypeHelper.convert(getAttribute("marginRight").getValue(), float.class).floatValue();
    }

    int getOrphans() {
        // The value is converted to int rather than float; the default is 0.
        return TypeHelper.convert(getAttribute("orphans").getValue(), int.class).intValue();
    }

    String getPreserve() {
        // This is a cast, not a conversion, so the stored value must already be a String.
        return (String) getAttribute("preserve").getValue();
    }

    float getRadixOffset() {
        return TypeHelper.convert(getAttribute("radixOffset").getValue(), float.class).floatValue();
    }

    float getSpaceAbove() {
        return TypeHelper.convert(getAttribute("spaceAbove").getValue(), float.class).floatValue();
    }

    float getSpaceBelow() {
        return TypeHelper.convert(getAttribute("spaceBelow").getValue(), float.class).floatValue();
    }

    String getTabDefault() {
        return (String) getAttribute("tabDefault").getValue();
    }

    String getTabStops() {
        return (String) getAttribute("tabStops").getValue();
    }

    float getTextIndent() {
        return TypeHelper.convert(getAttribute("textIndent").getValue(), float.class).floatValue();
    }

    @Override
    public String getTagName() {
        return getElementName();
    }

    @Override
    public String[] allowedChildNames() {
        // Exactly one child name is allowed, returned in a new one-element array on each call.
        return new String[]{
                HyphenationStyle.getHyphenationName()
        };
    }
}
