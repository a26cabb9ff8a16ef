/*
 * Holds the cell-level formatting attributes of a style element and round-trips them between an
 * XML reader and an OoxmlUriWriter. These cover alignment, direction, borders, diagonals, padding,
 * wrapping, rotation, protection, printing and shrink-to-fit. The reading constructor fills fields
 * from attributes through the shared names table. It then walks the child elements, keeping one
 * background-image fill and collecting every other child as a HeaderFooterElement in document
 * order. writeElement emits the same data back: each optional attribute only when its field
 * differs from the unset value chosen in initDefaults, then the background image, then the
 * children.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Enum-like settings are stored as int codes from the helper parsers, where 0 counts as unset for
 * every one except vertical-align. String attributes are kept verbatim, and null means absent.
 */
public class CellStyleProperties2 extends TextElementBase {
    private int verticalAlign;
    private int textAlignSource;
    private int direction;
    private int glyphOrientation;
    private String shadow;
    private String backgroundColor;
    private String border;
    private String borderTop;
    private String borderBottom;
    private String borderLeft;
    private String borderRight;
    private String diagonalTlBr;
    private String diagonalTlBrWidths;
    private String diagonalBlTr;
    private String diagonalBlTrWidths;
    private String borderLineWidth;
    private String borderLineWidthTop;
    private String borderLineWidthBottom;
    private String borderLineWidthLeft;
    private String borderLineWidthRight;
    private String padding;
    private String paddingTop;
    private String paddingBottom;
    private String paddingLeft;
    private String paddingRight;
    private int wrapOption;
    /**
     * An unsigned 32-bit value held in a long, with 4294967295 as the unset marker. A parsed 90 is
     * written back as "90", while the marker is skipped, so a document that actually states
     * 4294967295 loses the attribute on write.
     */
    private long rotationAngle;
    private int rotationAlign;
    private String cellProtect;
    /**
     * A tri-state byte, shared in meaning with repeatContent and shrinkToFit. -1 means unset and
     * is not written, 1 is written as "true", and any other value as "false".
     */
    private byte printContent;
    /**
     * Uses the same unsigned 32-bit convention and unset marker as rotationAngle.
     */
    private long decimalPlaces;
    private byte repeatContent;
    private byte shrinkToFit;
    /**
     * Stays null unless a background-image child element was read.
     */
    private ImageFill backgroundImage;
    /**
     * Holds every other child element in the order read; writeElement emits them in this order,
     * after the background image.
     */
    private List<HeaderFooterElement> cellChildren;

