/*
 * Writes pages, column heights, table cells and row heights into a TextBuffer as a visitor over
 * page and table layout. visitTableCell wraps a cell between row-start and row-end visits, and
 * visitTableCellStart opens the buffer cell, writes each line's fragments, and closes it. The
 * content field can also be read and set by name through getProperty and setProperty.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html3;

import com.belvovio.editor.internal.c.a.pd.internal.buffer.TextBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.NumberFormatSpec;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableRow;
import com.belvovio.editor.internal.pdf.internal.layout.Page2;
import com.belvovio.editor.internal.pdf.internal.layout.PageLayout;
import com.belvovio.editor.internal.pdf.internal.layout.Paragraph2;
import com.belvovio.editor.internal.pdf.internal.layout.TextLine;

/**
 Writes content to a text buffer

 */
public class ContentWriter extends HtmlWriterBase {
	public ContentWriter(Context context) {
		super(Context.EMPTY);
	}
	/**
	 * Only this constructor fills content; after the Context constructor, content stays null until
	 * it is set.
	 */
	public ContentWriter(TextBuffer content) {
		super(Context.EMPTY);
		setContent(this, content);
	}
	/**
	 Text buffer to write content to
	*/
	public TextBuffer content;
	
	/**
	 * Runs the base-class init on the instance before it stores the buffer.
	 */
	protected static void setContent(ContentWriter instance, TextBuffer value) {
		HtmlWriterBase.init(instance);
		instance.content = value;
	}
	/**
	 Appends the given object to the content
	 
	 @param formatSection 
	 @param numberFormats 
	*/
	@Override
	public void visitNumberFormats(Object formatSection, ObjectList<NumberFormatSpec> numberFormats) {
		content.append(formatSection);
	}
	/**
	 Writes the rounded-up height of each column
	 
	 @param pageLayout 
	*/
	@Override
	public void visitPageStart(PageLayout pageLayout) {
		if (pageLayout.columns.count > 0) {
			for (int i = 0; i < pageLayout.columns.count; i++) {
				// Each column height is rounded up before being written as an int. For example,
				// 12.1 becomes 13.
				content.appendInt((int)Math.ceil(pageLayout.columns.get(i).height));
			}
		}
	}
	/**
	 Writes end of a page
	 
	 @param page 
	*/
	@Override
	public void visitPageEnd(Page2 page) {
		// close region
		content.endSection();
	}
	/**
	 Visits table cell
	 
	 @param cell 
	*/
	@Override
	public void visitTableCell(TableCell cell, Object table, boolean retrieveRowState) {
		// Cells without a layout write nothing at all, not even their row start or end.
		if (cell.layout != null) {
			visitTableRowStart(cell.getParentRow());
			if (retrieveRowState) {
				// When row state is requested, the first cell of the parent row's calculated-right
				// list is written before the cell itself, inside the same row.
				visitTableCellStart((TableCell)cell.getParentRow().getCalculatedRight().get(0), table);
			}
			visitTableCellStart(cell, table);
			visitTableRowEnd(cell.getParentRow());
		}
	}
	/**
	 Visits table cell start
	 
	 @param cell 
	*/
	@Override
	public void visitTableCellStart(TableCell cell, Object table) {
		// open new cell
		content.openCell(cell.styleIndex, cell.getHorizontalSpan());
		// write text lines
		if (cell.textLines != null) {
			// Lines are reached through the cell's paragraphs. Every line's fragments are written
			// one after another into the one open cell, with no separator added between lines.
			for (int i = 0; i < cell.paragraphs.count; i++) {
				Paragraph2 paragr = (Paragraph2) cell.paragraphs.get(i);
				for (int j = 0; j < paragr.textLines.count; j++) {
					TextLine textLine = (TextLine) paragr.textLines.get(j);
					// write fragments
					content.writeFragments(textLine.fragments, cell.isFragmentsFormattingNotEqual(), table);
				}
			}
		}
		// close cell
		content.endCell();
	}
	/**
	 Visits table row end
	 
	 @param row 
	*/
	@Override
	public void visitTableRowEnd(TableRow row) {
		// A row's end is marked only by appending its row height.
		content.append(row.getRowHeight());
	}
	
	@Override
	public Object setProperty(String property, Object value, boolean declared) {
		if (property != null) {
			// Only "content" is handled here, with a cast to TextBuffer. Every other name goes to
			// the base class.
			switch (property) {
				case "content":
					content = (TextBuffer)value;
					return value;
			}
		}
		return super.setProperty(property, value, declared);
	}
	
	@Override
	public Object getProperty(String property, boolean declared, boolean checked, boolean allowCaching) {
		if (property != null) {
			switch (property) {
				// A method name gives a DynamicInvoker bound to this writer and that name, and
				// "content" gives the field itself. Unknown names are passed on to the base class.
				case "visitRegionStart":
					return new DynamicInvoker(this, property);
				case "visitPageStart":
					return new DynamicInvoker(this, property);
				case "visitTableRowEnd":
					return new DynamicInvoker(this, property);
				case "content":
					return content;
				case "addCellStyle":
					return new DynamicInvoker(this, property);
				case "visitTableCellStart":
					return new DynamicInvoker(this, property);
				case "visitPageEnd":
					return new DynamicInvoker(this, property);
			}
		}
		return super.getProperty(property, declared, checked, allowCaching);
	}
	
	@Override
	public void collectPropertyNames(ObjectList<String> names) {
		// "content" is added ahead of the names the base class adds.
		names.add("content");
		super.collectPropertyNames(names);
	}
}
