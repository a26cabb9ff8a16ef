package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/** 
 Base class of custom transformation method.
*/
abstract class ElementVisitor3
{
	/**
	 * Set once in the constructor and never null or empty.
	 */
	private String name;
	
	/** 
	 Name of transformation
	*/
	final String getName()
	{
		return name;
	}
	
	/**
	 * There is no setter, so the enabled state stays as given at construction.
	 */
	private boolean enabled;
	
	final boolean isEnabled()
	{
		return enabled;
	}

	/** 
	 This method is used to construct new instance of custom transformation
	*/
	protected ElementVisitor3(String name, boolean enabled)
	{
		// The name must be non-null and non-empty.
		MapUtil.checkNotNull(name, "name");
		MapUtil.checkNotEmpty(name, "name");
	
		this.name = name;
		this.enabled = enabled;
	}
	
	/** 
	 Returns set of style properties for a single CSS value. Both flags are
	 ignored; the source is always built with both set to false.
	*/
	final StyleProperties4 visit(CssValue value, boolean includeDefault, boolean skipClone)
	{
		// The single value is wrapped as a one-element source. All handling of it happens in the
		// subclass's build.
		return build(new CssSource(new CssValue[]{value}), false, false);
	}

	abstract StyleProperties4 build(CssSource value, boolean includeDefault, boolean skipClone);
	
	/** 
	 This method transforms an element just after creating it.
	 
	 @param dom Created element
	 @return Element(s) to put instead of processed element.
	*/
	ItemSet transform(ItemSet dom, ArcSegment arc)
	{
		// By default the created element is kept unchanged. The visit and leave hooks below do
		// nothing unless they are overridden.
		return dom;
	}
	
	/** 
	 This method transforms source table just after creating the element
	 for this table.
	 
	 @param tableElement Element of table
	 @param sourceTable Source instance of table
	*/
	void visitTable(ItemSet tableElement, Table sourceTable) throws Exception
	{
	}
	
	/** 
	 This method transforms source row just after creating the element
	 for this row.
	 
	 @param rowElement Element of row
	 @param sourceRow Source instance of row
	*/
	void visitRow(ItemSet rowElement, Row sourceRow) throws Exception
	{
	}
	
	/** 
	 This method transforms source cell just after creating the element
	 for this cell.
	 
	 @param cellElement Element of cell
	 @param sourceCell Source cell format
	*/
	void visitCellFormat(ItemSet cellElement, CellFormat sourceCell) throws Exception
	{
	}
	
	/** 
	 This method transforms source document just after creating the element
	 for this document.
	 
	 @param bodyElement Element representing document body
	 @param sourceDocument Source instance of document
	*/
	void visitDocument(ItemSet bodyElement, Document sourceDocument)
	{
	}
	
	/** 
	 This method transforms source shape just after creating the element
	 for this shape.
	 
	 @param shapeElement Element of shape
	 @param sourceShape Source instance of shape
	*/
	void visitShape(ItemSet shapeElement, Shape sourceShape) throws Exception
	{
	}
	
	/** 
	 This method is invoked when conversion of shape is finished.
	
	 @param shapeElement Element of shape
	 @param sourceShape Source instance of shape
	*/
	void leaveShape(ItemSet shapeElement, Shape sourceShape) throws Exception
	{
	}
	
	/** 
	 This method transforms source page setup.
	
	 @param rootElement Root element
	 @param sourcePageSetup Source instance of page setup
	*/
	void visitPageSetup(ItemSet rootElement, PageSetup sourcePageSetup)
	{
	}
	
	/**
	 * By default there is no root element; callers get null unless a subclass overrides this.
	 */
	ItemSet createRoot()
	{
		return null;
	}
	
}
