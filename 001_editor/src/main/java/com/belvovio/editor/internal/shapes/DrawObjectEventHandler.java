package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.c.b.a.d.ByteArrayOutput;

/**
 * Represents draw object event handler.
 * 
 */
public abstract class DrawObjectEventHandler
{
	private float offsetX;
	private float offsetY;
	private int currentPage;
	private int totalPages;
	private int sheetIndex;
	
	/**
	 * Fires in every drawing-object elements (cell, image etc.) during processing.
	 * 
	 * @param drawObject
	 * @param offsetX Elements' X position in the page
	 * @param offsetY Elements' Y position in the page
	 * @param unscaledWidth
	 * @param unscaledHeight
	 */
	public void draw(DrawObject drawObject, float offsetX, float offsetY, float unscaledWidth, float unscaledHeight) {
		
	}
	
	/**
	 * Added to every element position passed to draw. Both are 0 until this is called.
	 */
	void setOffset(float xOffset, float yOffset)
	{
		this.offsetX = xOffset;
		this.offsetY = yOffset;
	}
	
	/**
	 * Stamped into every DrawObject created after this call.
	 */
	void setPageInfo(int page, int totalPages, int sheetIndex) {
		this.currentPage = page;
		this.totalPages = totalPages;
		this.sheetIndex = sheetIndex;
	}
	
	void drawCell(DrawContext ctx)
	{
		DrawObject drawObject = new DrawObject(ctx.cellItem.getCell(), currentPage, totalPages, sheetIndex);
		// Page offset plus position on the page. With offsetX 10 and ctx.x 25, draw receives 35.
		draw(drawObject, offsetX + ctx.x, offsetY + ctx.y, ctx.width, ctx.height);
	}

	void drawShape(Shape shp, ByteArrayOutput stream, RectF rectf)
						throws Exception
	{
		// Any exception from reading the stream reaches the caller before draw is called.
		DrawObject drawObject = new DrawObject(shp, stream.toByteArray(), currentPage, totalPages, sheetIndex);
		draw(drawObject, offsetX + rectf.getX(), offsetY + rectf.getY(), rectf.getWidth(), rectf.getHeight());
	}
}
