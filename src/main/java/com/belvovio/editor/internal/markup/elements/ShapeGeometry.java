/*
 * Models a shape geometry element with up to six children, avLst, gdLst, ahLst, cxnLst, rect and
 * pathLst, each read by local name into its own typed field. avList and gdList share the
 * GuideCollection type and differ only in the element name used on output. To build a geometry
 * from scratch, callers use the add methods, each creating one empty child and refusing a second;
 * pathList is created by the empty constructor instead and reached through its getter.
 * writeElement emits the children in that fixed order under the a prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * DrawingML element for shape definitions.
 */
public class ShapeGeometry extends TextElementBase {
    private GuideCollection avList;
    private GuideCollection gdList;
    private AdjustHandleList ahList;
    private ConnectionList cxnList;
    private BoundingBox rect;
    private PathList pathList;

    public ShapeGeometry(final XmlReader2 reader) {
        // Child elements.
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Indices follow CHILD_NAMES; a repeated child replaces the earlier one, and
                // unknown names return false to readChildren.
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        ShapeGeometry.this.avList = new GuideCollection(reader);
                        break;
                    }
                    case 1: {
                        ShapeGeometry.this.gdList = new GuideCollection(reader);
                        break;
                    }
                    case 2: {
                        ShapeGeometry.this.ahList = new AdjustHandleList(reader);
                        break;
                    }
                    case 3: {
                        ShapeGeometry.this.cxnList = new ConnectionList(reader);
                        break;
                    }
                    case 4: {
                        ShapeGeometry.this.rect = new BoundingBox(reader);
                        break;
                    }
                    case 5: {
                        ShapeGeometry.this.pathList = new PathList(reader);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ShapeGeometry() {
        // Only pathList is created up front, because writeElement writes pathLst without a null
        // check; the other five stay null until added.
        this.pathList = new PathList();
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer,
                             final String name) {

        // Declare the DrawingML namespace unless it is already bound to "a".
        if (!"a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main"))) {
            // A lookup that returns null and one that returns another prefix both take this
            // branch, so the namespace URI is passed with the element.
            writer.writeStartElement(prefix, name, "http://schemas.openxmlformats.org/drawingml/2006/main");
        } else {
            writer.writeStartElement(prefix, name, null);
        }

        // Each optional child is skipped while null, and all children use the a prefix even when
        // the start element was given a different one.
        if (avList != null) {
            avList.writeElement("a", writer, "avLst");
        }

        if (gdList != null) {
            gdList.writeElement("a", writer, "gdLst");
        }

        if (ahList != null) {
            ahList.writeElement("a", writer, "ahLst");
        }

        if (cxnList != null) {
            cxnList.writeElement("a", writer, "cxnLst");
        }

        if (rect != null) {
            rect.writeElement("a", writer, "rect");
        }

        // pathLst is written on every call, so pathList must be non-null at this point; the empty
        // constructor sets it.
        pathList.writeElement("a", writer, "pathLst");

        writer.writeEndElement();
    }

    /**
     * Creates and returns an empty avLst for the caller to fill; a second call, or one after avLst
     * was read, throws. The other add methods apply the same rule to their own child.
     */
    public final GuideCollection addAvList() {
        if (avList != null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <avLst> element can be added.");
        }

        avList = new GuideCollection();
        return avList;
    }

    public final GuideCollection addGdList() {
        if (gdList != null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <gdLst> element can be added.");
        }

        gdList = new GuideCollection();
        return gdList;
    }

    public final AdjustHandleList addAhList() {
        if (ahList != null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <ahLst> element can be added.");
        }

        ahList = new AdjustHandleList();
        return ahList;
    }

    public final ConnectionList addCxnList() {
        if (cxnList != null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <cxnLst> element can be added.");
        }

        cxnList = new ConnectionList();
        return cxnList;
    }

    public final BoundingBox addRect() {
        if (rect != null) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Only one <rect> element can be added.");
        }

        rect = new BoundingBox();
        return rect;
    }

    public final GuideCollection getAvList() {
        return avList;
    }

    public final GuideCollection getGdList() {
        return gdList;
    }

    public final AdjustHandleList getAhList() {
        return ahList;
    }

    public final ConnectionList getCxnList() {
        return cxnList;
    }

    public final BoundingBox getRect() {
        return rect;
    }

    public final PathList getPathList() {
        return pathList;
    }

    /**
     * Positions 0 to 5 are the case labels in the constructor's switch.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex("avLst",
            "gdLst", "ahLst", "cxnLst", "rect", "pathLst");
}
