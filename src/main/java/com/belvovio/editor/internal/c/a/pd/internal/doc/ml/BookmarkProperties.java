/*
 * Holds a bookmark's name and id and exposes them as a childless XML node with two attributes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.doc.ml;

import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordElement;
import java.util.ArrayList;
import java.util.List;

class BookmarkProperties implements XmlNode
{
	private String id;
	private String name;

	public String getId()
	{
		return id;
	}

	public void setId(String value)
	{
		id = value;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		name = value;
	}

	/**
	 * Writes name before id, and always writes both, even when a value was never set and is still
	 * null.
	 */
	public XmlWordAttribute[] getAttributes()
	{
		List<XmlWordAttribute> attributes = new ArrayList<XmlWordAttribute>();

		attributes.add(new XmlWordAttribute("name", name));
		attributes.add(new XmlWordAttribute("id", id));

		return attributes.toArray(new XmlWordAttribute[]{});
	}

	/**
	 * A bookmark has no child elements, so this is always an empty array.
	 */
	public XmlWordElement[] getElements()
	{
		return new XmlWordElement[] {};
	}
}