    /**
     * Parses one element starting at the reader's current position. initDefaults must run before
     * readAttributes, or the defaults would overwrite the parsed values.
     */
    public CellStyleProperties2(XmlReader2 reader) {

        initDefaults();
        readAttributes(reader, new AttributeHandler() { @Override public boolean handle(String attrName, String attrValue) {
            // Attribute names map to positions 0 to 32 of the names table. Returning false for any
            // other name tells readAttributes that this handler did not take it.
            switch (names.indexOf(attrName)) {
                case 0: {
                    verticalAlign = VerticalAlignment3.parseVerticalAlignment(attrValue);
                    return true;
                }
                case 1: {
                    textAlignSource = ValueTypeConverter.parseValueType(attrValue);
                    return true;
                }
                case 2: {
                    direction = TextDirection4.parse(attrValue);
                    return true;
                }
                case 3: {
                    glyphOrientation = SpacingValues.parseSpacing(attrValue);
                    return true;
                }
                case 4: {
                    shadow = attrValue;
                    return true;
                }
                case 5: {
                    backgroundColor = attrValue;
                    return true;
                }
                case 6: {
                    border = attrValue;
                    return true;
                }
                case 7: {
                    borderTop = attrValue;
                    return true;
                }
                case 8: {
                    borderBottom = attrValue;
                    return true;
                }
                case 9: {
                    borderLeft = attrValue;
                    return true;
                }
                case 10: {
                    borderRight = attrValue;
                    return true;
                }
                case 11: {
                    diagonalTlBr = attrValue;
                    return true;
                }
                case 12: {
                    diagonalTlBrWidths = attrValue;
                    return true;
                }
                case 13: {
                    diagonalBlTr = attrValue;
                    return true;
                }
                case 14: {
                    diagonalBlTrWidths = attrValue;
                    return true;
                }
                case 15: {
                    borderLineWidth = attrValue;
                    return true;
                }
                case 16: {
                    borderLineWidthTop = attrValue;
                    return true;
                }
                case 17: {
                    borderLineWidthBottom = attrValue;
                    return true;
                }
                case 18: {
                    borderLineWidthLeft = attrValue;
                    return true;
                }
                case 19: {
                    borderLineWidthRight = attrValue;
                    return true;
                }
                case 20: {
                    padding = attrValue;
                    return true;
                }
                case 21: {
                    paddingTop = attrValue;
                    return true;
                }
                case 22: {
                    paddingBottom = attrValue;
                    return true;
                }
                case 23: {
                    paddingLeft = attrValue;
                    return true;
                }
                case 24: {
                    paddingRight = attrValue;
                    return true;
                }
                case 25: {
                    wrapOption = TextWrapMode.parse(attrValue);
                    return true;
                }
                case 26: {
                    rotationAngle = parseUnsignedLong(attrValue);
                    return true;
                }
                case 27: {
                    rotationAlign = VerticalAlignMap.parseVerticalAlign(attrValue);
                    return true;
                }
                case 28: {
                    cellProtect = attrValue;
                    return true;
                }
                case 29: {
                    printContent = parseBoolean(attrValue);
                    return true;
                }
                case 30: {
                    decimalPlaces = parseUnsignedLong(attrValue);
                    return true;
                }
                case 31: {
                    repeatContent = parseBoolean(attrValue);
                    return true;
                }
                case 32: {
                    shrinkToFit = parseBoolean(attrValue);
                    return true;
                }
                default: {
                    return false;
                }
            }
        }});

        // A self-closing element has no end element that could match startName, so the child loop
        // is skipped entirely.
        if (reader.isEmptyElement()) {
            return;
        }

        // Captured so the loop stops only at the end element that closes this element, not at an
        // end element with some other name.
        String startName = reader.getName();
        boolean added = false;
        // A child that was just parsed has already moved the reader on, so no extra read is needed;
        // node type 15 is an end element, which stops the loop when it closes the start element
        while ((added && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName))) {
            added = false;
            // node type 1 is an element
            if (reader.getNodeType() == 1) {
                // Element names are looked up in the same table as attributes, but only index 33,
                // background-image, is handled specially. Every other name, including one equal to
                // an attribute name, becomes a HeaderFooterElement.
                switch (names.indexOf(reader.getName())) {
                    case 33: {
                        // A later background-image replaces an earlier one. added stays false
                        // here, so the loop reads the next node itself.
                        backgroundImage = new ImageFill(reader);
                        break;
                    }
                    default: {
                        // The child constructor consumes its own subtree, which is why added is
                        // set and the loop skips its own read on the next pass.
                        HeaderFooterElement child = new HeaderFooterElement(reader);
                        cellChildren.addItem(child);
                        added = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Creates an empty style with the same defaults as the parsed form. Writing it emits only the
     * element, the vertical-align attribute and no children.
     */
    public CellStyleProperties2() {

        initDefaults();
    }

    /**
     * Sets the unset markers that writeElement tests against and creates the child list that the
     * parsing constructor appends to.
     */
    private void initDefaults() {
        verticalAlign = 0;
        textAlignSource = 0;
        direction = 0;
        glyphOrientation = 0;
        wrapOption = 0;
        rotationAngle = 4294967295L;
        rotationAlign = 0;
        printContent = -1;
        decimalPlaces = 4294967295L;
        repeatContent = -1;
        shrinkToFit = -1;
        cellChildren = new List<HeaderFooterElement>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {

        // Paired with writeEndElement at the end, so everything written between them lands inside
        // this element, attributes first and then child elements. style:vertical-align is written
        // unconditionally, so even the initial 0 is emitted as formatVerticalAlignment renders it.
        writer.writeAttributeValue(prefix, elementName, null);

        // Attributes
        writer.writeAttributeUri("style:vertical-align", VerticalAlignment3.formatVerticalAlignment(verticalAlign));

        // From here on, each enum field is written only when non-zero and each string only when
        // non-null, matching the values set in initDefaults.
        if (textAlignSource != 0) {
            writer.writeAttributeUri("style:text-align-source", ValueTypeConverter.formatValueType(textAlignSource));
        }

        if (direction != 0) {
            writer.writeAttributeUri("style:direction", TextDirection4.format(direction));
        }

        if (glyphOrientation != 0) {
            writer.writeAttributeUri("style:glyph-orientation-vertical", SpacingValues.formatSpacing(glyphOrientation));
        }

        if (shadow != null) {
            writer.writeAttributeUri("style:shadow", shadow);
        }

        if (backgroundColor != null) {
            writer.writeAttributeUri("fo:background-color", backgroundColor);
        }

        if (border != null) {
            writer.writeAttributeUri("fo:border", border);
        }

        if (borderTop != null) {
            writer.writeAttributeUri("fo:border-top", borderTop);
        }

        if (borderBottom != null) {
            writer.writeAttributeUri("fo:border-bottom", borderBottom);
        }

        if (borderLeft != null) {
            writer.writeAttributeUri("fo:border-left", borderLeft);
        }

        if (borderRight != null) {
            writer.writeAttributeUri("fo:border-right", borderRight);
        }

        if (diagonalTlBr != null) {
            writer.writeAttributeUri("style:diagonal-tl-br", diagonalTlBr);
        }

        if (diagonalTlBrWidths != null) {
            writer.writeAttributeUri("style:diagonal-tl-br-widths", diagonalTlBrWidths);
        }

        if (diagonalBlTr != null) {
            writer.writeAttributeUri("style:diagonal-bl-tr", diagonalBlTr);
        }

        if (diagonalBlTrWidths != null) {
            writer.writeAttributeUri("style:diagonal-bl-tr-widths", diagonalBlTrWidths);
        }

        if (borderLineWidth != null) {
            writer.writeAttributeUri("style:border-line-width", borderLineWidth);
        }

        if (borderLineWidthTop != null) {
            writer.writeAttributeUri("style:border-line-width-top", borderLineWidthTop);
        }

        if (borderLineWidthBottom != null) {
            writer.writeAttributeUri("style:border-line-width-bottom", borderLineWidthBottom);
        }

        if (borderLineWidthLeft != null) {
            writer.writeAttributeUri("style:border-line-width-left", borderLineWidthLeft);
        }

        if (borderLineWidthRight != null) {
            writer.writeAttributeUri("style:border-line-width-right", borderLineWidthRight);
        }

        if (padding != null) {
            writer.writeAttributeUri("fo:padding", padding);
        }

        if (paddingTop != null) {
            writer.writeAttributeUri("fo:padding-top", paddingTop);
        }

        if (paddingBottom != null) {
            writer.writeAttributeUri("fo:padding-bottom", paddingBottom);
        }

        if (paddingLeft != null) {
            writer.writeAttributeUri("fo:padding-left", paddingLeft);
        }

        if (paddingRight != null) {
            writer.writeAttributeUri("fo:padding-right", paddingRight);
        }

        if (wrapOption != 0) {
            writer.writeAttributeUri("fo:wrap-option", TextWrapMode.format(wrapOption));
        }

        // Masking to the low 32 bits compares against the unset marker. The initial 4294967295
        // stays 4294967295 and is skipped, while 45 stays 45 and is written as "45".
        if ((this.rotationAngle & 4294967295L) != 4294967295L) {
            writer.writeAttributeUri("style:rotation-angle", XmlConvert.toString(this.rotationAngle));
        }

        if (rotationAlign != 0) {
            writer.writeAttributeUri("style:rotation-align", VerticalAlignMap.formatVerticalAlign(rotationAlign));
        }

        if (cellProtect != null) {
            writer.writeAttributeUri("style:cell-protect", cellProtect);
        }

        // A field left at -1 is omitted, 1 writes "true" and 0 writes "false".
        if (printContent != -1) {
            writer.writeAttributeUri("style:print-content", printContent == 1 ? "true" : "false");
        }

        if ((this.decimalPlaces & 4294967295L) != 4294967295L) {
            writer.writeAttributeUri("style:decimal-places", XmlConvert.toString(this.decimalPlaces));
        }

        if (repeatContent != -1) {
            writer.writeAttributeUri("style:repeat-content", repeatContent == 1 ? "true" : "false");
        }

        if (shrinkToFit != -1) {
            writer.writeAttributeUri("style:shrink-to-fit", shrinkToFit == 1 ? "true" : "false");
        }

        // Elements
        if (backgroundImage != null) {
            // Written as style:background-image, whatever prefix this method was given for the
            // enclosing element.
            backgroundImage.writeElement("style", writer, "background-image");
        }

        // Children are written with an empty prefix and name, so each child's own writeElement
        // decides what it emits.
        Iterator<HeaderFooterElement> iterator = cellChildren.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("", writer, "");
            }
        } finally {
            // The iterator is disposed only if it implements IDisposable, and the finally block
            // runs even when a child write throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Indices 0 to 32 are the attribute names in the order of the constructor's switch, and 33 is
     * the child element name. Reordering entries would silently remap fields.
     */
    private static final NameIndex names = new NameIndex(
            "style:vertical-align",
            "style:text-align-source",
            "style:direction",
            "style:glyph-orientation-vertical",
            "style:shadow",
            "fo:background-color",
            "fo:border",
            "fo:border-top",
            "fo:border-bottom",
            "fo:border-left",
            "fo:border-right",
            "style:diagonal-tl-br",
            "style:diagonal-tl-br-widths",
            "style:diagonal-bl-tr",
            "style:diagonal-bl-tr-widths",
            "style:border-line-width",
            "style:border-line-width-top",
            "style:border-line-width-bottom",
            "style:border-line-width-left",
            "style:border-line-width-right",
            "fo:padding",
            "fo:padding-top",
            "fo:padding-bottom",
            "fo:padding-left",
            "fo:padding-right",
            "fo:wrap-option",
            "style:rotation-angle",
            "style:rotation-align",
            "style:cell-protect",
            "style:print-content",
            "style:decimal-places",
            "style:repeat-content",
            "style:shrink-to-fit",
            "background-image"
    );

    public final int getVerticalAlign() {
        return this.verticalAlign;
    }

    /**
     * Does no validation; any code stored here is passed to formatVerticalAlignment on every
     * write.
     */
    public final void setVerticalAlign(int value) {
        this.verticalAlign = value;
    }

    public final String getBackgroundColor() {
        return this.backgroundColor;
    }

    public final void setBackgroundColor(String value) {
        this.backgroundColor = value;
    }

    public final String getBorder() {
        return this.border;
    }

    public final String getBorderTop() {
        return this.borderTop;
    }

    public final void setBorderTop(String value) {
        this.borderTop = value;
    }

    public final String getBorderBottom() {
        return this.borderBottom;
    }

    public final void setBorderBottom(String value) {
        this.borderBottom = value;
    }

    public final String getBorderLeft() {
        return this.borderLeft;
    }

    public final void setBorderLeft(String value) {
        this.borderLeft = value;
    }

    public final String getBorderRight() {
        return this.borderRight;
    }

    public final void setBorderRight(String value) {
        this.borderRight = value;
    }

    public final String getPaddingTop() {
        return this.paddingTop;
    }

    public final void setPaddingTop(String value) {
        this.paddingTop = value;
    }

    public final String getPaddingBottom() {
        return this.paddingBottom;
    }

    public final void setPaddingBottom(String value) {
        this.paddingBottom = value;
    }

    public final String getPaddingLeft() {
        return this.paddingLeft;
    }

    public final void setPaddingLeft(String value) {
        this.paddingLeft = value;
    }

    public final String getPaddingRight() {
        return this.paddingRight;
    }

    public final void setPaddingRight(String value) {
        this.paddingRight = value;
    }

    /**
     * Returns null when no background-image child was read; an instance built with the no-arg
     * constructor returns null here.
     */
    public final ImageFill getBackgroundImage() {
        return this.backgroundImage;
    }
}
