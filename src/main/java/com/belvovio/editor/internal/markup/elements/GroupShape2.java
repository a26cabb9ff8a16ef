/*
 * Models a group shape: non-visual properties, group shape properties, an ordered mixed list of
 * child shapes and an optional extension list. Child shapes of seven kinds share one list of
 * NamedObject entries, and each entry's name records its element kind. The reading constructor and
 * getColor tag each entry, and writeElement uses that name both to choose the cast and as the
 * output element name. The elementNames table drives all three switches, with positions 2 through
 * 8 as the shape kinds, so the switches must stay in step.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class GroupShape2 extends ColorContainer {

    /**
     * writeElement uses this without a null check, so it must be set before writing. The
     * no-argument constructor creates it; the reading constructor sets it only when nvGrpSpPr is
     * present. groupShapeProps works the same way.
     */
    private NonVisualDrawingProps nonVisualProps;
    private ShapeProperties4 groupShapeProps;
    /**
     * Keeps child shapes in document order across kinds, so an sp read after a pic is also written
     * after it.
     */
    private List<NamedObject> shapes;
    private ExtensionSet extensions;

    public GroupShape2(XmlReader2 reader) {
        initLists();
        TextElementBase.NodeFilter2 filter = new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Positions 2 to 8 each wrap the parsed child in a NamedObject that carries its
                // element name. For example, a cxnSp child at position 6 becomes
                // NamedObject("cxnSp", ConnectorShape).
                switch (GroupShape2.elementNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        nonVisualProps = new NonVisualDrawingProps(reader);
                        return true;
                    }
                    case 1: {
                        groupShapeProps = new ShapeProperties4(reader);
                        return true;
                    }
                    case 2: {
                        Shape3 shape = new Shape3(reader);
                        shapes.addItem(new NamedObject("sp", shape));
                        return true;
                    }
                    case 3: {
                        MarkupCompatibility node2 = new MarkupCompatibility(reader);
                        shapes.addItem(new NamedObject("AlternateContent", node2));
                        return true;
                    }
                    case 4: {
                        // A nested group is parsed recursively by this same constructor.
                        GroupShape2 shape = new GroupShape2(reader);
                        shapes.addItem(new NamedObject("grpSp", shape));
                        return true;
                    }
                    case 5: {
                        GraphicFrame2 frame = new GraphicFrame2(reader);
                        shapes.addItem(new NamedObject("graphicFrame", frame));
                        return true;
                    }
                    case 6: {
                        ConnectorShape shape = new ConnectorShape(reader);
                        shapes.addItem(new NamedObject("cxnSp", shape));
                        return true;
                    }
                    case 7: {
                        AlternateContentPicture picture = new AlternateContentPicture(reader);
                        shapes.addItem(new NamedObject("pic", picture));
                        return true;
                    }
                    case 8: {
                        ContentPart part = new ContentPart(reader);
                        shapes.addItem(new NamedObject("contentPart", part));
                        return true;
                    }
                    case 9: {
                        extensions = new ExtensionSet(reader);
                        return true;
                    }
                }
                // Names outside the table are not consumed here.
                return false;
            }
        };
        this.readChildren(reader, filter);
    }

    /**
     * Creates the two property objects that writeElement writes unconditionally; the shape list
     * starts empty and extLst absent.
     */
    public GroupShape2() {
        this.initLists();
        this.nonVisualProps = new NonVisualDrawingProps();
        this.groupShapeProps = new ShapeProperties4();
    }

    private void initLists() {
        this.shapes = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // The property children come first, then the shapes, then extLst.
        nonVisualProps.writeElement("p", writer, "nvGrpSpPr");
        groupShapeProps.writeElement("p", writer, "grpSpPr");

        Iterator iterator = shapes.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject entry = (NamedObject) iterator.next();
                // The stored name selects the cast. An entry whose name falls outside positions 2
                // to 8 matches no case and is skipped without output.
                switch (elementNames.indexOf(entry.getName())) {
                    case 2: {
                        Shape3 element = (Shape3) entry.getValue();
                        element.writeElement("p", writer, entry.getName());
                        continue;
                    }
                    case 3: {
                        MarkupCompatibility element = (MarkupCompatibility) entry.getValue();
                        // AlternateContent is the only kind written with the mc prefix; all other
                        // shapes use p.
                        element.writeElement("mc", writer, entry.getName());
                        continue;
                    }
                    case 4: {
                        GroupShape2 element = (GroupShape2) entry.getValue();
                        element.writeElement("p", writer, entry.getName());
                        continue;
                    }
                    case 5: {
                        GraphicFrame2 element = (GraphicFrame2) entry.getValue();
                        element.writeElement("p", writer, entry.getName());
                        continue;
                    }
                    case 6: {
                        ConnectorShape element = (ConnectorShape) entry.getValue();
                        element.writeElement("p", writer, entry.getName());
                        continue;
                    }
                    case 7: {
                        AlternateContentPicture element = (AlternateContentPicture) entry.getValue();
                        element.writeElement("p", writer, entry.getName());
                        continue;
                    }
                    case 8: {
                        ContentPart element = (ContentPart) entry.getValue();
                        element.writeElement("p", writer, entry.getName());
                    }
                }
            }
        } finally {
            // Disposes the iterator in finally when it is IDisposable, even if a child's write
            // throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (extensions != null) {
            extensions.writeElement("p", writer, "extLst");
        }
        writer.writeEndElement();
    }

    @Override
    public void setGroup(ItemGroup value) {
        // Replaces extLst. A value that is not an ExtensionSet fails the cast with
        // ClassCastException, and null leaves no extLst to write.
        this.extensions = (ExtensionSet) value;
    }

    /**
     * Creates an empty child shape for one of the seven shape names, appends it to the list and
     * returns the entry for the caller to fill in. For example, getColor("pic") maps to position 7
     * and adds NamedObject("pic", new AlternateContentPicture()). Names such as nvGrpSpPr or
     * extLst, and unknown names, reach the default and throw without changing the list.
     */
    @Override
    public NamedObject getColor(String name) {
        NamedObject resNode;
        switch (GroupShape2.elementNames.indexOf(name)) {
            case 2: {
                resNode = new NamedObject("sp", new Shape3());
                break;
            }
            case 3: {
                resNode = new NamedObject("AlternateContent", new MarkupCompatibility());
                break;
            }
            case 4: {
                resNode = new NamedObject("grpSp", new GroupShape2());
                break;
            }
            case 5: {
                resNode = new NamedObject("graphicFrame", new GraphicFrame2());
                break;
            }
            case 6: {
                resNode = new NamedObject("cxnSp", new ConnectorShape());
                break;
            }
            case 7: {
                resNode = new NamedObject("pic", new AlternateContentPicture());
                break;
            }
            case 8: {
                resNode = new NamedObject("contentPart", new ContentPart());
                break;
            }
            default: {
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
            }
        }
        this.shapes.addItem(resNode);
        return resNode;
    }

    @Override
    public AbstractXmlNode getNode() {
        return this.nonVisualProps;
    }

    @Override
    public ShapeProperties4 getShape() {
        return this.groupShapeProps;
    }

    @Override
    public List<NamedObject> getColors() {
        return this.shapes;
    }

    @Override
    public ItemGroup getGroup() {
        return this.extensions;
    }

    /**
     * Shared by the reader, the writer and getColor; moving a name changes which case handles it
     * in all three.
     */
    private static final NameIndex elementNames =
            new NameIndex("nvGrpSpPr", "grpSpPr", "sp", "AlternateContent", "grpSp", "graphicFrame", "cxnSp", "pic", "contentPart", "extLst");
}
