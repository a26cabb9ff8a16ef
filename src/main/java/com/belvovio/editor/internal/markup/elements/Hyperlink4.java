/*
 * Reads the five attributes of a hyperlink element (ref, r:id, location, tooltip and display),
 * then skips any child content. writeElement emits them again as an element with no content. ref
 * is always written; the other four appear only when non-null, so a value absent on input stays
 * absent on output.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class Hyperlink4 extends TextElementBase
{
    private String ref;
    private String relationshipId;
    private String location;
    private String tooltip;
    private String display;
    /**
     * The order of names here fixes the case numbers in the attribute handler, so inserting a name
     * shifts every later case.
     */
    private static final NameIndex ATTRIBUTE_NAMES;
    
    public Hyperlink4(final XmlReader2 reader) {
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String name, final String value) {
                switch (Hyperlink4.ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        Hyperlink4.this.ref = value;
                        return true;
                    }
                    case 1: {
                        Hyperlink4.this.relationshipId = value;
                        return true;
                    }
                    case 2: {
                        Hyperlink4.this.location = value;
                        return true;
                    }
                    case 3: {
                        Hyperlink4.this.tooltip = value;
                        return true;
                    }
                    case 4: {
                        Hyperlink4.this.display = value;
                        return true;
                    }
                    default: {
                        // Unrecognised attributes return false and are not stored, so this object
                        // does not write them back.
                        return false;
                    }
                }
            }
        });
        this.skipElement(reader);
    }
    
    public Hyperlink4() {
    }
    
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String name) {
        writer.writeAttributeValue(prefix, name, null);
        writer.writeAttributeUri("ref", this.ref);
        // The relationships namespace is needed only for r:id, so its declaration is checked just
        // when that attribute is present.
        if (this.relationshipId != null) {
            // Declared under the prefix r only when it cannot already be resolved in scope, which
            // avoids a second xmlns:r on the element.
            if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
                writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }
            writer.writeAttributeUri("r:id", this.relationshipId);
        }
        if (this.location != null) {
            writer.writeAttributeUri("location", this.location);
        }
        if (this.tooltip != null) {
            writer.writeAttributeUri("tooltip", this.tooltip);
        }
        if (this.display != null) {
            writer.writeAttributeUri("display", this.display);
        }
        writer.writeEndElement();
    }
    
    static {
        ATTRIBUTE_NAMES = new NameIndex("ref", "r:id", "location", "tooltip", "display");
    }
}
