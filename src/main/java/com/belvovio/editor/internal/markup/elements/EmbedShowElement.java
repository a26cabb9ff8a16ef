/*
 * Reads and writes an element with an embed flag and a show mode. Missing attributes keep their
 * defaults, and the writer leaves out any value still at its default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class EmbedShowElement extends TextElementBase {
    private boolean embed;
    private int show;
    /**
     * Show value that resetDefaults sets and writeElement omits; it comes from the same
     * DisplayModes lookup used for parsing.
     */
    public static final int DEFAULT_SHOW = DisplayModes.indexOf("all");

    private static final NameIndex ATTRIBUTE_KEYS = new NameIndex("embed","show");

    public EmbedShowElement(XmlReader2 reader)
    {
        resetDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String attributeValue) {
                switch (ATTRIBUTE_KEYS.indexOf(localName))
                {
                    case 0:
                        // Only a true value is written back, as "1"; false and absent are not told
                        // apart on output.
                        embed = XmlConvert.toBoolean(attributeValue);
                        return true;
                    case 1:
                        show = DisplayModes.indexOf(attributeValue);
                        return true;
                }
                return false;
            }
        });
        skipElement(reader);
    }

    public EmbedShowElement() {
        resetDefaults();
    }

    private void resetDefaults() {
        this.embed = false;
        this.show = DEFAULT_SHOW;
    }

    @Override
    public void writeElement(String localName, OoxmlUriWriter uriWriter, String uri) {
        uriWriter.writeAttributeValue(localName, uri, null);
        if (embed)
        {
            uriWriter.writeAttributeUri("embed", embed ? "1":"0");
        }
        // Example: a source show of "all" parses to DEFAULT_SHOW, so no show attribute is written.
        if (show != DEFAULT_SHOW)
        {
            uriWriter.writeAttributeUri("show", DisplayModes.nameOf(show));
        }
        uriWriter.writeEndElement();
    }

}
