/*
 * Holds the properties of one list level: ten attributes, stored as raw strings or as int codes
 * from their converters, plus a list of nested child elements. The reading constructor parses the
 * attributes, then walks the element's content by hand until its matching end tag, turning every
 * child element into a HeaderFooterElement. writeElement writes back the attributes that are set
 * and then each stored child, disposing the iterator when it implements IDisposable. A few setters
 * let callers change attributes after construction.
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

public class ListLevelProperties extends TextElementBase {
    private int textAlign;
    private String spaceBefore;
    private String minLabelWidth;
    private String minLabelDistance;
    private String fontName;
    private String width;
    private String height;
    private int verticalRel;
    private int verticalPos;
    private String y;

    /**
     * Every child element read, whatever its name, ends up here in document order. Both
     * constructors call initFields, which creates the list, so it is never null.
     */
    private List<HeaderFooterElement> items;


    /**
     * The index order matches attribute switch cases 0 to 9. The child loop also looks names up
     * here, but every result goes to its default branch.
     */
    private static final NameIndex ATTRIBUTE_NAMES =
            new NameIndex(
                    "fo:text-align",
                    "text:space-before",
                    "text:min-label-width",
                    "text:min-label-distance",
                    "style:font-name",
                    "fo:width",
                    "fo:height",
                    "style:vertical-rel",
                    "style:vertical-pos",
                    "svg:y");

    public ListLevelProperties(XmlReader2 reader) {
        initFields();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        textAlign = AlignmentConverter.parseAlignment(value);
                        return true;
                    case 1:
                        spaceBefore = value;
                        return true;
                    case 2:
                        minLabelWidth = value;
                        return true;
                    case 3:
                        minLabelDistance = value;
                        return true;
                    case 4:
                        fontName = value;
                        return true;
                    case 5:
                        width = value;
                        return true;
                    case 6:
                        height = value;
                        return true;
                    case 7:
                        verticalRel = OdfElementKind.parseElement(value);
                        return true;
                    case 8:
                        verticalPos = VerticalAlignment4.parseAlignment(value);
                        return true;
                    case 9:
                        y = value;
                        return true;
                    default:
                        return false;
                }

            }
        });

        // A self-closing element has no end tag, so without this return the loop would run past
        // this element looking for one.
        if (reader.isEmptyElement())
            return;

        // The end tag to stop at is recorded now, while the reader is still on this element's
        // start tag.
        String endName = reader.getLocalName();

        // node types: 1 is an element, 15 is an end element
        boolean pending = false;
        // After a child constructor has consumed its element, pending stops the loop from calling
        // read() again, so the node it stopped on is examined rather than skipped; otherwise each
        // pass advances one node. The loop ends at end of input or at an end element whose local
        // name equals endName.
        while ((pending && !reader.isEof() || reader.read())
                && !(reader.getNodeType() == 15
                && StringHelper.equals(reader.getLocalName(), endName))) {
            pending = false;

            // Any node that is not an element start is skipped, including end tags with other
            // names.
            if (reader.getNodeType() != 1)
                continue;

            // There is no named case: any element, even one whose name matches an attribute entry,
            // becomes a HeaderFooterElement.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                default:
                    HeaderFooterElement item = new HeaderFooterElement(reader);
                    items.addItem(item);
                    pending = true;
                    break;
            }


        }
    }

    public ListLevelProperties() {
        initFields();
    }

    /**
     * Zero codes mean unset and suppress the matching attributes on write, and the items list must
     * exist before the reading loop adds to it.
     */
    private void initFields() {
        textAlign = 0;
        verticalRel = 0;
        verticalPos = 0;

        items = new List<>();
    }

    @Override
    public void writeElement(String uri, OoxmlUriWriter writer, String name) {

        // Attributes go out in the same order as ATTRIBUTE_NAMES, each only when non-null or
        // nonzero, followed by the children.
        writer.writeAttributeValue(uri, name, null);

        if (textAlign != 0)
            writer.writeAttributeUri("fo:text-align", AlignmentConverter.formatAlignment(textAlign));

        if (spaceBefore != null)
            writer.writeAttributeUri("text:space-before", spaceBefore);

        if (minLabelWidth != null)
            writer.writeAttributeUri("text:min-label-width", minLabelWidth);

        if (minLabelDistance != null)
            writer.writeAttributeUri("text:min-label-distance", minLabelDistance);

        if (fontName != null)
            writer.writeAttributeUri("style:font-name", fontName);

        if (width != null)
            writer.writeAttributeUri("fo:width", width);

        if (height != null)
            writer.writeAttributeUri("fo:height", height);

        if (verticalRel != 0)
            writer.writeAttributeUri("style:vertical-rel", OdfElementKind.formatElement(verticalRel));

        if (verticalPos != 0)
            writer.writeAttributeUri("style:vertical-pos", VerticalAlignment4.formatAlignment(verticalPos));

        if (y != null)
            writer.writeAttributeUri("svg:y", y);

        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext())
                ((HeaderFooterElement) iterator.next()).writeElement("", writer, "");
        } finally {
            // Disposes the iterator only when it implements IDisposable, and does so even if
            // writing a child throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        writer.writeEndElement();
    }


    /**
     * Gets the space-before.
     *
     * @return Space before.
     */
    public final String getSpaceBefore() {
        return spaceBefore;
    }

    /**
     * Sets the space-before.
     *
     * @param value Space before.
     */
    public final void setSpaceBefore(String value) {
        // Null removes text:space-before from the output.
        this.spaceBefore = value;
    }

    /**
     * Gets the min-label-width.
     *
     * @return Min label width.
     */
    public final String getMinLabelWidth() {
        return minLabelWidth;
    }

    /**
     * Sets the min-label-width.
     *
     * @param value Min label width.
     */
    public final void setMinLabelWidth(String value) {
        this.minLabelWidth = value;
    }

    /**
     * Gets the width.
     *
     * @return Width.
     */
    public final String getWidth() {
        return width;
    }

    /**
     * Sets the width.
     *
     * @param value Width.
     */
    public final void setWidth(String value) {
        this.width = value;
    }

    /**
     * Sets the height.
     *
     * @param value Height.
     */
    public final void setHeight(String value) {
        this.height = value;
    }

    /**
     * Sets the style:vertical-rel.
     *
     * @param value Vertical Rel.
     */
    public final void setVerticalRel(int value) {
        // Takes an OdfElementKind code; 0 removes style:vertical-rel from the output.
        this.verticalRel = value;
    }

    /**
     * Sets the style:vertical-pos.
     *
     * @param value Vertical pos.
     */
    public final void setVerticalPos(int value) {
        // Takes a VerticalAlignment4 code; 0 removes style:vertical-pos from the output.
        this.verticalPos = value;
    }


}
