/*
 * Holds an ordered list of drawing shapes, each read from a child element whose name is in
 * SHAPE_NAMES and written back under that same name. The reader switch builds the shape class for
 * that name, wraps it in a NamedObject with the name and appends it in document order; children
 * with other names are reported to readChildren as not handled. writeElement walks the list in the
 * same order and uses each stored name to choose the cast. It writes each shape with the draw
 * prefix, except scene, which uses dr3d. The SHAPE_NAMES index links the two switches, so their
 * cases must stay in step.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class ShapesElement extends TextElementBase
{
    private List<NamedObject> items;
    /**
     * Indices 0 to 16 match the case labels in both the reader switch and writeElement; inserting
     * a name shifts every later case in both.
     */
    private static final NameIndex SHAPE_NAMES = new NameIndex("rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g", "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape");

    public ShapesElement(XmlReader2 reader)
    {
        resetDefaults();
        readChildren(reader, new NodeFilter2() {
        @Override
        public boolean accept(XmlReader2 current) {

        switch (SHAPE_NAMES.indexOf(reader.getLocalName()))
        {
        case 0:
        RectShape rectangle = new RectShape(reader);
        // The element name is stored beside the shape so writeElement can pick the concrete type
        // by name and write the same element name back.
        items.addItem( new NamedObject("rect", rectangle));
        break;
        case 1:
        LineShape line = new LineShape(reader);
        items.addItem( new NamedObject("line", line));
        break;
        case 2:
        DrawingShape5 polyline = new DrawingShape5(reader);
        items.addItem( new NamedObject("polyline", polyline));
        break;
        case 3:
        DrawPolygonShape polygon = new DrawPolygonShape(reader);
        items.addItem( new NamedObject("polygon", polygon));
        break;
        case 4:
        RegularPolygonShape regularPolygon = new RegularPolygonShape(reader);
        items.addItem( new NamedObject("regular-polygon", regularPolygon));
        break;
        case 5:
        DrawShape7 path = new DrawShape7(reader);
        items.addItem( new NamedObject("path", path));
        break;
        case 6:
        DrawShape circle = new DrawShape(reader);
        items.addItem( new NamedObject("circle", circle));
        break;
        case 7:
        EllipseShape2 ellipse = new EllipseShape2(reader);
        items.addItem( new NamedObject("ellipse", ellipse));
        break;
        case 8:
        ShapeGroup group = new ShapeGroup(reader);
        items.addItem( new NamedObject("g", group));
        break;
        case 9:
        PageThumbnailShape pageThumbnail = new PageThumbnailShape(reader);
        items.addItem( new NamedObject("page-thumbnail", pageThumbnail));
        break;
        case 10:
        DrawShape8 frame = new DrawShape8(reader);
        items.addItem( new NamedObject("frame", frame));
        break;
        case 11:
        DrawingShape4 measure = new DrawingShape4(reader);
        items.addItem( new NamedObject("measure", measure));
        break;
        case 12:
        DrawShape6 caption = new DrawShape6(reader);
        items.addItem( new NamedObject("caption", caption));
        break;
        case 13:
        ConnectorShape2 connector = new ConnectorShape2(reader);
        items.addItem( new NamedObject("connector", connector));
        break;
        case 14:
        ControlShape control = new ControlShape(reader);
        items.addItem( new NamedObject("control", control));
        break;
        // For example, a child named scene gives index 15, builds a Scene3D, and is later written
        // with the dr3d prefix rather than draw.
        case 15:
        Scene3D scene = new Scene3D(reader);
        items.addItem( new NamedObject("scene", scene));
        break;
        case 16:
        CustomShape customShape = new CustomShape(reader);
        items.addItem( new NamedObject("custom-shape", customShape));
        break;
        default:
        return false;
        }

        return true;
        }
        });
    }

    public ShapesElement()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        // Both constructors start with an empty list, so writeElement on a new instance emits just
        // an empty element.
        items = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(prefix, name, null);
        Iterator iterator = items.iterator();
        try
        {
            while (iterator.hasNext())
            {
                NamedObject item = (NamedObject)iterator.next();

                // An item whose name isn't in SHAPE_NAMES matches no case and is skipped; a name
                // paired with a value of another class throws ClassCastException at the cast.
                switch (SHAPE_NAMES.indexOf(item.getName()))
                {
                    case 0:
                        ((RectShape)item.getValue()).writeElement("draw", writer, item.getName());
                        break;
                    case 1:
                        ((LineShape)item.getValue()).writeElement("draw", writer, item.getName());
                        break;
                    case 2:
                        ((DrawingShape5)item.getValue()).writeElement("draw", writer, item.getName());
                        break;
                    case 3:
                        ((DrawPolygonShape)item.getValue()).writeElement("draw", writer, item.getName());
                        break;
                    case 4:
                        ((RegularPolygonShape)item.getValue()).writeElement("draw", writer, item.getName());
                        break;
                    case 5:
                        ((DrawShape7)item.getValue()).writeElement("draw", writer, item.getName());
                        break;
                    case 6:
                        ((DrawShape)item.getValue()).writeElement("draw", writer, item.getName());
                        break;
                    case 7:
                        ((EllipseShape2)item.getValue()).writeElement("draw", writer, item.getName());
                        break;
                    case 8:
                        ((ShapeGroup)item.getValue()).writeElement("draw", writer, item.getName());
                        break;
                    case 9:
                        ((PageThumbnailShape)item.getValue()).writeElement("draw", writer, item.getName());
                        break;
                    case 10:
                        ((DrawShape8)item.getValue()).writeElement("draw", writer, item.getName());
                        break;
                    case 11:
                        ((DrawingShape4)item.getValue()).writeElement("draw", writer, item.getName());
                        break;
                    case 12:
                        ((DrawShape6)item.getValue()).writeElement("draw", writer, item.getName());
                        break;
                    case 13:
                        ((ConnectorShape2)item.getValue()).writeElement("draw", writer, item.getName());
                        break;
                    case 14:
                        ((ControlShape)item.getValue()).writeElement("draw", writer, item.getName());
                        break;
                    case 15:
                        ((Scene3D)item.getValue()).writeElement("dr3d", writer, item.getName());
                        break;
                    case 16:
                        ((CustomShape)item.getValue()).writeElement("draw", writer, item.getName());
                        break;
                }
            }
        }
        finally
        {
            // The dispose step runs in finally, so a disposable iterator is released even when a
            // shape's writeElement throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }

        // The element is closed only after every shape has been written, so the shapes end up as
        // its children.
        writer.endElement();
    }
}
