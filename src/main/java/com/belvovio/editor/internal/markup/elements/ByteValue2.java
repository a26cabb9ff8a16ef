package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Class which represents a value attribute.
/// </summary>
public class ByteValue2 extends TextElementBase {
    /// <summary>
    /// Val.
    /// </summary>
    private byte value;

    /// <summary>
    /// Initializes a new instance of the <see cref="ByteValue2"/> class.
    /// </summary>
    /// <param name="reader">The reader.</param>
    public ByteValue2(XmlReader2 reader) {
        // Sets the -1 "absent" marker before attributes are read, so a missing val stays absent.
        initDefaults();

        readAttributes(reader, new AttributeHandler() {
            /// <summary>
            /// Handles the specified name.
            /// </summary>
            /// <param name="name">The name.</param>
            /// <param name="value">The value.</param>
            /// <returns>Value indicating whether the attribute was handled or not.</returns>
            @Override
            public boolean handle(String name, String value) {
                switch (valueNames.indexOf(name)) {
                    case 0:
                        // val is read through the dash-style parser and stored as a byte code.
                        ByteValue2.this.value = DashStyle.parseDashStyle(value);
                        return true;
                }

                // Every name other than val is reported as not handled.
                return false;
            }
        });

        // Child content is skipped, because this element carries only its val attribute.
        skipElement(reader);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="ByteValue2"/> class.
    /// </summary>
    public ByteValue2() {
        initDefaults();
    }

    /// <summary>
    /// Initializes the defaults.
    /// </summary>
    private void initDefaults() {
        // -1 means no val; writeElement then omits the attribute.
        value = (byte) -1;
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

        // Calling setValue((byte) -1) also removes val from the output.
        if (value != (byte) -1) {
            writer.writeAttributeUri(
                    "val",
                    DashStyle.formatDashStyle(value));
        }

        writer.writeEndElement();
    }

    /// <summary>
    /// Gets the value.
    /// </summary>
    /// <value>
    /// The value.
    /// </value>
    public final byte getValue() {
        return value;
    }

    /// <summary>
    /// Sets the value.
    /// </summary>
    /// <value>
    /// The value.
    /// </value>
    public final void setValue(byte value) {
        this.value = value;
    }

    /// <summary>
    /// The name index for the attributes.
    /// </summary>
    private static final NameIndex valueNames = new NameIndex("val");
}
