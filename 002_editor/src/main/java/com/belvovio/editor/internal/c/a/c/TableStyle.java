package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the table style created from the table style dialog.
 */
public class TableStyle
{
	private TableStyleCollection styleCollection;
	private String name;
	private boolean visible = true;
	private boolean enabled = true;
	private TableStyleElementCollection elements;

	TableStyleCollection getStyleCollection()
	{
		return this.styleCollection;
	}


	TableStyle(TableStyleCollection styleCollection, String name)
	{
		this.name = name;
		this.styleCollection = styleCollection;
		this.elements = new TableStyleElementCollection(this);
	}

	void copyFrom(TableStyle object, CopyOptions opts)
	{
		this.name = object.name;
		this.visible = object.visible;
		this.enabled = object.enabled;

		// A fresh collection owned by this style is built, so the copy does not share the source's
		// elements; styleCollection is left unchanged.
		elements = new TableStyleElementCollection(this);
		this.elements.copyFrom(object.elements, opts);
	}

	/**
	 * Gets the table style name.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Gets the collection of table style elements.
	 *
	 */
	public TableStyleElementCollection getTableStyleElements()
	{
		return elements;
	}

	/**
	 * Replaces the collection as given; null is allowed, and addElement then recreates it.
	 */
	void setTableStyleElements(TableStyleElementCollection value)
	{
		elements = value;
	}

	/**
	 * Determines whether the table style is visible.
	 */
	boolean isVisible()
	{
		return visible;
	}

	void setVisible(boolean value)
	{
		visible = value;
	}

	/**
	 * Determines whether the table style is enabled.
	 */
	boolean isEnabled()
	{
		return enabled;
	}

	void setEnabled(boolean value)
	{
		enabled = value;
	}

	void addElement(int second, int row, Style ps)
	{
		if (elements == null)
			elements = new TableStyleElementCollection(this);

		// The second argument goes to the element constructor and row to setSize; duplicates are
		// not checked.
		TableStyleElement elt = new TableStyleElement(elements, second);
		elt.setSize(row);
		elt.applyStyle(ps);
		elements.add(elt);
	}
}
