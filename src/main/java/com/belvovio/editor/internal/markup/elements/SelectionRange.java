/*
 * Reads and writes a range given by a start and an end TrackElement, written as "st" and "end"
 * under prefix "a". An optional extension list follows them. The reader constructor fills the
 * fields from matching child elements, and the no-arg constructor creates both ends.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SelectionRange extends TextElementBase {

    public SelectionRange(final XmlReader2 reader) {
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                // Index 0 is "st", 1 is "end" and 2 is "extLst". Any other child name returns
                // false.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        start = new TrackElement(reader);
                        break;
                    case 1:
                        end = new TrackElement(reader);
                        break;
                    case 2:
                        extLst = new ExtensionList3(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * writeElement writes start and end without null checks, so a new range creates both. extLst
     * stays null and is left out.
     */
    public SelectionRange() {
        this.start = new TrackElement();
        this.end = new TrackElement();
    }

    private static final NameIndex attributeNames = new NameIndex(
            "st", "end", "extLst");

    private TrackElement start;
    private TrackElement end;
    private ExtensionList3 extLst;

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // Paired with writeEndElement. The two ends are written in the order st then end, and
        // extLst comes last only when it is set.
        writer.writeAttributeValue(prefix, name, null);

        start.writeElement("a", writer, "st");
        end.writeElement("a", writer, "end");

        if (extLst != null) {
            extLst.writeElement("a", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final TrackElement getStart() {
        return start;
    }

    public final TrackElement getEnd() {
        return end;
    }
}
