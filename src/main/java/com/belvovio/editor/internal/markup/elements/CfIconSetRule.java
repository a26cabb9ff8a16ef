/*
 * Reads and writes an element carrying an icon-set name and an optional unsigned icon id. The
 * reader constructor first applies defaults, then fills the fields from recognised attributes
 * through an anonymous handler, and finally hands the reader to skipElement. writeElement opens
 * the tag, always writes the iconSet name, writes iconId only when it differs from the unset
 * marker, and then closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class CfIconSetRule extends TextElementBase {

    /**
     * Index into IconSetNames; it stays 0 when the attribute is absent.
     */
    private int iconSet;
    private long iconId;

    public CfIconSetRule(XmlReader2 xml) {
        // Defaults must be set before reading so that absent attributes keep index 0 and the unset
        // id.
        initDefaults();
        readAttributes(
                xml,
                new TextElementBase.AttributeHandler() {
                    @Override
                    public boolean handle(String attributeName, String value) {
                        // Case numbers 0 and 1 are positions in attributeNames, so "iconSet" maps
                        // to 0 and "iconId" maps to 1. Returning false hands unknown names back to
                        // readAttributes.
                        switch (attributeNames.indexOf(attributeName)) {
                            case 0:
                                iconSet = IconSetNames.indexOfIconSet(value);
                                return true;

                            case 1:
                                iconId = parseUnsignedLong(value);
                                return true;

                            default:
                                return false;
                        }
                    }
                });

        skipElement(xml);
    }

    public CfIconSetRule() {
        initDefaults();
    }

    private void initDefaults() {
        iconSet = 0;
        // 0xFFFFFFFF marks the icon id as not set
        iconId = 4294967295L;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter xml, String tagName) {
        xml.writeAttributeValue(prefix, tagName, null);
        xml.writeAttributeUri("iconSet", IconSetNames.nameAt(iconSet));
        // The mask compares only the low 32 bits, so 4294967295 is treated as unset and skipped,
        // while 7 is written as "7".
        if ((iconId & 0xFFFFFFFFL) != 4294967295L) {
            xml.writeAttributeUri("iconId", XmlConvert.toXmlUnsigned(iconId));
        }

        xml.writeEndElement();
    }

    /**
     * Name order fixes the case numbers used in the constructor's switch.
     */
    private static final NameIndex attributeNames = new NameIndex("iconSet", "iconId");
}
