/*
 * Holds one web publishing entry as a set of attributes. The reader constructor fills these fields
 * by name from attributeNames and skips any child elements. writeElement writes id, divId,
 * sourceType and destinationFile every time. It writes the optional text attributes only when they
 * are non-null, and autoRepublish only when it is true.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class WebPublishItem extends TextElementBase {

    @Override
    public void writeElement(String localName, OoxmlUriWriter uriWriter, String ns) {
        uriWriter.writeAttributeValue(localName, ns, null);
        // The id is parsed as unsigned and written back with formatLong.
        uriWriter.writeAttributeUri("id", XmlConvert.formatLong(this.shapeId));
        uriWriter.writeAttributeUri("divId", this.divId);
        // sourceType is stored as an integer code and converted back to its name by
        // DefinedNameType.format.
        uriWriter.writeAttributeUri("sourceType", DefinedNameType.format(this.sourceType));
        // sourceRef, sourceObject and title stay null unless the markup supplied them, so absent
        // attributes are not written out.
        if (this.sourceRef != null) {
            uriWriter.writeAttributeUri("sourceRef", this.sourceRef);
        }
        if (this.sourceObject != null) {
            uriWriter.writeAttributeUri("sourceObject", this.sourceObject);
        }
        uriWriter.writeAttributeUri("destinationFile", this.destinationFile);
        if (this.title != null) {
            uriWriter.writeAttributeUri("title", this.title);
        }
        // Only true is written, so the default false produces no attribute.
        if (this.autoRepublish) {
            uriWriter.writeAttributeUri("autoRepublish", this.autoRepublish ? "1" : "0");
        }
        uriWriter.endElement();
    }

    private long shapeId;

    private String divId;

    private int sourceType;

    private String sourceRef;

    private String sourceObject;

    private String destinationFile;

    private String title;

    private boolean autoRepublish; // = false

    private static final NameIndex attributeNames = new NameIndex("id", "divId", "sourceType", "sourceRef", "sourceObject", "destinationFile", "title",
        "autoRepublish");

    /**
     * Initializes a new instance of the WebPublishItem class.
     *
     * @param reader reader positioned on the element
     */
    public WebPublishItem(final XmlReader2 reader) {
        this.resetDefaults();
        this.readAttributes(reader, new AttributeHandler() {

            @Override
            public boolean handle(String name, String value) {
                // Each case number is the attribute's position in attributeNames; unknown
                // attributes return false.
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        shapeId = parseUnsignedLong(value);
                        return true;
                    case 1:
                        divId = value;
                        return true;
                    case 2:
                        // sourceType is stored as the code that DefinedNameType.parse returns for
                        // the attribute text.
                        sourceType = DefinedNameType.parse(value);
                        return true;
                    case 3:
                        sourceRef = value;
                        return true;
                    case 4:
                        sourceObject = value;
                        return true;
                    case 5:
                        destinationFile = value;
                        return true;
                    case 6:
                        title = value;
                        return true;
                    case 7:
                        autoRepublish = XmlConvert.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Skip any child elements
        this.skipElement(reader);
    }

    /**
     * Initializes a new instance of the WebPublishItem class.
     *
     */
    public WebPublishItem() {
        this.resetDefaults();
    }

    /**
     * Resets all attributes to their defaults.
     *
     */
    private void resetDefaults() {
        // Both constructors reset these before anything else, so an element without sourceType or
        // autoRepublish gets 0 and false.
        this.sourceType = 0;
        this.autoRepublish = false;
    }

}
