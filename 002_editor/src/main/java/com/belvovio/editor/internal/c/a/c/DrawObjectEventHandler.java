package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.spreadsheet.core.model.platform.system.drawing.ArcResult;
import com.belvovio.editor.internal.spreadsheet.core.model.platform.system.io.ByteStream;

/** 
 Callback of draw event.

 */
public abstract class DrawObjectEventHandler {
    /**
     * Offset and page info persist between calls. Set them before drawCell or drawShape, because
     * every DrawObject is stamped with the values current at that moment.
     */
    private float offsetX;
    private float offsetY;
    private int currentPage;
    private int totalPages;
    private int sheetIndex;

    /**
     * Called when renderer has to draw graphics or text.
     * @param object The draw object. It can be cell or image.
     * @param x X coordinate of the position.
     * @param y Y coordinate of the position.
     * @param width Width of cell or object.
     * @param height Height of cell or object.
     */
    public void draw(DrawObject object, float x, float y, float width, float height) {}


    void setOffset(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    void setPageInfo(int currentPage, int totalPages, int sheetIndex) {
        this.currentPage = currentPage;
        this.totalPages = totalPages;
        this.sheetIndex = sheetIndex;
    }

    /**
     * The position passed to draw is the cell position plus the current offset. Width and height
     * are passed unchanged.
     */
    void drawCell(CellDrawInfo cellInfo) {
        DrawObject drawObject = new DrawObject(cellInfo.cellData.getCell(), currentPage, totalPages, sheetIndex);
        draw(drawObject, offsetX + cellInfo.left, offsetY + cellInfo.top, cellInfo.width, cellInfo.height);
    }

    /**
     * Declared to throw because converting the image stream can fail. The exception propagates to
     * the caller.
     */
    void drawShape(Shape drawShape, ByteStream typeShape, ArcResult information) throws Exception {
        DrawObject drawObject = new DrawObject(drawShape, typeShape.toByteArray(), currentPage, totalPages, sheetIndex);
        draw(drawObject, offsetX + information.getX(), offsetY + information.getY(), information.getWidth(), information.getHeight());
    }
}
