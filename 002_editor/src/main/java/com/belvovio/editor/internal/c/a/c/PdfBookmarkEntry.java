package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.cells.core.api.drawing.geometry.primitives.FloatPoint;
import java.util.ArrayList;

/**
 * Represents an entry in the PDF bookmark tree. 
*/
public class PdfBookmarkEntry
{
	private String text;
	private Cell destination;
	private String destinationName;
	/**
	 * This stays null until setSubEntry is called, so callers walking the tree must check for
	 * null.
	 */
	private ArrayList subEntry;
	/**
	 * -1 means no location has been set; hasLocation relies on it.
	 */
	int pageIndex = -1;
	FloatPoint location = new FloatPoint();
	private boolean open = false;

	/**
	 * Gets bookmark text.
	 *
	 */
	public String getText()
	{
		return text;
	}
	
	/**
	 * Sets bookmark text.
	 */
	public void setText(String value)
	{
		text = value;
	}

	/**
	 * Gets view destination.
	 *
	 */
	public Cell getDestination()
	{
		return destination;
	}

	/**
	 * Sets view destination.
	 */
	public void setDestination(Cell value)
	{
		destination = value;
	}

	/**
	 * Gets symbolic destination name.
	 *
	 */
	public String getDestinationName()
	{
		return destinationName;
	}

	/**
	 * Sets symbolic destination name.
	 */
	public void setDestinationName(String value)
	{
		destinationName = value;
	}
	
	/**
	 * Gets the children collection.
	 *
	 */
	public ArrayList getSubEntry()
	{
		return subEntry;
	}

	/**
	 * Sets the children collection.
	 */
	public void setSubEntry(ArrayList value)
	{
		subEntry = value;
	}
	
	void setLocation(int pageIndex, FloatPoint location)
	{
		this.pageIndex = pageIndex;
		// The given FloatPoint is kept as is, not copied.
		this.location = location;
	}
	
	boolean hasLocation()
	{
		return pageIndex != -1;
	}
	
	public boolean isOpen()
	{
		return open;
	}

	public void setOpen(boolean value)
	{
		open = value;
	}
	
	/**
	 * Open and collapsed are one stored flag viewed two ways, so a new entry starts collapsed.
	 */
	public boolean isCollapse()
	{
		return open == false;
	}

	public void setCollapse(boolean value)
	{
		open = value == false;
	}
}
