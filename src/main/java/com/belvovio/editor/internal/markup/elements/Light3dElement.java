/*
 * Reads and writes a 3D light element with dr3d attributes for diffuse color, direction, enabled
 * and specular. The two flags are stored as tri-state bytes in which -1 means absent. This lets
 * writeElement tell an unset flag from an explicit false and reproduce only the flags that were
 * present.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class Light3dElement extends TextElementBase {
    private String diffuseColor;
    private String direction;
    /**
     * -1 means unset and 1 means true. writeElement writes any other value as "false".
     */
    private byte enabled;
    private byte specular;

    public Light3dElement(XmlReader2 reader) {
        // resetDefaults must run before the attributes are read so that missing flags stay at -1.
        // Otherwise they would keep the byte default 0, which writeElement would emit as "false".
        this.resetDefaults();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (Light3dElement.attributeNames.indexOf(name)) {
                    case 0:
                        Light3dElement.this.diffuseColor = value;
                        return true;
                    case 1:
                        Light3dElement.this.direction = value;
                        return true;
                    case 2:
                        Light3dElement.this.enabled = TextElementBase.parseBoolean(value);
                        return true;
                    case 3:
                        Light3dElement.this.specular = TextElementBase.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.skipElement(reader);
    }

    public Light3dElement() {
        this.resetDefaults();
    }

    private void resetDefaults() {
        this.enabled = -1;
        this.specular = -1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, (String) null);
        if (this.diffuseColor != null) {
            writer.writeAttributeUri("dr3d:diffuse-color", this.diffuseColor);
        }

        // direction is written on every call, even when it was never set.
        writer.writeAttributeUri("dr3d:direction", this.direction);
        // For example, reading enabled="true" stores 1, which is written back as "true". A missing
        // attribute leaves -1, and nothing is written.
        if (this.enabled != -1) {
            writer.writeAttributeUri("dr3d:enabled", this.enabled == 1 ? "true" : "false");
        }

        if (this.specular != -1) {
            writer.writeAttributeUri("dr3d:specular", this.specular == 1 ? "true" : "false");
        }

        writer.endElement();
    }

    private static final NameIndex attributeNames = new NameIndex(new String[]{"dr3d:diffuse-color", "dr3d:direction", "dr3d:enabled", "dr3d:specular"});
}
