/*
 * Represents the root of an OpenDocument settings file: an optional office:version attribute and
 * at most one settings child, read from XML or built through createSettings or setSettings.
 * writeElement starts the element in the office namespace and always declares the ooo and
 * officeooo prefixes. It adds the config prefix only when the writer cannot already resolve its
 * URI, then writes the version and the settings child if present.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class OfficeSettings extends TextElementBase {
    private String officeVersion;
    /**
     * Left null by the no-argument constructor; writeElement skips it while null.
     */
    private ConfigItemCollection settings; // ConfigItemSet

    /**
     * Index 0 is an attribute and index 1 a child element name; the two switches below depend on
     * this order.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "office:version",
            "settings"
    );

    public OfficeSettings(final XmlReader2 reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        officeVersion = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 1:
                        // A second settings child replaces the first.
                        settings = new ConfigItemCollection(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public OfficeSettings() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue("office", elementName, "urn:oasis:names:tc:opendocument:xmlns:office:1.0");

        // Impose some namespaces:
        writer.writeNamespacedAttribute("xmlns", "ooo", null, "http://openoffice.org/2004/office");
        writer.writeNamespacedAttribute("xmlns", "officeooo", null, "http://openoffice.org/2009/office");

        if (writer.resolveUri("urn:oasis:names:tc:opendocument:xmlns:config:1.0") == null) {
            writer.writeNamespacedAttribute("xmlns", "config", null, "urn:oasis:names:tc:opendocument:xmlns:config:1.0");
        }

        if (officeVersion != null) {
            writer.writeAttributeUri("office:version", officeVersion);
        }

        // Write children.
        if (settings != null) {
            settings.writeElement("office", writer, "settings");
        }
        writer.writeEndElement();
    }

    public final ConfigItemCollection createSettings(){
        if (settings != null) {
            // Refuses to replace an existing settings object; setSettings has no such check and
            // can also clear it with null.
            throw new Exception("Only one <settings> element can be added.");
        }
        settings = new ConfigItemCollection();
        return settings;
    }

    public final void setSettings(ConfigItemCollection value)     {
        // Overwrites any existing settings, including one from createSettings; passing null means
        // no settings element is written.
        settings = value;
    }

    public final ConfigItemCollection getSettings()
    {
        return settings;
    }
}
