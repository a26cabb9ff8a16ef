/*
 * Holds the three parts of a ruby block, its properties, ruby text and base text, read from the
 * child elements rubyPr, rt and rubyBase and written back under prefix w. writeElement writes all
 * three parts in that fixed order, whatever order they had in the input.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class RubyProperties extends TextElementBase {
    private RubyPropertiesElement rubyPr;

    private RangeMarkupList rubyText;

    private RangeMarkupList rubyBaseText;

    public RubyProperties(final XmlReader2 reader) {
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                switch (names.indexOf(reader.getName())) {
                    case /* 0UL = rubyPr */0:
                        // Each part keeps the last matching child; a repeated child replaces the
                        // one read before it.
                        rubyPr = new RubyPropertiesElement(reader);
                        break;
                    case /* 1UL = rt */1:
                        rubyText = new RangeMarkupList(reader);
                        break;
                    case /* 2UL = rubyBase */2:
                        rubyBaseText = new RangeMarkupList(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public RubyProperties() {
        // All three parts start empty here, so writeElement can call each one directly.
        rubyPr = new RubyPropertiesElement();
        rubyText = new RangeMarkupList();
        rubyBaseText = new RangeMarkupList();
    }

    private static final NameIndex names = new NameIndex(
            "rubyPr",
            "rt",
            "rubyBase"
    );

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String uri) {
        writer.writeAttributeValue(prefix, uri, null);

        // The third argument carries the child element name, so these three calls decide the names
        // the parts get on output.
        rubyPr.writeElement("w", writer, "rubyPr");
        rubyText.writeElement("w", writer, "rt");
        rubyBaseText.writeElement("w", writer, "rubyBase");

        writer.writeEndElement();
    }
}
