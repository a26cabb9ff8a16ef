package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Math bar element.
/// </summary>
/// <seealso cref="TextElementBase" />
public class MathBar extends TextElementBase {
    /// <summary>
    /// Element properties.
    /// </summary>
    private TextPosition barProperties;
    /// <summary>
    /// Element.
    /// </summary>
    private AccentElement element;

    /// <summary>
    /// The name index for this element's children
    /// </summary>
    private static final NameIndex childNames = new NameIndex(
            "barPr",
            "e"
    );

    /// <summary>
    /// Initializes a new instance of the <see cref="MathBar"/> class.
    /// </summary>
    /// <param name="reader">The reader.</param>
    public MathBar(XmlReader2 reader) {
        // This element has no attributes of its own, so only children are read.
        readChildren(reader, new NodeFilter2() {
            /// <summary>
            /// Accepts the specified node.
            /// </summary>
            /// <param name="node">The node.</param>
            /// <returns>Value indicating whether the node was handled or not.</returns>
            @Override
            public boolean accept(XmlReader2 node) {
                // barPr and e may come in any order; other children are reported as not handled.
                switch (childNames.indexOf(reader.getName())) {
                    case 0:
                        barProperties = new TextPosition(reader);
                        break;

                    case 1:
                        // The reader constructor sets element only when an e child is present.
                        element = new AccentElement(reader);
                        break;

                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="MathBar"/> class.
    /// </summary>
    public MathBar() {
        // The default constructor always supplies an empty e child for writeElement to write.
        element = new AccentElement();
    }

    /// <summary>
    /// Writes the element.
    /// </summary>
    /// <param name="prefix">The prefix.</param>
    /// <param name="writer">The writer.</param>
    /// <param name="localName">Name of the local.</param>
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        // barPr is optional and, when present, is always written before e.
        if (barProperties != null) {
            barProperties.writeElement("m", writer, "barPr");
        }

        element.writeElement("m", writer, "e");

        writer.writeEndElement();
    }

    /// <summary>
    /// Sets the bar properties. <see cref="barProperties"/>
    /// </summary>
    /// <value>
    /// The bar properties.
    /// </value>
    public final void setBarProperties(TextPosition value) {
        // Setting null leaves barPr out of the output.
        barProperties = value;
    }

    /// <summary>
    /// Gets the bar properties. <see cref="barProperties"/>
    /// </summary>
    /// <value>
    /// The bar properties.
    /// </value>
    public final TextPosition getBarProperties() {
        return barProperties;
    }

    /// <summary>
    /// Gets the element. <see cref="element"/>
    /// </summary>
    /// <value>
    /// The element.
    /// </value>
    public final AccentElement getElement() {
        return element;
    }
}
