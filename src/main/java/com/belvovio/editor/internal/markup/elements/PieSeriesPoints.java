/*
 * Holds an ordered list of secondPiePt values: the reader constructor appends one IntegerValue2
 * for each secondPiePt child, and addPoint appends an empty one for code to fill in. writeElement
 * writes them back in list order inside the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class PieSeriesPoints extends TextElementBase {
    private List<IntegerValue2> points;

    public PieSeriesPoints(XmlReader2 reader) {
        initPoints();

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 el) {
                // Only secondPiePt children are accepted; each one is parsed and appended, so the
                // list keeps document order, and any other child makes the filter return false.
                switch (elementNames.indexOf(reader.getName())) {
                    case 0: // secondPiePt
                        IntegerValue2 point = new IntegerValue2(reader);
                        points.addItem(point);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }


    public PieSeriesPoints() {
        initPoints();
    }

    private void initPoints() {
        points = new List<IntegerValue2>();
    }

    public void writeElement(String p, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(p, elementName, null);

        // Writes each point as c:secondPiePt in insertion order between the element's start and
        // end.
        Iterator<IntegerValue2> iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("c", writer, "secondPiePt");
            }
        } finally {
            // the collection's iterator may need to be released
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.endElement();
    }

    private static final NameIndex elementNames = new NameIndex(
            "secondPiePt"
    );

    /**
     * The new point is appended at the end of the list and returned so the caller can set its
     * value.
     */
    public final IntegerValue2 addPoint() {
        IntegerValue2 pt = new IntegerValue2();
        points.addItem(pt);

        return pt;
    }

    public final IntegerValue2[] getPoints() {
        return this.points.toArray(new IntegerValue2[0]);
    }
}
