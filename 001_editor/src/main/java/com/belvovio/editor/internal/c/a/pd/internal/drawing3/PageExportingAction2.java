package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

/**
 * Action run for each page of a multipage image as it is exported, given the page's index and
 * the page itself.
 */
public abstract class PageExportingAction2
{
	public abstract void invoke(int pageIndex, RasterImage2 page);
}
