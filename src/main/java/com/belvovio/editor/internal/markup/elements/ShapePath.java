/*
 * Models a path made of one start point, an ordered list of lineTo points and an optional edited
 * flag, read from XML and written back under the "wp" prefix. Construction sets the flag to -1 and
 * creates the list before reading, so a missing attribute stays unset and points can be appended
 * straight away. writeElement writes the flag only when it is set, then the start point, then each
 * lineTo point in order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class ShapePath extends TextElementBase {
    /**
     * -1 means unset; 1 is written as "1" and any other value as "0".
     */
    private byte edited;
    private OffsetPoint start;
    private List<OffsetPoint> lineToList;
    
    private static final NameIndex childNames = new NameIndex(
        "edited", "start", "lineTo"
    );

    public ShapePath(final XmlReader2 reader) {
        super();
        initFields();
        readAttributes(
            reader,
            new AttributeHandler() {
                @Override
                public boolean handle(String localName, String value) {
                    // Only index 0 is an attribute; "start" or "lineTo" appearing as an attribute
                    // returns false.
                    switch (childNames.indexOf(localName)) {
                    case 0:
                        edited = parseBoolean(value);
                        return true;
                    default:
                        return false;
                    }
                }
            }
        );
        readChildren(
            reader,
            new NodeFilter2() {
                @Override
                public boolean accept(final XmlReader2 node) {
                    switch (childNames.indexOf(reader.getLocalName())) {
                    case 1:
                        // A repeated start replaces the earlier one, and if no start child is
                        // present the field stays null.
                        start = new OffsetPoint(reader);
                        break;
                    case 2:
                        OffsetPoint point = new OffsetPoint(reader);
                        // lineTo points keep document order, and duplicates are all kept.
                        lineToList.addItem(point);
                        break;
                    default:
                        return false;
                    }
                    return true;
                }
            }
        );
    }

    public ShapePath(){
        initFields();
        // Gives writeElement a start point to write, since it calls start without a null check.
        this.start = new OffsetPoint();
    }

    private void initFields(){
        edited = -1;
        lineToList = new List<OffsetPoint>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        if (edited != -1){
            writer.writeAttributeUri("edited", edited == 1 ? "1" : "0");
        }

        // The start point is always written before the lineTo points.
        start.writeElement("wp", writer, "start");

        Iterator<OffsetPoint> iterator = lineToList.iterator();
        try{
            while (iterator.hasNext()) {
                OffsetPoint pt = iterator.next();
                pt.writeElement("wp", writer, "lineTo");
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)){
                ((IDisposable)iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
