/*
 * Stores a single direction attribute for an element with no content of its own. It reads dir
 * through DirectionConverter and skips the rest of the element. It writes dir back only when the
 * value differs from the one parsed from "l", so a default direction never appears in the output.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class OrientationElement extends TextElementBase {
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("dir"); //$NON-NLS-1$
    /**
     * Both constructors start from this value, and writeElement compares against it to decide
     * whether to omit dir.
     */
    public static final int defaultDir = DirectionConverter.parseDirection("l"); //$NON-NLS-1$

    private int dir;

    public OrientationElement(XmlReader2 reader) {
        resetDefaults();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        // Any value, even one parsed from an explicit "l", ends up equal to the
                        // default and is not written back.
                        dir = DirectionConverter.parseDirection(value);
                        return true;
                }
                return false;
            }
        });
        // The element is skipped after its attributes are read, so any children it contains are
        // dropped.
        skipElement(reader);
    }

    public OrientationElement() {
        resetDefaults();
    }

    private void resetDefaults() {
        dir = defaultDir;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        // With dir equal to the default, only the empty element is written, with no dir attribute.
        if (dir != defaultDir)
            writer.writeAttributeUri("dir", DirectionConverter.formatDirection(dir)); //$NON-NLS-1$
        writer.writeEndElement();
    }

    public final int getDir() {
        return dir;
    }

    public final void setDir(int dir) {
        this.dir = dir;
    }
}
