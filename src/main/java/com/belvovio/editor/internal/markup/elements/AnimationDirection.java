/*
 * Reads and writes an element holding a direction code and a bounce flag. The direction is stored
 * as an int through DirectionType.parseDirection and formatted back on write. Defaults are set
 * before attributes are read and are left out on write, and the accessors let callers change both
 * fields between reading and writing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class AnimationDirection extends TextElementBase {

    private int direction;
    private boolean hasBounce;

    /**
     * Parsed once at class load from "in". It is both the default value and the value writeElement
     * compares against, so a direction equal to it is never written.
     */
    public static final int DEFAULT_DIRECTION = DirectionType.parseDirection("in");

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("dir", "hasBounce");

    public AnimationDirection(XmlReader2 reader) {
        setDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        direction = DirectionType.parseDirection(value);
                        return true;
                    case 1:
                        hasBounce = XmlConvert.toBoolean(value);
                        return true;
                }
                return false;
            }
        });
        skipElement(reader);
    }

    public AnimationDirection() {
        setDefaults();
    }

    private void setDefaults() {
        direction = DEFAULT_DIRECTION;
        hasBounce = false;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        if (direction != DEFAULT_DIRECTION)
            writer.writeAttributeUri("dir", DirectionType.formatDirection(direction));
        // hasBounce is written only when true, so the value emitted is always "1".
        if (hasBounce)
            writer.writeAttributeUri("hasBounce", hasBounce ? "1" : "0");
        writer.writeEndElement();
    }

    public final int getDirection() {
        return direction;
    }

    /**
     * No range check is done here; the stored code is passed to DirectionType.formatDirection when
     * the element is written.
     */
    public final void setDirection(int value) {
        this.direction = value;
    }

    public final boolean getHasBounce() {
        return hasBounce;
    }

    public final void setHasBounce(boolean value) {
        this.hasBounce = value;
    }
}
