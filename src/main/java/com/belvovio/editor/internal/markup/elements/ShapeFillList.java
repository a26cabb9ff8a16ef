/*
 * Models an element with a type attribute, optional f and nf children and any number of lvl
 * children, read from an XML reader or built in code and written back. The type text is converted
 * to an int code through ChartCategoryMap on read, and back to a name on write. The children are
 * parsed into DirectionElement and DataPointList objects. Writing always follows the order f, nf,
 * then each level in insertion order, whatever order the children had in the input.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class ShapeFillList extends TextElementBase {

    private int type;
    private DirectionElement fillFrame;
    private DirectionElement noFillFrame;
    private List<DataPointList> levels;

    private final static NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "type",
            "f",
            "nf",
            "lvl"
    );

    public ShapeFillList(XmlReader2 reader) {
        // initialize must run before parsing because the lvl case adds to the levels list, which
        // would otherwise be null.
        initialize();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        type = ChartCategoryMap.toCode(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    case 1:
                        fillFrame = new DirectionElement(reader);
                        return true;
                    case 2:
                        noFillFrame = new DirectionElement(reader);
                        return true;
                    case 3:
                        DataPointList item = new DataPointList(reader);
                        // Each lvl child is appended, so repeated children accumulate in document
                        // order instead of overwriting one another.
                        levels.addItem(item);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ShapeFillList() {
        this.initialize();
    }

    private void initialize() {
        type = 0;
        levels = new List<DataPointList>();
    }

    @Override
    public void writeElement(String localName, OoxmlUriWriter writer, String namespaceKey) {

        writer.writeAttributeValue(localName, namespaceKey, null);
        // type is written unconditionally, so an element built without a type still gets the name
        // that ChartCategoryMap gives code 0.
        writer.writeAttributeUri("type", ChartCategoryMap.toName(type));

        if (fillFrame != null) {
            fillFrame.writeElement("cx", writer, "f");
        }

        if (noFillFrame != null) {
            noFillFrame.writeElement("cx", writer, "nf");
        }

        // The raw Iterator is disposed in the finally block when the helper reports it as
        // disposable, so the cleanup runs even if writing a level throws.
        Iterator iterator = levels.iterator();
        try {

            while (iterator.hasNext()) {
                ((DataPointList) iterator.next()).writeElement("cx", writer, "lvl");
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }


        writer.endElement();
    }

    public final DirectionElement addFillFrame() {
        // A second add would discard the frame already read or added, so it is refused.
        if (fillFrame != null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <f> element can be added.");
        }

        fillFrame = new DirectionElement();
        return fillFrame;
    }

    public final void setFillFrame(DirectionElement value) {
        fillFrame = value;
    }


    public final DataPointList addLevel() {
        // Levels are always appended at the end, matching the order in which they will be written.
        DataPointList dataPointList = new DataPointList();
        levels.addItem(dataPointList);
        return dataPointList;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        type = value;
    }

    public final DirectionElement getFillFrame() {
        return fillFrame;
    }

    public final DataPointList[] getLevels() {
        return levels.toArray(new DataPointList[0]);
    }
}
