/*
 * Turns page layout traversal events into calls on a WordDocument. Page starts, page breaks,
 * background images and colors, tables with their rows and cells, and list styles are passed on,
 * some only under a condition, while beginDocument only records the style sheet. The WordDocument
 * constructor sets the previous page size from PageDefaults, runs the base init and then attaches
 * the document. The Context constructor does none of this, so wordDocument stays null until it is
 * set through the "wordDocument" property. The remaining members expose the fields and several
 * visit entries to scripts by name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html3;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.Context;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.lines.ImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.table.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableRow;
import com.belvovio.editor.internal.pdf.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.PageDefaults;
import com.belvovio.editor.internal.pdf.internal.layout.PageLayout;
import com.belvovio.editor.internal.pdf.internal.layout.SectionInfo;
import com.belvovio.editor.internal.pdf.internal.layout.StyleSheet;
import com.belvovio.editor.internal.pdf.internal.list.ListLevel2;
import com.belvovio.editor.internal.c.a.pd.internal.word.WordDocument;

/**
 * 
 * Page layout to Word document
 */

public class PageLayoutVisitor extends HtmlWriterBase {
	
	/**
	 * These start at the PageDefaults size when the visitor is built with a WordDocument, and
	 * scripts read and write them as "previosPageWidth" and "previosPageHeight".
	 */
	public double previousPageWidth;
	public double previousPageHeight;
	
	/**
	 * Only stored here and exposed as the "parentDocument" property.
	 */
	public StyleSheet parentDocument;
	
	public WordDocument wordDocument;
	
	// The context argument is not used; the base always gets the empty context.
	public PageLayoutVisitor(Context c){ super(Context.EMPTY); }
	public PageLayoutVisitor(WordDocument document){
		super(Context.EMPTY);
		initialize(this, document);
	}
	protected static void initialize(PageLayoutVisitor t, WordDocument document){
		t.previousPageWidth=PageDefaults.width;
		t.previousPageHeight=PageDefaults.height;
		HtmlWriterBase.init(t);
		t.wordDocument=document;
	}
	
	/**
	 * Start document generation.
	 * @param document Document object
	 */
	@Override
	public void beginDocument(StyleSheet document, boolean flag) {
		// The flag argument is ignored.
		this.parentDocument = document;
	}	
	/**
	 * Visit PageStart. Starts a new page in the word document.
	 * @param pageinfo Page section info
	 */
	@Override
	public void visitPage(SectionInfo pageinfo) 
	{
	   wordDocument.startPage(pageinfo);		
	}
	
	/**
	 * Visit Image. Only background images are passed to the word document.
	 * @param image Image to be output
	 */
	@Override
	public void visitImage(ImageElement image) 
	{
		// Images without the background flag are dropped, so nothing about them reaches the
		// document.
		if(image.isBackground)
		{
			wordDocument.addImage(image);
		}
	}

	/**
	 * Visits page end.
	 * 
	 * @param pageLayout Page layout.
	 */
	@Override
	public void visitPageEnd(PageLayout pageLayout) 
	{
		// A page with no background color leaves the Word page background untouched.
		if(pageLayout.getParentPage().backgroundColor != null)
		{
			wordDocument.setPageBackground(pageLayout.getParentPage());
		}				
	}

	@Override
	public void visitLine(Page2 pl) 
	{
		int lineNumber = (int)Math.ceil((pl.contentArea.height - pl.getUsedHeight()) / (12 * 1.5));
		// A break is added only when the page is not the last one and asks for a break, so the
		// final page never gets a trailing break.
		if (!pl.getIsLast() && pl.isAddPageBreak) 
		{
			 wordDocument.addPageBreak(pl);
		}		
	}

	/**
	 * Emit Table cell
	 * 
	 * @param tableCell
	 *            Cell element
	 */
	@Override
	public void visitTableCell(TableCell tableCell, Object layoutWriterState, boolean args_emitCellSeparator) 
	{
	  // Only the end of the cell is reported, and the writer state and separator flag are not
	  // passed on; the cell start arrives separately through visitTableCellStart.
	  wordDocument.endTableCell(tableCell);
	}
	
	@Override
	public void visitTableCellStart(TableCell cell, Object layoutWriterState)
	{
		// A null cell is skipped, so no cell is opened for it.
		if (cell != null) {
			wordDocument.startTableCell(cell);
		}		
	}

