package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Represents a graphic element that holds a graphicData child element.
/// </summary>
public final class GraphicData2 extends TextElementBase {
    /// <summary>
    /// The graphicData child element.
    /// </summary>
    private GraphicData5 graphicData;

    /// <summary>
    /// Initializes a new instance of the <see cref="GraphicData2"/> class.
    /// </summary>
    /// <param name="reader">The reader.</param>
    /// <exception cref="Exception">
    /// Thrown when an unknown child element is found.
    /// </exception>
    GraphicData2(XmlReader2 reader) {
        // The root's name is captured before any read so the loop below can recognise this
        // element's own end tag.
        final String rootName = reader.getName();

        // A self-closing element has no children, so graphicData stays null for it.
        if (reader.isEmptyElement()) {
            return;
        }

        boolean expectEndElement = false;

        // When the flag is set, the reader is already on the next node, so read() is skipped and
        // that node is checked as it stands.
        while ((expectEndElement && !reader.isEof()) || reader.read()) {
            // Node type 15 is an end element
            if (reader.getNodeType() == 15 && StringHelper.areEqual(reader.getName(), rootName)) {
                break;
            }

            expectEndElement = false;
            // Node type 1 is an element
            if (reader.getNodeType() != 1) {
                continue;
            }

            switch (elementNames.indexOf(reader.getName())) {
                case 0:
                    graphicData = new GraphicData5(reader);
                    // The child parser may leave the reader on this element's end tag; the flag
                    // keeps the next read() from stepping past it.
                    expectEndElement = StringHelper.areEqual(reader.getName(), rootName);
                    break;
                default:
                    // Any child other than graphicData stops the whole parse.
                    throw new Exception(StringHelper.concat(new String[]{"Unknown element \"", reader.getName(), "\""}));
            }
        }
    }

    /**
     * Unlike the reader constructor, this one always supplies a graphicData child.
     */
    GraphicData2() {
        graphicData = new GraphicData5();
    }

    /// <summary>
    /// Writes the element.
    /// </summary>
    /// <param name="prefix">The prefix.</param>
    /// <param name="writer">The writer.</param>
    /// <param name="localName">Name of the local.</param>
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // The DrawingML namespace URI is passed only when it does not already resolve to prefix
        // "a"; otherwise no namespace is given.
        if (!"a".equals(writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
            writer.writeAttributeValue(prefix, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        } else {
            writer.writeAttributeValue(prefix, localName, null);
        }

        // The child is always written with prefix "a".
        graphicData.writeElement("a", writer, "graphicData");

        writer.writeEndElement();
    }

    /// <summary>
    /// Gets the graphicData child element.
    /// </summary>
    /// <value>
    /// The graphicData child element.
    /// </value>
    public final GraphicData5 getGraphicData() {
        return graphicData;
    }

    /// <summary>
    /// The name index for this element's children.
    /// </summary>
    private static final NameIndex elementNames = new NameIndex(
            "graphicData"
    );
}
