package com.belvovio.editor.internal.c.a.c;

/**
 * Snapshot handed to draw callbacks. The constructor decides whether cell or shape is set, and
 * type records which one.
 */
public class DrawObject {
    /** 
     *<p>Drawn cell.</p>
     */
    private Cell cell;

    /** 
     *<p>Shape currently drawn.</p>
     */
    private Shape shape;

    /** 
     *<p>Image of the drawn shape.</p>
     */
    private byte[] imageBytes;

    /** 
     *<p>Draw object type.</p>
     */
    private int type;

    /** 
     *<p>Index of page currently being drawn.</p>
     */
    private int currentPage;

    /** 
     *<p>Total number of pages to be drawn.</p>
     */
    private int totalPages;

    /** 
     *<p>Index of the currently drawn sheet.</p>
     */
    private int sheetIndex;

    /**
     * Drawn cell. When null drawn object is a Shape.
     */
    public Cell getCell() {
        return this.cell;
    }

    /**
     * @return Shape currently drawn.
     */
    public Shape getShape() {
        // Null for CELL objects. getImageBytes is also null for them.
        return this.shape;
    }

    /**
     * @return Image of the drawn shape.
     */
    public byte[] getImageBytes() {
        return this.imageBytes;
    }

    /**
     * Draw object type.
     */
    public int getType() {
        return this.type;
    }

    /**
     * @return Index of page currently being drawn.
     */
    public int getCurrentPage() {
        return this.currentPage;
    }

    /**
     * @return Total number of pages to be drawn.
     */
    public int getTotalPages() {
        return this.totalPages;
    }

    /**
     * @return Index of the currently drawn sheet.
     */
    public int getSheetIndex() {
        return this.sheetIndex;
    }

    /**
     * Cell draw objects carry no shape and no image bytes.
     */
    DrawObject(Cell cell, int pageIndex, int pageCount, int sheetIndex) {
        this.type = DrawObjectEnum.CELL;
        this.cell = cell;
        this.currentPage = pageIndex;
        this.totalPages = pageCount;
        this.sheetIndex = sheetIndex;
    }

    /**
     * The image array is stored as given, so the callback receives the same array instance.
     */
    DrawObject(Shape shape, byte[] shapeImage, int pageIndex, int pageCount, int sheetIndex) {
        this.type = DrawObjectEnum.IMAGE;
        this.shape = shape;
        this.imageBytes = shapeImage;
        this.currentPage = pageIndex;
        this.totalPages = pageCount;
        this.sheetIndex = sheetIndex;
    }
}
