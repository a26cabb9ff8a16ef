/*
 * Holds an ordered list of DiagramNode2 points read from pt child elements and writes them back as
 * dgm:pt children in the same order. Only initPoints assigns the list, and both constructors call
 * it, so the list is never null. It grows through the reading constructor or addPoint, and
 * getPoints hands out its contents as an array.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class PointList3
        extends TextElementBase {
    private List<DiagramNode2> points;

    private void initPoints() {
        points = new List<DiagramNode2>();
    }

    private static final NameIndex POINT_ATTRIBUTES = new NameIndex(
            "pt"
    );

    public PointList3(final XmlReader2 reader) {
        initPoints();

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                // Each pt child is parsed into a new node and appended, which keeps document
                // order; other names return false.
                switch (POINT_ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 0: { // pt
                        DiagramNode2 node = new DiagramNode2(reader);
                        points.addItem(node);
                        return true;
                    }
                }

                return false;
            }
        });
    }

    public PointList3() {
        initPoints();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);

        // Points are written in list order, each with the dgm prefix and pt name, whatever prefix
        // this element itself was given.
        Iterator iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                DiagramNode2 point;
                point = ((DiagramNode2)(iterator.next()));
                point.writeElement("dgm", writer, "pt");
            }
        } finally {
            // the collection's iterator may hold resources that must be released
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

		writer.endElement();
    }

    public final void addPoint(DiagramNode2 diagramPoint){
        points.addItem(diagramPoint);
    }

    /**
     * The array comes from toArray with an empty seed array and holds the points in the order they
     * are written.
     */
    public final DiagramNode2[] getPoints(){
        return points.toArray(new DiagramNode2[0]);
    }
}
