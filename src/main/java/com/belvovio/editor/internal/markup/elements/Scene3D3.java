/*
 * Models a 3D scene element. It has two enumerated attributes, rig and dir, parsed through
 * LightRigPreset and ResizeHandle, and an optional rot child. The attributes start at -1 and are
 * always written, whatever their value. The rotation child is written only when present and can be
 * created just once through addRotation.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class Scene3D3 extends TextElementBase {
    /**
     * One table covers both attributes and the child: indices 0 and 1 are matched as attribute
     * names, and index 2 only as a child name.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("rig", "dir", "rot"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    private int rig;
    private int dir;
    private GeoLocation2 rotation;

    public Scene3D3(XmlReader2 reader) {
        resetDefaults();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // rot is index 2 and has no case here, so a rot attribute is not accepted.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        rig = LightRigPreset.parse(value);
                        return true;
                    case 1:
                        dir = ResizeHandle.parse(value);
                        return true;
                }
                return false;
            }
        });
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Only case 2 is handled here, so a child called rig or dir is not taken as a
                // child element.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 2:
                        rotation = new GeoLocation2(reader);
                        return true;
                }
                return false;
            }
        });
    }

    public Scene3D3() {
        resetDefaults();
    }

    private void resetDefaults() {
        // -1 marks an attribute that was not read; writeElement still passes it to format, so the
        // rig and dir attributes are written even when never set.
        rig = -1;
        dir = -1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        // The attributes are written before the rot child.
        writer.writeAttributeUri("rig", LightRigPreset.format(rig)); //$NON-NLS-1$
        writer.writeAttributeUri("dir", ResizeHandle.format(dir)); //$NON-NLS-1$
        if (rotation != null)
            rotation.writeElement("a", writer, "rot"); //$NON-NLS-1$ //$NON-NLS-2$
        writer.writeEndElement();
    }

    public final GeoLocation2 addRotation() {
        // Throws when a rot child was already read or created, so the rotation cannot be replaced
        // through this method.
        if (rotation != null)
            throw new Exception("Only one <rot> element can be added.");

        rotation = new GeoLocation2();
        return rotation;
    }

    public final int getRig() {
        return rig;
    }

    public final void setRig(int value) {
        rig = value;
    }

    public final int getDir() {
        return dir;
    }

    public final void setDir(int value) {
        dir = value;
    }

    public final GeoLocation2 getRotation() {
        return rotation;
    }

}
