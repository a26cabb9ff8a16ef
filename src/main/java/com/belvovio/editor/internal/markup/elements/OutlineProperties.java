/*
 * Reads and writes four outline flags, each with a default. Both constructors apply the defaults
 * first, and the reading constructor then overrides any flag present in the input. writeElement
 * writes a flag only when it differs from its default, so an object left at its defaults writes an
 * element with no attributes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class OutlineProperties extends TextElementBase {

    private boolean applyStyles;
    private boolean summaryBelow;
    private boolean summaryRight;
    private boolean showOutlineSymbols;

    /**
     * This must run before readAttributes, since attributes missing from the input keep whatever
     * is assigned here.
     */
    private void initDefaults() {
        applyStyles = false;
        summaryBelow = true;
        summaryRight = true;
        showOutlineSymbols = true;
    }

    public OutlineProperties(XmlReader2 reader) {
        initDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                // Case numbers follow the order of names in NAME_INDEX, and each value is
                // converted by XmlConvert.toBoolean.
                switch (NAME_INDEX.indexOf(localName)) {
                    case 0: {
                        applyStyles = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 1: {
                        summaryBelow = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 2: {
                        summaryRight = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 3: {
                        showOutlineSymbols = XmlConvert.toBoolean(value);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });

        skipElement(reader);
    }

    public OutlineProperties() {
        initDefaults();
    }

    @Override
    public void writeElement(String nsId, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(nsId, elementName, null);
        // Each guard tests for the non-default value, so the conditional inside it always yields
        // one fixed string: "1" for applyStyles and "0" for the other three. For example,
        // summaryBelow=false is written as summaryBelow="0", while applyStyles=false writes
        // nothing.
        if (applyStyles) {
            writer.writeAttributeUri("applyStyles", applyStyles ? "1" : "0");
        }
        if (!summaryBelow) {
            writer.writeAttributeUri("summaryBelow", summaryBelow ? "1" : "0");
        }
        if (!summaryRight) {
            writer.writeAttributeUri("summaryRight", summaryRight ? "1" : "0");
        }
        if (!showOutlineSymbols) {
            writer.writeAttributeUri("showOutlineSymbols", showOutlineSymbols ? "1" : "0");
        }
        writer.writeEndElement();
    }

    private static final NameIndex NAME_INDEX = new NameIndex("applyStyles", "summaryBelow", "summaryRight", "showOutlineSymbols");
}
