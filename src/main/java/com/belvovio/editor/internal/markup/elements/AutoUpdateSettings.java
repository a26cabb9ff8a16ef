/*
 * Reads one boolean flag and an optional extension list from an XML element, and writes them back
 * out. The reading constructor first resets the flag through init. It then takes the
 * updateAutomatic attribute and the extLst child through the shared attrNames index. The writer
 * emits only what differs from the defaults.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class AutoUpdateSettings extends TextElementBase {
    private boolean updateAutomatic;
    private ExtensionList4 extensionList;
    /**
     * Index 0 is only matched while reading attributes, and index 1 only while reading children,
     * so neither name is recognized in the other role.
     */
    private static final NameIndex attrNames = new NameIndex(
            // Order matters: the switch cases below use these indexes.
            // The same index serves attributes and child elements.
            "updateAutomatic",
            "extLst"
    );

    public AutoUpdateSettings(final XmlReader2 reader) {
        init();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attrNames.indexOf(name)) {
                    case 0:
                        updateAutomatic = XmlConvert.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attrNames.indexOf(reader.getName())) {
                    case 1:
                        extensionList = new ExtensionList4(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public AutoUpdateSettings() {
        init();
    }

    private void init() {
        updateAutomatic = false;
    }

    @Override
    public void writeElement(String schema, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(schema, elementName, null);
        // The flag is written only when true, so it always goes out as "1". A false value is
        // omitted, which matches the false that init sets when the attribute is absent.
        if (updateAutomatic != false)
            writer.writeAttributeUri("updateAutomatic", updateAutomatic ? "1" : "0");
        if (extensionList != null)
            extensionList.writeElement("p", writer, "extLst");
        writer.endElement();
    }

    public final boolean getUpdateAutomatic() {
        return updateAutomatic;
    }

    public final void setUpdateAutomatic(boolean value) {
        updateAutomatic = value;
    }
}
