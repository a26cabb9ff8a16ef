/*
 * Keeps a frame's size, margin, border, padding, colour and shadow settings as raw attribute
 * strings, plus a background image and a list of nested elements, reading them from an XML reader
 * and writing them back. The reader constructor first sets defaults, then maps each known
 * attribute to a field by its position in attributeKeys, then walks the child nodes until the
 * element's own closing node. writeElement emits each attribute that is set, then the background
 * image, then the nested elements in the order they were read. Strings are stored as read, so
 * values go back out as the same text.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class FrameStyleProperties extends TextElementBase {
    /**
     * Each string field holds the attribute text exactly as read and stays null when the attribute
     * is absent, which is what writeElement tests before writing most of them.
     */
    private String height;
    private String minHeight;
    private String marginLeft;
    private String marginRight;
    private String marginTop;
    private String marginBottom;
    private String margin;
    private String border;
    private String borderTop;
    private String borderBottom;
    private String borderLeft;
    private String borderRight;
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
    private String backgroundColor;
    private String shadow;
    /**
     * Tri-state flag: -1 means the attribute was not present, 1 is written as "true" and any other
     * value as "false".
     */
    private byte dynamicSpacing;
    private ImageFill backgroundImage;
    /**
     * Nested elements in document order; initDefaults creates the list, so both constructors start
     * with an empty list that is never null.
     */
    private List<HeaderFooterElement> children;

    /**
     * Indexes 0 to 24 are attribute names matched by the attribute handler, while index 25 is
     * matched only against child element names. The one list serves both passes, so inserting a
     * name shifts every case label after it.
     */
    private static final NameIndex attributeKeys = new NameIndex("svg:height", "fo:min-height", "fo:margin-left",
            "fo:margin-right", "fo:margin-top", "fo:margin-bottom", "fo:margin", "fo:border", "fo:border-top",
            "fo:border-bottom", "fo:border-left", "fo:border-right", "style:border-line-width",
            "style:border-line-width-top", "style:border-line-width-bottom", "style:border-line-width-left",
            "style:border-line-width-right", "fo:padding", "fo:padding-top", "fo:padding-bottom", "fo:padding-left",
            "fo:padding-right", "fo:background-color", "style:shadow", "style:dynamic-spacing", "background-image");

    public FrameStyleProperties(final XmlReader2 xmlReader) {
        // Defaults must be set before attributes are read; otherwise a parsed dynamic-spacing
        // value would be reset to -1, and the children list would still be null when the child
        // loop adds to it.
        this.initDefaults();
        this.readAttributes(xmlReader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String val) {
				
				// Attribute names are matched with their namespace prefix, e.g. "fo:margin-left"
				// gives index 2 and sets marginLeft. A name not in the list returns false from the
				// handler.
				switch(attributeKeys.indexOf(name))
                {
                    case 0:
                    {
                        height = val;
                        return true;
                    }
                    case 1:
                    {
                        minHeight = val;
                        return true;
                    }
                    case 2:
                    {
                        marginLeft = val;
                        return true;
                    }
                    case 3:
                    {
                        marginRight = val;
                        return true;
                    }
                    case 4:
                    {
                        marginTop = val;
                        return true;
                    }
                    case 5:
                    {
                        marginBottom = val;
                        return true;
                    }
                    case 6:
                    {
                        margin = val;
                        return true;
                    }
                    case 7:
                    {
                        border = val;
                        return true;
                    }
                    case 8:
                    {
                        borderTop = val;
                        return true;
                    }
                    case 9:
                    {
                        borderBottom = val;
                        return true;
                    }
                    case 10:
                    {
                        borderLeft = val;
                        return true;
                    }
                    case 11:
                    {
                        borderRight = val;
                        return true;
                    }
                    case 12:
                    {
                        borderLineWidth = val;
                        return true;
                    }
                    case 13:
                    {
                        borderLineWidthTop = val;
                        return true;
                    }
                    case 14:
                    {
                        borderLineWidthBottom = val;
                        return true;
                    }
                    case 15:
                    {
                        borderLineWidthLeft = val;
                        return true;
                    }
                    case 16:
                    {
                        borderLineWidthRight = val;
                        return true;
                    }
                    case 17:
                    {
                        padding = val;
                        return true;
                    }
                    case 18:
                    {
                        paddingTop = val;
                        return true;
                    }
                    case 19:
                    {
                        paddingBottom = val;
                        return true;
                    }
                    case 20:
                    {
                        paddingLeft = val;
                        return true;
                    }
                    case 21:
                    {
                        paddingRight = val;
                        return true;
                    }
                    case 22:
                    {
                        backgroundColor = val;
                        return true;
                    }
                    case 23:
                    {
                        shadow = val;
                        return true;
                    }
                    case 24:
                    {
                        // The byte from parseBoolean is stored as is and is later compared against
                        // -1 and 1 when writing.
                        dynamicSpacing = TextElementBase.parseBoolean(val);
                        return true;
                    }
                }
                // Index 25 also falls through to here, so a background-image attribute is not
                // taken by this handler.
                return false;
			}
		});
        // An empty element has no children and no closing node to look for, so reading on would
        // move the reader past this element.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // Captured before the loop moves the reader; it identifies the closing node that ends the
        // loop.
        final String name = xmlReader.getLocalName();
        boolean hasElements = false;
        // a parsed child already leaves the reader on the following node, so no extra read is needed then
        while ((hasElements && !xmlReader.isEof()) || xmlReader.read()) {
            // A node of type 15 whose local name equals the starting element's name ends the loop,
            // leaving the reader on that node.
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getLocalName(), name)) {
                break;
            }
            hasElements = false;
            // Only nodes of type 1 are parsed; nodes of other types are skipped.
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            // Child names are looked up in the attribute key list, so only "background-image"
            // (index 25) is special. Any other element, even one whose name matches an attribute
            // key, becomes a HeaderFooterElement.
            switch (FrameStyleProperties.attributeKeys.indexOf(xmlReader.getLocalName())) {
                // ImageFill leaves hasElements false, so the loop calls read() again after it. A
                // later background-image child replaces an earlier one.
                case 25: {
                    this.backgroundImage = new ImageFill(xmlReader);
                    break;
                }
                default: {
                    final HeaderFooterElement child = new HeaderFooterElement(xmlReader);
                    this.children.addItem(child);
                    // Marks that a child was parsed, so the loop condition skips read() on the
                    // next pass unless the reader is at end of file.
                    hasElements = true;
                }
            }
        }
    }

    public FrameStyleProperties() {
        this.initDefaults();
    }

    /**
     * Shared by both constructors so a new instance and a parsed one start from the same unset
     * state.
     */
    private void initDefaults() {
        this.dynamicSpacing = -1;
        this.children = new List<HeaderFooterElement>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // This call with the prefix and name is paired with writeEndElement at the end; everything
        // written between them belongs to this element.
        writer.writeAttributeValue(prefix, name, null);
        if (null != this.height) {
            writer.writeAttributeUri("svg:height", this.height);
        }
        writer.writeAttributeUri("fo:min-height", this.minHeight);
        if (null != this.marginLeft) {
            writer.writeAttributeUri("fo:margin-left", this.marginLeft);
        }
        if (null != this.marginRight) {
            writer.writeAttributeUri("fo:margin-right", this.marginRight);
        }
        if (null != this.marginTop) {
            writer.writeAttributeUri("fo:margin-top", this.marginTop);
        }
        if (null != this.marginBottom) {
            writer.writeAttributeUri("fo:margin-bottom", this.marginBottom);
        }
        if (null != this.margin) {
            writer.writeAttributeUri("fo:margin", this.margin);
        }
        if (null != this.border) {
            writer.writeAttributeUri("fo:border", this.border);
        }
        if (null != this.borderTop) {
            writer.writeAttributeUri("fo:border-top", this.borderTop);
        }
        if (null != this.borderBottom) {
            writer.writeAttributeUri("fo:border-bottom", this.borderBottom);
        }
        if (null != this.borderLeft) {
            writer.writeAttributeUri("fo:border-left", this.borderLeft);
        }
        if (null != this.borderRight) {
            writer.writeAttributeUri("fo:border-right", this.borderRight);
        }
        if (null != this.borderLineWidth) {
            writer.writeAttributeUri("style:border-line-width", this.borderLineWidth);
        }
        if (null != this.borderLineWidthTop) {
            writer.writeAttributeUri("style:border-line-width-top", this.borderLineWidthTop);
        }
        if (null != this.borderLineWidthBottom) {
            writer.writeAttributeUri("style:border-line-width-bottom", this.borderLineWidthBottom);
        }
        if (null != this.borderLineWidthLeft) {
            writer.writeAttributeUri("style:border-line-width-left", this.borderLineWidthLeft);
        }
        if (null != this.borderLineWidthRight) {
            writer.writeAttributeUri("style:border-line-width-right", this.borderLineWidthRight);
        }
        if (null != this.padding) {
            writer.writeAttributeUri("fo:padding", this.padding);
        }
        if (null != this.paddingTop) {
            writer.writeAttributeUri("fo:padding-top", this.paddingTop);
        }
        if (null != this.paddingBottom) {
            writer.writeAttributeUri("fo:padding-bottom", this.paddingBottom);
        }
        if (null != this.paddingLeft) {
            writer.writeAttributeUri("fo:padding-left", this.paddingLeft);
        }
        if (null != this.paddingRight) {
            writer.writeAttributeUri("fo:padding-right", this.paddingRight);
        }
        if (null != this.backgroundColor) {
            writer.writeAttributeUri("fo:background-color", this.backgroundColor);
        }
        if (null != this.shadow) {
            writer.writeAttributeUri("style:shadow", this.shadow);
        }
        // For example dynamicSpacing 1 writes "true", 0 writes "false", and -1 writes nothing.
        if (-1 != this.dynamicSpacing) {
            writer.writeAttributeUri("style:dynamic-spacing", (1 == this.dynamicSpacing) ? "true" : "false");
        }
        // Written after all attributes and before the nested elements, as "background-image" under
        // the "style" prefix.
        if (null != this.backgroundImage) {
            this.backgroundImage.writeElement("style", writer, "background-image");
        }
        // Nested elements go out in the order they were read, each passed an empty prefix and
        // name.
        Iterator iterator = this.children.iterator();
        try {
            while (iterator.hasNext()) {
                HeaderFooterElement child = (HeaderFooterElement) iterator.next();
                child.writeElement("", writer, "");
            }
        } finally {
            // Releases the iterator when it implements IDisposable, even if a child's writeElement
            // throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
