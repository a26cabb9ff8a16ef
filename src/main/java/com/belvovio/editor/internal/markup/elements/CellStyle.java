package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Represents a cell style.
/// </summary>
public class CellStyle extends TextElementBase {
    /// <summary>
    /// The cell style name.
    /// </summary>
    private String name;

    /// <summary>
    /// A unique numerical identifier for the cell format record referenced by the current cell style.
    /// </summary>
    private long xfId;

    /// <summary>
    /// Specifies the built-in style to which this cell style corresponds.
    /// </summary>
    private long builtinId;

    /// <summary>
    /// Specifies the row or col outline level to which this style corresponds in the outline properties.
    /// </summary>
    private long iLevel;

    /// <summary>
    /// Specifies the status of the corresponding cell style to be shown or hidden within the user interface.
    /// A value of '1' or true indicates the style is hidden, while a value of '0' or false indicates that it should be shown.
    /// </summary>
    private byte hidden;

    /// <summary>
    /// Specifies if the cell style is a custom style, or a custom modification of
    /// a built-in style. A value of '1' or true indicates the style is user defined,
    /// while a value of '0' or false indicates that the cell style is unmodified from its built-in style.
    /// </summary>
    private byte customBuiltin;

    /// <summary>
    /// Extension list.
    /// </summary>
    private ExtensionList extLst;

    /// <summary>
    /// The name index for this element's attributes and children
    /// </summary>
    private static final NameIndex attributeNames = new NameIndex(
            "name",
            "xfId",
            "builtinId",
            "iLevel",
            "hidden",
            "customBuiltin",
            "extLst"
    );

    /// <summary>
    /// Initializes a new instance of the <see cref="CellStyle"/> class.
    /// </summary>
    /// <param name="reader">The reader.</param>
    public CellStyle(XmlReader2 reader) {
        // The sentinels are set before parsing, so builtinId, iLevel, hidden and customBuiltin can
        // tell "absent" apart from a read value.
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
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        CellStyle.this.name = value;
                        return true;

                    case 1:
                        // The unsigned 32-bit values are kept in a long so the full range fits.
                        // For example, 4294967295 would not fit in an int.
                        xfId = parseUnsignedLong(value);
                        return true;

                    case 2:
                        builtinId = parseUnsignedLong(value);
                        return true;

                    case 3:
                        iLevel = parseUnsignedLong(value);
                        return true;

                    case 4:
                        hidden = parseBoolean(value);
                        return true;

                    case 5:
                        customBuiltin = parseBoolean(value);
                        return true;
                }

                return false;
            }
        });

        readChildren(reader, new NodeFilter2() {
            /// <summary>
            /// Accepts the specified node.
            /// </summary>
            /// <param name="node">The node.</param>
            /// <returns>Value indicating whether the node was handled or not.</returns>
            @Override
            public boolean accept(XmlReader2 node) {
                // Index 6 in the shared name table is extLst, the only child that is consumed;
                // other children are reported as not handled.
                switch (attributeNames.indexOf(reader.getName())) {
                    case 6:
                        extLst = new ExtensionList(reader);
                        return true;
                }

                return false;
            }
        });
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="CellStyle"/> class.
    /// </summary>
    public CellStyle() {
        initDefaults();
    }

    /// <summary>
    /// Initializes the defaults.
    /// </summary>
    private void initDefaults() {
        // 4294967295 (0xFFFFFFFF, the largest unsigned 32-bit value) marks builtinId and iLevel as
        // absent.
        builtinId = 4294967295L;
        iLevel = 4294967295L;
        // -1 marks the flag as absent; on write, 1 becomes "1" and any other value becomes "0".
        hidden = (byte) -1;
        customBuiltin = (byte) -1;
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

        if (name != null) {
            writer.writeAttributeUri("name", name);
        }

        // xfId is written on every call. When the input had none, the field is still the long
        // default 0, so "0" is written.
        writer.writeAttributeUri(
                "xfId",
                XmlConvert.formatUInt32(xfId));

        // Only the low 32 bits are compared. For example, 0x1FFFFFFFF masks to 0xFFFFFFFF and is
        // omitted as well.
        if ((builtinId & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttributeUri(
                    "builtinId",
                    XmlConvert.formatUInt32(builtinId));
        }

        if ((iLevel & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttributeUri(
                    "iLevel",
                    XmlConvert.formatUInt32(iLevel));
        }

        if (hidden != (byte) -1) {
            writer.writeAttributeUri(
                    "hidden",
                    hidden == 1 ? "1" : "0");
        }

        if (customBuiltin != (byte) -1) {
            writer.writeAttributeUri(
                    "customBuiltin",
                    customBuiltin == 1 ? "1" : "0");
        }

        if (extLst != null) {
            // The extension list is written with prefix "ssml".
            extLst.writeElement("ssml", writer, "extLst");
        }

        writer.writeEndElement();
    }
}
