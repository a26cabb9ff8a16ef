/*
 * Holds a preset geometry choice as a byte code plus an optional guide collection. Both come from
 * the prst attribute and avLst child, or are set in code. SourceImage converts the prst text to
 * the byte code on read and back to text on write. The guide list is written under the "a" prefix
 * only when present.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PresetGeometry extends TextElementBase {
    private byte preset;
    private GuideCollection avList;
    /**
     * Index 0 is matched against attribute names, and index 1 against child tags.
     */
    private static final NameIndex attrNames = new NameIndex("prst", "avLst");

    public PresetGeometry(XmlReader2 reader) {
        resetPreset();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attrNames.indexOf(name)) {
                    case 0: {
                        preset = SourceImage.parse(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 r2) {
                switch (attrNames.indexOf(reader.getName())) {
                    case 1: {
                        avList = new GuideCollection(reader);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public PresetGeometry() {
        resetPreset();
    }

    private void resetPreset() {
        // -1 stands for no preset until the prst attribute or setPreset assigns one.
        preset = -1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String ns) {
        writer.writeAttributeValue(prefix, ns, null);
        // prst is written on every call, formatted from whatever code preset holds.
        writer.writeAttributeUri("prst", SourceImage.format(preset));
        if (avList != null) {
            avList.writeElement("a", writer, "avLst");
        }
        writer.writeEndElement();
    }

    /**
     * Creates the guide collection at most once. A second call throws instead of replacing a list
     * already handed out, and a list read from input also counts as present.
     */
    public final GuideCollection addAvList() {
        if (avList != null) {
            throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <avLst> element can be added.");
        }
        avList = new GuideCollection();
        return avList;
    }

    public final byte getPreset() {
        return preset;
    }

    public final void setPreset(byte value) {
        preset = value;
    }

    public final GuideCollection getAvList() {
        return avList;
    }
}
