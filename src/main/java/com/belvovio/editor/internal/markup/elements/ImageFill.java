/*
 * Models an image fill element: it reads repeat mode, position, filter name, opacity and the xlink
 * attributes, turning the enumerated ones into int codes through lookup classes, and keeps the
 * text of a binary-data child. Both constructors set defaults first, so values missing from the
 * input keep their defaults. writeElement writes each attribute only when it is non-null or
 * differs from its default, with style:position always written, and then puts the binary data out
 * as an office:binary-data child.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ImageFill extends TextElementBase
{
    public ImageFill(XmlReader2 reader)
    {
        // Must run before readAttributes; in the other order the defaults would overwrite the
        // values just read.
        this.initDefaults();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(localName)) {
                    case 0:
                        // Enumerated attributes become int codes here and are turned back into
                        // names by the matching format call in writeElement.
                        repeatMode = RepeatMode.parse(value);
                        return true;
                    case 1:
                        position = value;
                        return true;
                    case 2:
                        filterName = value;
                        return true;
                    case 3:
                        opacity = value;
                        return true;
                    case 4:
                        href = value;
                        return true;
                    case 5:
                        linkType = PropertyTypeLookup.parse(value);
                        return true;
                    case 6:
                        linkShow = EmbedTypeMap.parseType(value);
                        return true;
                    case 7:
                        linkActuate = EventTriggerMapper.parseEvent(value);
                        return true;
                }
                return false;
            }
        });
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                // The child name is looked up in the same table as the attributes; only index 8,
                // "binary-data", is kept.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 8:
                        // Takes the first text chunk; for a non-empty element the loop below
                        // appends each further chunk, so text split across several nodes ends up
                        // as one string.
                        binaryData = reader.readString();
                        if (!reader.isEmptyElement())
                        {
                            // collect the text content up to the end element (node type 15)
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                binaryData = StringHelper.concat(binaryData, reader.readString());
                            }
                        }
                        return true;
                }
                // Any other child element is not stored.
                return false;
            }

        });
    }

    public ImageFill() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.repeatMode = REPEAT_DEFAULT;
        this.linkType = SIMPLE_LINK_TYPE;
        // Zero is the unset code for linkShow and linkActuate, which writeElement relies on to
        // leave them out.
        this.linkShow = 0;
        this.linkActuate = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String qname) {
        writer.writeAttributeValue(prefix, qname, null);
        // Because the default is skipped, an input of style:repeat="repeat" parses to
        // REPEAT_DEFAULT and is not written back, so an explicit default does not survive a round
        // trip.
        if (this.repeatMode != REPEAT_DEFAULT) {
            writer.writeAttributeUri("style:repeat", RepeatMode.format(this.repeatMode));
        }

        // Unlike the other attributes, this one is written without a null check.
        writer.writeAttributeUri("style:position", this.position);
        if (this.filterName != null) {
            writer.writeAttributeUri("style:filter-name", this.filterName);
        }

        if (this.opacity != null) {
            writer.writeAttributeUri("draw:opacity", this.opacity);
        }

        if (this.href != null) {
            writer.writeAttributeUri("xlink:href", this.href);
        }

        if (this.linkType != SIMPLE_LINK_TYPE) {
            writer.writeAttributeUri("xlink:type", PropertyTypeLookup.toName(this.linkType));
        }

        if (this.linkShow != 0) {
            writer.writeAttributeUri("xlink:show", EmbedTypeMap.formatType(this.linkShow));
        }

        if (this.linkActuate != 0) {
            writer.writeAttributeUri("xlink:actuate", EventTriggerMapper.eventName(this.linkActuate));
        }

        if (this.binaryData != null) {
            // Comes after every attribute write, since attributes belong to the element before any
            // child content is started.
            this.writeTextElement("office", writer, "binary-data", this.binaryData, false);
        }

        writer.writeEndElement();
    }

    public final int getRepeatMode() {
        return this.repeatMode;
    }

    public final String getHref() {
        return this.href;
    }

    private int repeatMode;
    private String position;
    private String filterName;
    private String opacity;
    private String href;
    private int linkType;
    private int linkShow;
    private int linkActuate;
    private String binaryData;
    /**
     * Computed once when the class loads; each constant is both the initial value and the value
     * writeElement treats as "omit".
     */
    public static final int REPEAT_DEFAULT = RepeatMode.parse("repeat");
    public static final int SIMPLE_LINK_TYPE = PropertyTypeLookup.parse("simple");
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("style:repeat",
			           "style:position",
			            "style:filter-name",
			            "draw:opacity",
			            "xlink:href",
			            "xlink:type",
			            "xlink:show",
			            "xlink:actuate",
			            "binary-data");
}
