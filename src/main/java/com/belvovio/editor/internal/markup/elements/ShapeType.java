/*
 * Holds at most one of four empty child elements, each a named line-sketch choice, and writes
 * whichever one is set. The choice is filled either by reading, where each recognised child
 * replaces the previous one, or once through createShape. writeElement looks the stored name up in
 * shapeNames to pick its case.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ShapeType extends TextElementBase
{
    /**
     * Null until a matching child is read or createShape runs.
     */
    private NamedObject shape;

    public ShapeType(XmlReader2 reader)
    {
        // There is no init step here: shape starts null and stays null if no child matches.
        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 current)
            {
                switch (shapeNames.indexOf(reader.getLocalName()))
                {
                    // Each match overwrites shape, so when several recognised children appear, the
                    // last one read is kept.
                    case 0: shape = new NamedObject("lineSketchNone", new EmptyElement2(reader)); break;
                    case 1: shape = new NamedObject("lineSketchCurved", new EmptyElement2(reader)); break;
                    case 2: shape = new NamedObject("lineSketchFreehand", new EmptyElement2(reader)); break;
                    case 3: shape = new NamedObject("lineSketchScribble", new EmptyElement2(reader)); break;
                    default: return false;
                }
                return true;
            }
        });
    }

    public ShapeType() { }

    @Override
    public void writeElement(String localName, OoxmlUriWriter writer, String prefix)
    {
        writer.writeAttributeValue(localName, prefix, null);
        // With no shape set, only the wrapper is written.
        if (shape != null)
            switch (shapeNames.indexOf(shape.getName()))
            {
                case 0:
                    ((EmptyElement2)shape.getValue()).writeElement("ask", writer, shape.getName());
                    break;
                case 1:
                    ((EmptyElement2)shape.getValue()).writeElement("ask", writer, shape.getName());
                    break;
                case 2:
                    ((EmptyElement2)shape.getValue()).writeElement("ask", writer, shape.getName());
                    break;
                case 3:
                    ((EmptyElement2)shape.getValue()).writeElement("ask", writer, shape.getName());
                    break;
            }
        writer.endElement();
    }

    public final NamedObject createShape(String name)
    {
        // Throws if any shape is already set, whether it came from reading or from an earlier
        // call.
        if (shape != null) throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("LineSketchType already is initialized.");
        switch (shapeNames.indexOf(name))
        {
            case 0: shape = new NamedObject("lineSketchNone", new EmptyElement2()); break;
            case 1: shape = new NamedObject("lineSketchCurved", new EmptyElement2()); break;
            case 2: shape = new NamedObject("lineSketchFreehand", new EmptyElement2()); break;
            case 3: shape = new NamedObject("lineSketchScribble", new EmptyElement2()); break;
            // An unknown name throws before anything is stored, so shape stays null.
            default: throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[] {"Wrong element: ", name}));
        }
        // Returns the newly stored pair, so the caller can reach its EmptyElement2.
        return shape;
    }

    public final NamedObject getShape()
    {
        return shape;
    }

    private static final NameIndex shapeNames = new NameIndex(
        "lineSketchNone", "lineSketchCurved", "lineSketchFreehand", "lineSketchScribble");

}
