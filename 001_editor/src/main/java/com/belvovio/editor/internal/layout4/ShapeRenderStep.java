/*
 * Acts as a layout visitor that reacts to a few events for one page and column. visitEnd pushes a
 * new page story for that page, column and layout record onto the owner's style, and visitBreak
 * resets the style, pops the scope and drops the story. Drawings for shapes are wrapped with the
 * same page and column, and most other structure events are ignored.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.HyperlinkItem;
import com.belvovio.editor.internal.support.internal.LayoutRecord;
import com.belvovio.editor.internal.support.internal.PageStory;
import com.belvovio.editor.internal.support.internal.Story;

/**
 * The page index, column index and layout record are fixed at construction and reused for every
 * story and drawing this step creates.
 */
final class ShapeRenderStep implements ElementVisitor
{
	private ElementState owner;
	private int pageIndex;
	private int columnIndex;
	private LayoutRecord layout;
	private Story context;

	public ShapeRenderStep(ElementState owner, int pageIndex, int columnIndex, LayoutRecord page)
	{
		this.owner = owner;
		this.pageIndex = pageIndex;
		this.columnIndex = columnIndex;
		this.layout = page;
	}

	@Override
	public final void visitEnd()
	{
		// The story is kept in a field so visitBreak can release it after popping the scope.
		this.context = createContext();
			owner.getStyle().pushStory(this.context);
	}

	private Story createContext()
	{
		return new PageStory(pageIndex, layout, columnIndex);
	}

	@Override
	public final void visitBreak()
	{
		// The style is reset before its scope is popped.
		owner.getStyle().resetStyle();
			owner.getStyle().popScope();
		this.context = null;
	}

	/**
	 * Section, table, row, cell, field, hyperlink and line-break events need no action here.
	 */
	@Override
	public final void visitBegin() {}
	@Override
	public final void enterSection(ParagraphLayout2 section) {}
	@Override
	public final void exitSection(ParagraphLayout2 section) {}
	@Override
	public final void enterTable(RunChainMerger table) {}
	@Override
	public final void exitTable(RunChainMerger table) {}
	@Override
	public final void enterRow(TimingNode row) {}
	@Override
	public final void exitRow(TimingNode row) {}
	@Override
	public final void enterCell(TableCellLayout cell) {}
	@Override
	public final void exitCell(TableCellLayout cell) {}
	@Override
	public final void applyStyle(HyperlinkItem style) {}
	@Override
	public final void visitLineBreak() {}
	@Override
	public final void enterField(TextSpan field) {}
	@Override
	public final void endField() {}

	@Override
	public final HasFormat createDrawing(ShapeLayoutElement shape) throws Exception
	{
		// The drawing's layout record comes from the shape and owner, while the page and column
		// come from this step.
		LayoutRecord p = StyleResolver2.createLayoutRecord(shape, owner);
		return new ShapeRenderResult(pageIndex, p, columnIndex);
	}

	@Override
	public final Story getNotesStory()
	{
		// Each call builds a new StreamSource2 and returns its format, so repeated calls never
		// share a story; getMainStory below does the same.
		return new StreamSource2().getFormat();
	}

	@Override
	public final Story getMainStory()
	{
		return new StreamSource2().getFormat();
	}

	@Override
	public final void visitPageBreak() {}
	@Override
	public final void finish() {}
}
