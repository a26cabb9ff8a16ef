// Stand-in for the presentation engine's collection of shapes, on POI XSLF.
package com.belvovio.editor.internal.presentation;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import org.apache.poi.xslf.usermodel.XSLFAutoShape;
import org.apache.poi.xslf.usermodel.XSLFConnectorShape;
import org.apache.poi.xslf.usermodel.XSLFGraphicFrame;
import org.apache.poi.xslf.usermodel.XSLFGroupShape;
import org.apache.poi.xslf.usermodel.XSLFObjectShape;
import org.apache.poi.xslf.usermodel.XSLFPictureData;
import org.apache.poi.xslf.usermodel.XSLFSheet;
import org.apache.poi.xslf.usermodel.XSLFPictureShape;
import org.apache.poi.xslf.usermodel.XSLFShape;
import org.apache.poi.xslf.usermodel.XSLFShapeContainer;
import org.apache.poi.xslf.usermodel.XSLFTable;
import org.apache.poi.xslf.usermodel.XSLFTextShape;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.drawingml.x2006.main.CTNonVisualDrawingProps;

/**
 * The shapes of a slide or group, back to front, each wrapped as its kind.
 */
class XslfShapeCollection implements IShapeCollection
{
    private final List<IShape> shapes = new ArrayList<>();
    private final XSLFShapeContainer container;
    private final XslfBaseSlide slide;

    XslfShapeCollection(XslfBaseSlide slide, XSLFShapeContainer container)
    {
        this.container = container;
        this.slide = slide;
        for (XSLFShape shape : container.getShapes())
        {
            IShape wrapped = wrap(slide, shape);
            if (wrapped != null)
                this.shapes.add(wrapped);
        }
    }

    static IShape wrap(XslfBaseSlide slide, XSLFShape shape)
    {
        if (shape instanceof XSLFConnectorShape)
            return new XslfGeometryShape.Connector(slide, (XSLFConnectorShape) shape);
        if (shape instanceof XSLFPictureShape)
            return new XslfGeometryShape.Picture(slide, (XSLFPictureShape) shape);
        if (shape instanceof XSLFTextShape)
            return new XslfAutoShape(slide, (XSLFTextShape) shape);
        if (shape instanceof XSLFGroupShape)
            return new XslfGroupShape(slide, (XSLFGroupShape) shape);
        if (shape instanceof XSLFTable)
            return new XslfTable(slide, (XSLFTable) shape);
        if (shape instanceof XSLFObjectShape)
            return new OleObjectFrame(slide, (XSLFObjectShape) shape);
        if (shape instanceof XSLFGraphicFrame)
            return new XslfGraphicalObject(slide, shape);
        // POI reads no other kind of shape (content parts such as ink are left out).
        return null;
    }

    @Override
    public int size()
    {
        return shapes.size();
    }

    @Override
    public IShape get_Item(int index)
    {
        return shapes.get(index);
    }

    @Override
    public void clear()
    {
        container.clear();
        shapes.clear();
    }

    @Override
    public IShape[] toArray()
    {
        return shapes.toArray(new IShape[0]);
    }

    /**
     * Takes a new shape (made last, on top). POI keeps a slide's shapes in the order they are
     * made and cannot move one, so a shape is placed on top of those before it whatever the index;
     * the converters insert shapes back to front.
     */
    private <T extends IShape> T place(int index, XSLFShape created, T wrapped)
    {
        // Only a negative index throws here, and an index above the count is accepted. The engine
        // inserts at the index and rejects one greater than the count.
        if (index < 0)
            throw new IndexOutOfBoundsException("index " + index + ", count " + shapes.size());
        shapes.add(wrapped);
        return wrapped;
    }

    @Override
    public IAutoShape insertAutoShape(int index, int shapeType, float x, float y, float width, float height)
    {
        XSLFAutoShape shape = container.createAutoShape();
        shape.setShapeType(XslfCodes.preset(shapeType));
        shape.setAnchor(new Rectangle2D.Double(x, y, width, height));
        return place(index, shape, new XslfAutoShape(slide, shape));
    }

    @Override
    public IConnector insertConnector(int index, int shapeType, float x, float y, float width, float height)
    {
        XSLFConnectorShape shape = container.createConnector();
        shape.setShapeType(XslfCodes.preset(shapeType));
        shape.setAnchor(new Rectangle2D.Double(x, y, width, height));
        return place(index, shape, new XslfGeometryShape.Connector(slide, shape));
    }

    @Override
    public IGroupShape insertGroupShape(int index)
    {
        XSLFGroupShape shape = container.createGroup();
        return place(index, shape, new XslfGroupShape(slide, shape));
    }

    @Override
    public IPictureFrame insertPictureFrame(int index, int shapeType, float x, float y, float width, float height, IPPImage image)
    {
        XSLFPictureData data = slide.presentation.addPicture(image.getBinaryData());
        XSLFPictureShape shape = container.createPicture(data);
        shape.setAnchor(new Rectangle2D.Double(x, y, width, height));
        return place(index, shape, new XslfGeometryShape.Picture(slide, shape));
    }

    @Override
    public ITable insertTable(int index, float x, float y, double[] columnWidths, double[] rowHeights)
    {
        XSLFTable table = container instanceof XSLFSheet ? ((XSLFSheet) container).createTable(rowHeights.length, columnWidths.length)
                : ((XSLFGroupShape) container).createTable(rowHeights.length, columnWidths.length);
        double width = 0;
        double height = 0;
        for (int i = 0; i < columnWidths.length; i++)
        {
            table.setColumnWidth(i, columnWidths[i]);
            width += columnWidths[i];
        }
        for (int i = 0; i < rowHeights.length; i++)
        {
            table.setRowHeight(i, rowHeights[i]);
            height += rowHeights[i];
        }
        table.setAnchor(new Rectangle2D.Double(x, y, width, height));
        return place(index, table, new XslfTable(slide, table));
    }

    @Override
    public ISmartArt addSmartArt(float x, float y, float width, float height, int layoutType)
    {
        throw new UnsupportedOperationException("SmartArt diagrams cannot be made: POI writes no diagram parts.");
    }

    /**
     * Adds a copy of a text shape (a layout's placeholder, say): its frame, geometry, placeholder
     * and text properties, without its text.
     */
    @Override
    public IShape addClone(IShape sourceShape)
    {
        // The engine copies a shape of any kind, while here every kind but an auto shape throws.
        if (!(sourceShape instanceof XslfShape) || !(((XslfShape) sourceShape).shape instanceof XSLFAutoShape))
            throw new UnsupportedOperationException("Only text shapes can be copied.");
        XSLFAutoShape source = (XSLFAutoShape) ((XslfShape) sourceShape).shape;
        XSLFAutoShape copy = container.createAutoShape();
        int id = copy.getShapeId();
        copy.getXmlObject().set(source.getXmlObject());
        // The copy keeps its own id, and POI's paragraphs of the new shape match its (emptied) body.
        XmlObject[] props = copy.getXmlObject().selectPath(
                "declare namespace p='http://schemas.openxmlformats.org/presentationml/2006/main' ./p:nvSpPr/p:cNvPr");
        if (props.length > 0 && props[0] instanceof CTNonVisualDrawingProps)
            ((CTNonVisualDrawingProps) props[0]).setId(id);
        copy.clearText();
        XslfAutoShape wrapped = new XslfAutoShape(slide, copy);
        shapes.add(wrapped);
        return wrapped;
    }

    @Override
    public Iterator<IShape> iterator()
    {
        return Collections.unmodifiableList(shapes).iterator();
    }
}
