/*
 * Groups four marker children, docMk, sldMk, spMk and txMk, and parses each into its own element
 * object. The reading constructor walks the child elements and assigns whichever markers it finds.
 * writeElement emits the wrapper and then has each marker write itself under the same ac prefix,
 * always in one fixed order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Markers for extensions
/// </summary>
public class ExtensionMarkers extends TextElementBase {
    /**
     * Document marker
     */
    private CommandExtension documentMarker;

    /**
     * Slide marker
     */
    private SlideCommand slideMarker;

    /**
     * Shape marker
     */
    private ObjectIdElement shapeMarker;

    /**
     * Text marker
     */
    private ContextElement textMarker;

    public ExtensionMarkers(final XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // The position of the current local name in elementKeys picks the marker.
                // Returning false for any other name tells readChildren that the child was not
                // consumed.
                switch (elementKeys.indexOf(reader.getLocalName())) {
                    case 0: {
                        documentMarker = new CommandExtension(reader);
                        break;
                    }
                    case 1: {
                        slideMarker = new SlideCommand(reader);
                        break;
                    }
                    case 2: {
                        shapeMarker = new ObjectIdElement(reader);
                        break;
                    }
                    case 3: {
                        textMarker = new ContextElement(reader);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Creates all four markers up front, so writeElement can call each one without a null check.
     */
    public ExtensionMarkers() {
        documentMarker = new CommandExtension();
        slideMarker = new SlideCommand();
        shapeMarker = new ObjectIdElement();
        textMarker = new ContextElement();
    }


    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // The wrapper always uses the ac prefix and passes its namespace URI, whatever prefix the
        // caller supplies.
        writer.writeAttributeValue("ac", localName,
                "http://schemas.microsoft.com/office/drawing/2013/main/command");
        // The pc namespace is declared only when the writer cannot already resolve its URI, so a
        // declaration made on an outer element is not repeated.
        if (writer.resolveUri("http://schemas.microsoft.com/office/powerpoint/2013/main/command")
                == null) {
            writer.writeNamespacedAttribute("xmlns", "pc", null,
                    "http://schemas.microsoft.com/office/powerpoint/2013/main/command");
        }

        // Markers are written in document, slide, shape, text order, which matches the order of
        // the keys in elementKeys.
        documentMarker.writeElement("ac", writer, "docMk");
        slideMarker.writeElement("ac", writer, "sldMk");
        shapeMarker.writeElement("ac", writer, "spMk");
        textMarker.writeElement("ac", writer, "txMk");
        writer.writeEndElement();
    }

    /// <summary>
    /// Gets the marker for a slide
    /// </summary>
    public final SlideCommand getSlideMarker() {
        return slideMarker;
    }

    /// <summary>
    /// Gets the marker for a shape
    /// </summary>
    public final ObjectIdElement getShapeMarker() {
        return shapeMarker;
    }

    /// <summary>
    /// Gets the marker for a text
    /// </summary>
    public final ContextElement getTextMarker() {
        return textMarker;
    }

    private static final NameIndex elementKeys = new NameIndex("docMk", "sldMk", "spMk", "txMk");
}
