/*
 * Holds a markup-compatibility wrapper made of three optional text attributes and an ordered list
 * of drawing children, each a shape, graphic frame, picture or group shape. One name index serves
 * both parts: positions 0 to 2 are attribute names and 3 to 6 are child element names, and the
 * reading constructor, writeElement and addElement all switch on those positions. Each child is
 * stored as a NamedObject pairing its element name with the parsed object, so writeElement can
 * choose the right cast from the stored name. Children keep the order in which they were read or
 * added.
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

/**
 * Markup compatibility alternate content holding shapes, graphic frames, pictures and group shapes.
 */
public final class AlternateContent extends TextElementBase {
    private String ignorable;
    private String mustUnderstand;
    private String processContent;

    /**
     * Each entry's name is one of the four literals used below, and writeElement relies on that
     * name to choose the cast.
     */
    private List<NamedObject> children;

    private static final NameIndex attributeNames = new NameIndex(
            // AttributeTypes
            "Ignorable", "MustUnderstand", "ProcessContent",
            // ElementTypes
            "sp", "graphicFrame", "pic", "grpSp"
    );

    public AlternateContent(XmlReader2 reader) {
        // Runs the no-argument constructor first so the children list exists before readChildren
        // starts appending to it.
        this();
        readAttributes(reader, new AttributeHandler() { @Override public boolean handle(String name, String value) {
            switch (attributeNames.indexOf(name)) {
                case 0:
                    AlternateContent.this.ignorable = value;
                    break;
                case 1:
                    AlternateContent.this.mustUnderstand = value;
                    break;
                case 2:
                    AlternateContent.this.processContent = value;
                    break;
                default:
                    // Any name outside positions 0 to 2, including the element names, is left
                    // unhandled.
                    return false;
            }
            return true;
        }});

        // Only the four drawing element names are consumed; any other child, including one named
        // like an attribute, makes the filter return false.
        readChildren(reader, new NodeFilter2() { @Override public boolean accept(XmlReader2 child) {
            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 3:
                    Shape3 shape = new Shape3(reader);
                    children.addItem(new NamedObject("sp", shape));
                    break;
                case 4:
                    GraphicFrame2 graphicFrame = new GraphicFrame2(reader);
                    children.addItem(new NamedObject("graphicFrame", graphicFrame));
                    break;
                case 5:
                    PictureShape4 picture = new PictureShape4(reader);
                    children.addItem(new NamedObject("pic", picture));
                    break;
                case 6:
                    GroupShape2 group = new GroupShape2(reader);
                    children.addItem(new NamedObject("grpSp", group));
                    break;
                default:
                    return false;
            }
            return true;
        }});
    }

    public AlternateContent() {
        children = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Attributes are written with an explicit mc: prefix before any child, so they belong to
        // this start tag; null fields are omitted.
        writer.writeAttributeValue(prefix, localName, null);
        if (ignorable != null) {
            writer.writeAttributeUri("mc:Ignorable", ignorable);
        }
        if (mustUnderstand != null) {
            writer.writeAttributeUri("mc:MustUnderstand", mustUnderstand);
        }
        if (processContent != null) {
            writer.writeAttributeUri("mc:ProcessContent", processContent);
        }

        Iterator iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject i = (NamedObject) iterator.next();
                // The stored name both selects the cast and becomes the child's local name, and
                // every child is written with the p prefix.
                switch (AlternateContent.attributeNames.indexOf(i.getName())) {
                    case 3:
                        ((Shape3) i.getValue()).writeElement("p", writer, i.getName());
                        break;
                    case 4:
                        ((GraphicFrame2) i.getValue()).writeElement("p", writer, i.getName());
                        break;
                    case 5:
                        ((PictureShape4) i.getValue()).writeElement("p", writer, i.getName());
                        break;
                    case 6:
                        ((GroupShape2) i.getValue()).writeElement("p", writer, i.getName());
                        break;
                }
            }
        } finally {
            // The iterator is released in a finally block, so it is disposed even when a child's
            // write throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Creates an empty child of the named kind, appends it after the existing children and returns
     * it for the caller to fill. Example: "pic" gives index 5 and a new PictureShape4 stored as
     * "pic", while "Ignorable" gives index 0 and, like an unknown name, throws.
     */
    public final NamedObject addElement(String name) {
        NamedObject element;
        switch (AlternateContent.attributeNames.indexOf(name)) {
            case 3:
                element = new NamedObject("sp", new Shape3());
                break;
            case 4:
                element = new NamedObject("graphicFrame", new GraphicFrame2());
                break;
            case 5:
                element = new NamedObject("pic", new PictureShape4());
                break;
            case 6:
                element = new NamedObject("grpSp", new GroupShape2());
                break;
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }
        children.addItem(element);
        return element;
    }

    /**
     * Returns the children as an array in stored order; an empty list gives an empty array.
     */
    public final NamedObject[] getChildren() {
        return children.toArray(new NamedObject[0]);
    }
}
