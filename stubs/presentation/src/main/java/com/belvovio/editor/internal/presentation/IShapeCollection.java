// Stand-in for the presentation engine's collection of shapes, on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IShapeCollection extends Iterable<IShape>
{
    int size();

    IShape get_Item(int index);

    /** Removes every shape from the slide or group. */
    void clear();

    IShape[] toArray();

    /** Inserts, at z-order index, a shape of the ShapeType code with the given frame in points. */
    IAutoShape insertAutoShape(int index, int shapeType, float x, float y, float width, float height);

    IConnector insertConnector(int index, int shapeType, float x, float y, float width, float height);

    IGroupShape insertGroupShape(int index);

    IPictureFrame insertPictureFrame(int index, int shapeType, float x, float y, float width, float height, IPPImage image);

    /** Inserts a table with the column widths and row heights in points. */
    ITable insertTable(int index, float x, float y, double[] columnWidths, double[] rowHeights);

    ISmartArt addSmartArt(float x, float y, float width, float height, int layoutType);

    /** Adds a copy of the shape (a placeholder of the layout, say) at the end. */
    IShape addClone(IShape sourceShape);
}
