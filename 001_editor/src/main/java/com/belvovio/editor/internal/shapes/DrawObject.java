/*
 * Carries one drawn element to a draw event handler, along with the page number, page count and
 * sheet index current when it was made.
 */
package com.belvovio.editor.internal.shapes;

/**
 * It represents draw object and includes all necessary info of the draw object.
 */
public class DrawObject
{
	private Cell cell;
	private Shape shape;
	private byte[] imageBytes;
	private int type;

	private int currentPage;
	private int totalPages;
	  
	
	public Cell getCell()
	{
		return cell;
	}
	
	public Shape getShape()
	{
		return shape;
	}
	
	public byte[] getImageBytes()
	{
		return imageBytes;
	}
	public int getType()
	{
		return type;
	}

    public int getCurrentPage() {
    	return currentPage;
    }
    
    public int getTotalPages() {
    	return totalPages;
    }
    
    private int sheetIndex;
    
    public int getSheetIndex() {
    	return sheetIndex;
    }

	/**
	 * Cell objects leave shape and image bytes null; the image constructor below leaves the cell
	 * null, so getType tells which getters are filled.
	 */
	DrawObject(Cell cell, int page, int totalPages, int sheetIndex)
	{
		type = DrawObjectEnum.CELL;
		this.cell = cell;
		this.currentPage = page;
		this.totalPages = totalPages;
		this.sheetIndex = sheetIndex;
		
	}

	DrawObject(Shape shape, byte[] imageBytes, int page, int totalPages, int sheetIndex)
	{
		type = DrawObjectEnum.IMAGE;
		this.shape = shape;
		this.imageBytes = imageBytes;
		this.currentPage = page;
		this.totalPages = totalPages;
		this.sheetIndex = sheetIndex;

	}
}
