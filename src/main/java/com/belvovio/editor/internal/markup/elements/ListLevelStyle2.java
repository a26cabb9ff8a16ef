/*
 * Reads a list level style element's attributes and two child elements into fields and writes them
 * back. One name table serves both passes: positions 0–7 are attribute names handled in
 * readAttributes, and positions 8–9 are child element names handled in readChildren. initFields
 * sets defaults that double as "leave out" markers on write, so an attribute equal to its default
 * is not written. Both constructors call initFields first so parsed values override the defaults.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ListLevelStyle2 extends TextElementBase {

    /**
     * Stays 0 when the attribute is absent and is always written, unlike the other numeric
     * attributes.
     */
    private long level;
    private String styleName;
    private String numFormat;
    /**
     * Tri-state flag: -1 means unset and is not written, 1 is written as "true", and any other
     * value as "false".
     */
    private byte numLetterSync;
    private String numPrefix;
    private String numSuffix;
    private long displayLevels;
    private long startValue;
    private ListLevelProperties listLevelProperties;
    private TextProperties textProperties;

    private static final NameIndex attributeNames = new NameIndex(new String[] {
        "text:level", "text:style-name", "style:num-format", "style:num-letter-sync",
        "style:num-prefix", "style:num-suffix", "text:display-levels", "text:start-value",
        "list-level-properties", "text-properties"
    });

    public ListLevelStyle2(XmlReader2 reader) {
        // Must run before readAttributes, or the defaults would overwrite parsed values.
        initFields();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        level = parseUnsignedLong(value);
                        return true;
                    case 1:
                        styleName = value;
                        return true;
                    case 2:
                        numFormat = value;
                        return true;
                    case 3:
                        numLetterSync = parseBoolean(value);
                        return true;
                    case 4:
                        numPrefix = value;
                        return true;
                    case 5:
                        numSuffix = value;
                        return true;
                    case 6:
                        displayLevels = parseUnsignedLong(value);
                        return true;
                    case 7:
                        startValue = parseUnsignedLong(value);
                        return true;
                }
                return false;
            }
        });
        // Child elements are read after all attributes. A child name that appears as an attribute,
        // or an attribute name that appears as a child, returns false.
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 8:
                        listLevelProperties = new ListLevelProperties(reader);
                        break;
                    case 9:
                        textProperties = new TextProperties(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ListLevelStyle2() {
        initFields();
    }

    /**
     * The values -1 and 1 match the skip checks in writeElement, so a freshly built style writes
     * only text:level.
     */
    private void initFields() {
        numLetterSync = -1;
        displayLevels = 1;
        startValue = 1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttributeString("text:level", XmlConvert.toString(level));
        if (styleName != null) writer.writeAttributeString("text:style-name", styleName);
        if (numFormat != null) writer.writeAttributeString("style:num-format", numFormat);
        if (numLetterSync != -1) writer.writeAttributeString("style:num-letter-sync", numLetterSync == 1 ? "true" : "false");
        if (numPrefix != null) writer.writeAttributeString("style:num-prefix", numPrefix);
        if (numSuffix != null) writer.writeAttributeString("style:num-suffix", numSuffix);
        // Only the low 32 bits are compared with 1. For example, 4294967297 (0x100000001) masks to
        // 1 and is also left out, while 2 masks to 2 and is written.
        if (((long)displayLevels & 0xFFFFFFFFL) != 1) writer.writeAttributeString("text:display-levels", XmlConvert.toString(displayLevels));
        if (((long)startValue & 0xFFFFFFFFL) != 1) writer.writeAttributeString("text:start-value", XmlConvert.toString(startValue));
        // Children are written with prefix "style" after all attributes, whatever their order in
        // the source.
        if (listLevelProperties != null) listLevelProperties.writeElement("style", writer, "list-level-properties");
        if (textProperties != null) textProperties.writeElement("style", writer, "text-properties");
        writer.writeEndElement();
    }
}
