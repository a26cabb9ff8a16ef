/*
 * Holds a sheet's start cell, index, default size, margins, gridline, print scale and visibility
 * settings with their initial values. copyFrom copies every field one by one, so a new field must
 * also be added there to survive copying.
 */
package com.belvovio.editor.internal.shapes;

class SheetDefaults
{
	int startRow;
	int startColumn;
	int index;
	int defaultWidth = 9225;
	int defaultHeight = 14940;
	int marginLeft = 120;
	int marginTop = 240;
	boolean showGridlines = true;
	int printScale = 600;
	boolean hidden = false;
	boolean visible = true;
	boolean enabled = true;
	void copyFrom(SheetDefaults src)
	{
		this.startRow = src.startRow;
		this.startColumn = src.startColumn;
		this.index = src.index;
		this.defaultWidth = src.defaultWidth;
		this.defaultHeight = src.defaultHeight;
		this.marginLeft = src.marginLeft;
		this.marginTop = src.marginTop;
		this.showGridlines = src.showGridlines;
		this.printScale = src.printScale;
		this.hidden = src.hidden;
		this.visible = src.visible;
		this.enabled = src.enabled;
	}
}