	@Override
	public void visitTableStart(Section2 table) 
	{
		wordDocument.startTable(table);
	}

	@Override
	public void visitTableEnd(Section2 table) 
	{
		wordDocument.endTable(table);
	}

	@Override
	public void visitTableRowStart(TableRow row) 
	{
		// The row argument is not passed on, because startTableRow and endTableRow take no
		// arguments, so rows are paired only by the order of calls.
		wordDocument.startTableRow();
	}
	
	@Override
	public void visitTableRowEnd(TableRow row)
	{
		wordDocument.endTableRow();
	}
	
	@Override
	public void addListStyle(ObjectList<ListLevel2> listLevels) 
	{
		// Each call appends the whole list of levels as one entry of listStyles, with no check for
		// duplicates.
		wordDocument.listStyles.add(listLevels);
	}
	
	/**
	 * Reads the previous page size properties by name.
	 */
	@Override public double getDoubleProperty(String $name, boolean fromJs, boolean ts){
		// Null or unknown names fall through to the base class.
		if ($name != null) {
			switch ($name) {
			case "previosPageWidth": return previousPageWidth;
			case "previosPageHeight": return previousPageHeight;
			default : break;
			}
		}
		return super.getDoubleProperty($name, fromJs, ts);
	}

	@Override public double setDoubleProperty(String $name, double $value, boolean fromJs){
		if ($name != null) {
			switch ($name) {
			// Returns the stored value, so a script assignment evaluates to the new size.
			case "previosPageWidth": return this.previousPageWidth = $value;
			case "previosPageHeight": return this.previousPageHeight = $value;
			default : break;
			}
		}
		return super.setDoubleProperty($name, $value, fromJs);
	}

	@Override public Object setProperty(String name, Object value, boolean fromJs){
		if (name != null) {
			switch (name) {
			case "previosPageWidth": this.previousPageWidth = ValueConverter.toDouble(value); return value;
			case "previosPageHeight": this.previousPageHeight = ValueConverter.toDouble(value); return value;
			// Casts throw ClassCastException for values of the wrong type; null is stored as is.
			case "parentDocument": return this.parentDocument = (StyleSheet)value;
			case "wordDocument": return this.wordDocument = (WordDocument)value;
			default : 
				break;
			}
		}
		return super.setProperty(name, value, fromJs);
	}
	@Override public Object getProperty(String name, boolean fromJs, boolean ts, boolean go){
		if (name != null) {
			switch (name) {
			case "previosPageHeight": return this.previousPageHeight;
			case "previosPageWidth": return this.previousPageWidth;
			case "parentDocument": return this.parentDocument;
			case "wordDocument": return this.wordDocument;
			// Each lookup of a method name yields a new DynamicInvoker bound to this visitor.
			case "startDocument":
				return new DynamicInvoker(this, "startDocument");
			case "visitPageStart":
				return new DynamicInvoker(this, "visitPageStart");
			case "visitPageEnd":
				return new DynamicInvoker(this, "visitPageEnd");
			case "visitTableStart":
				return new DynamicInvoker(this, "visitTableStart");
			case "visitTableEnd":
				return new DynamicInvoker(this, "visitTableEnd");
			case "visitTableRowStart":
				return new DynamicInvoker(this, "visitTableRowStart");
			case "visitTableRowEnd":
				return new DynamicInvoker(this, "visitTableRowEnd");
			case "visitTableCellStart":
				return new DynamicInvoker(this, "visitTableCellStart");
			case "visitImage":
				return new DynamicInvoker(this, "visitImage");
			case "visitRegionStart":
				return new DynamicInvoker(this, "visitRegionStart");
			case "endSection":
				return new DynamicInvoker(this, "endSection");
			case "addListStyle":
				return new DynamicInvoker(this, "addListStyle");
			default : 
				break;
			}
		}
		return super.getProperty(name, fromJs, ts, go);
	}
	@Override public void collectPropertyNames(ObjectList<String> names){
		// Only the four data fields are listed and the callable names from getProperty are left
		// out, so enumeration shows data but not methods.
		names.add("previosPageHeight");
		names.add("previosPageWidth");
		names.add("parentDocument");
		names.add("wordDocument");
		super.collectPropertyNames(names);
	}
}
