/*
 * Holds at most one color mapping, stored as a named value that is either a plain master mapping
 * or an override color scheme. It is filled from a reader or once through createOverride, and
 * writeElement looks the stored name up in the same name table to choose the cast and child tag.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ColorMappingElement extends TextElementBase {
    
    /**
     * The name decides the value's runtime type: PlainElement for the first table name and
     * ColorScheme2 for the second. Null means there is no mapping.
     */
    private NamedObject override;
    
    private static final NameIndex attributeNames = new NameIndex(
            "masterClrMapping",
            "overrideClrMapping"
    );

     public ColorMappingElement() {
    }

    public ColorMappingElement(final XmlReader2 reader) {
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                switch (ColorMappingElement.attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // A later matching child replaces any override set by an earlier one.
                        override = new NamedObject("masterClrMapping", new PlainElement(reader));
                        break;
                    case 1:
                        override = new NamedObject("overrideClrMapping", new ColorScheme2(reader));
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String tagName) {
        writer.writeAttributeValue(prefix, tagName, null);
        
        if (this.override != null) {
            switch(ColorMappingElement.attributeNames.indexOf(this.override.getName())) {
                case 0:
                    PlainElement master = (PlainElement)this.override.getValue();
                    // The child is written under the a prefix, with the stored name as its tag.
                    master.writeElement("a", writer, this.override.getName());
                    break;
                case 1:
                    ColorScheme2 scheme = (ColorScheme2)this.override.getValue();
                    scheme.writeElement("a", writer, this.override.getName());
                    break;
            }
        }

        writer.endElement();
    }

    public final NamedObject createOverride(String elementLocalName) {
        if (this.override != null) {
            // A second call, or a call after a reader has supplied a mapping, throws instead of
            // replacing the value.
            throw new Exception("ColorMappingOverride already is initialized.");
        }
        else {
            switch (ColorMappingElement.attributeNames.indexOf(elementLocalName)) {
                case 0:
                    this.override = new NamedObject("masterClrMapping", new PlainElement());
                    break;
                case 1:
                    this.override = new NamedObject("overrideClrMapping", new ColorScheme2());
                    break;
                default:
                    // Any name other than the two table entries throws, with the name appended to
                    // the message.
                    throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", elementLocalName}));
            }

            // The stored object is returned so the caller can fill in the new empty element.
            return this.override;
        }
    }

    public final NamedObject getOverride() {
        return this.override;
    }
}
