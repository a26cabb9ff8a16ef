/*
 * Reads and writes an element that holds a build mode string and an animate-background flag. Both
 * constructors call setDefaults first, so any attribute the reader lacks keeps its default.
 * writeElement emits an attribute only when its value differs from that default, so an element
 * read with no attributes is written back with none.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class AnimationBuild extends TextElementBase {

    private String build;
    private boolean animateBackground;

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("bld", "animBg");

    public AnimationBuild(XmlReader2 reader) {
        setDefaults();
        // Names outside the index return false, which leaves them to readAttributes' own handling
        // of unknown attributes.
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        build = value;
                        return true;
                    case 1:
                        animateBackground = XmlConvert.toBoolean(value);
                        return true;
                }
                return false;
            }
        });
        // Only attributes are kept; skipElement runs once they are taken, and nothing inside the
        // element is read.
        skipElement(reader);
    }

    public AnimationBuild() {
        setDefaults();
    }

    private void setDefaults() {
        build = "allAtOnce";
        animateBackground = true;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        if (!"allAtOnce".equals(build))
            writer.writeAttributeUri("bld", build);
        // animBg is written only when the flag is false, so the value written here is always "0".
        if (animateBackground != true)
            writer.writeAttributeUri("animBg", animateBackground ? "1" : "0");
        writer.writeEndElement();
    }
}
