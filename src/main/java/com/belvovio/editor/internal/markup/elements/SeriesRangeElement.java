/*
 * Holds at most one range child, either "charRg" or "pRg", stored as a NamedObject whose name is
 * the element name and whose value is a TimePeriod. The name chosen on read or in createRange
 * decides the element name used on write. Both kinds are written the same way, under the "p"
 * prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 Holds either a "charRg" or a "pRg" range element.
 */
public class SeriesRangeElement extends TextElementBase {
    private NamedObject range;

    private static final NameIndex childNames = new NameIndex("charRg", "pRg");

    public SeriesRangeElement(XmlReader2 reader) {
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                // If both children appear, the later one replaces the earlier, since both go into
                // the single range field.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        range = new NamedObject("charRg", new TimePeriod(reader));
                        break;
                    case 1:
                        range = new NamedObject("pRg", new TimePeriod(reader));
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public SeriesRangeElement() {
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        if (range != null) {
            // The stored name picks the case. The cast below needs the value to be a TimePeriod,
            // and both the reading constructor and createRange store one.
            switch (childNames.indexOf(range.getName())) {
                case 0:
                    ((TimePeriod) range.getValue()).writeElement("p", writer,
                            range.getName());
                    break;

                case 1:
                    ((TimePeriod) range.getValue()).writeElement("p", writer,
                            range.getName());
                    break;
            }
        }

        writer.endElement();
    }

    /**
     * Can be called once per instance, and only with "charRg" or "pRg". A second call throws,
     * including after reading, and so does any other name. Returns the wrapper so the caller can
     * fill its TimePeriod.
     */
    public final NamedObject createRange(String name) {
        if (range != null) {
            throw new Exception("Range already is initialized.");
        }

        switch (childNames.indexOf(name)) {
            case 0:
                range = new NamedObject("charRg", new TimePeriod());
                break;
            case 1:
                range = new NamedObject("pRg", new TimePeriod());
                break;
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }

        return range;
    }

    public final NamedObject getRange() {
        return range;
    }
}
